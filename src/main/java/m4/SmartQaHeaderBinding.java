package m4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obdenix.home.R;

/**
 * Binding of smart_qa_chat_header_layout: the chat's header with its title and the hot questions section.
 */
public final class SmartQaHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout hotSection;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout hotItemsLayout;

  private SmartQaHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout hotSection, @NonNull TextView hintText, @NonNull LinearLayout hotItemsLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.hotSection = hotSection;
    this.hintText = hintText;
    this.hotItemsLayout = hotItemsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartQaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartQaHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_qa_chat_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartQaHeaderBinding bind(@NonNull View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
    }
    LinearLayout hotSection = ViewBindings.findChildViewById(rootView, R.id.hotSection);
    if (hotSection == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hotSection)));
    }
    TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
    if (hintText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hintText)));
    }
    LinearLayout hotItemsLayout = ViewBindings.findChildViewById(rootView, R.id.hotItemsLayout);
    if (hotItemsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hotItemsLayout)));
    }
    return new SmartQaHeaderBinding((LinearLayout) rootView, titleText, hotSection, hintText, hotItemsLayout);
  }
}
