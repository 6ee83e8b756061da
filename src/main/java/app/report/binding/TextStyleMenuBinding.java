/*
 * Binds an already inflated menu view, rooted at a LinearLayout, to four TextView fields. With no
 * inflate method, bind on an existing view is the only entry point. It looks up each TextView by
 * id and builds the binding only when all four exist; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package app.report.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.report.R;

public final class TextStyleMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names do not match their ids: copyText, highlightText, strikeoutText and underlineText
   * are filled from tvCopy, tvHighlight, tvStrikeout and tvUnderline.
   */
  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView highlightText;

  @NonNull
  public final TextView strikeoutText;

  @NonNull
  public final TextView underlineText;

  private TextStyleMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView copyText,
      @NonNull TextView highlightText, @NonNull TextView strikeoutText,
      @NonNull TextView underlineText) {
    this.rootView = rootView;
    this.copyText = copyText;
    this.highlightText = highlightText;
    this.strikeoutText = strikeoutText;
    this.underlineText = underlineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextStyleMenuBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Lookups run in the order tvCopy, tvHighlight, tvStrikeout, tvUnderline. If tvHighlight and
    // tvUnderline are both absent, only tvHighlight appears in the exception.
    missingId: {
      id = R.id.tvCopy;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.tvHighlight;
      TextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = R.id.tvStrikeout;
      TextView strikeoutText = ViewBindings.findChildViewById(rootView, id);
      if (strikeoutText == null) {
        break missingId;
      }

      id = R.id.tvUnderline;
      TextView underlineText = ViewBindings.findChildViewById(rootView, id);
      if (underlineText == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root class throws ClassCastException
      // here, even when all four TextViews were found.
      return new TextStyleMenuBinding((LinearLayout) rootView, copyText, highlightText,
          strikeoutText, underlineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
