/*
 * Binds the pdf_preview_activity layout, rooted at a FrameLayout, to thirty typed view fields:
 * containers, an EditText, a SeekBar, image views and text views. inflate creates the tree and
 * passes its root to bind. bind looks up the thirty ids one after another, in the alphabetical
 * order of the fields, and only when each is found passes them all to the private constructor. A
 * missing id ends the lookups at once and is reported as a NullPointerException naming that
 * resource, so any binding that exists has every field set.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.report.R;

/**
 * With thirty fields the constructor's parameter list is positional. The argument order in bind
 * must stay matched to it: many parameters share a type, so a swap would still compile.
 */
public final class PdfPreviewActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The FrameLayout and LinearLayout containers are bound by exact class. A layout that changes
   * one of them to another ViewGroup type fails in bind with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final FrameLayout annotContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FrameLayout collectionContainer;

  /**
   * The only editable view in this binding; all other text fields are plain TextViews.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final FrameLayout lockContainer;

  @NonNull
  public final LinearLayout moreContainer;

  @NonNull
  public final FrameLayout readModeContainer;

  /**
   * Declared as the AppCompat LinearLayoutCompat, unlike bottomContainer, moreContainer and
   * selectedContainer, which are framework LinearLayouts. The two classes are not interchangeable
   * for the cast in bind.
   */
  @NonNull
  public final LinearLayoutCompat searchContainer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout selectedContainer;

  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final FrameLayout styleContainer;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * The thirteen TextView fields from here on are looked up last in bind, after all containers,
   * image views and the SeekBar.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMoreTitle;

  @NonNull
  public final TextView tvNextPage;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvPen;

  @NonNull
  public final TextView tvPrePage;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchNext;

  @NonNull
  public final TextView tvSearchPre;

  @NonNull
  public final TextView tvSelectedCancel;

  @NonNull
  public final TextView tvSelectedDelete;

  /**
   * Private, so bind is the only way to build an instance, and every parameter has already been
   * checked for null.
   */
  private PdfPreviewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout annotContainer, @NonNull LinearLayout bottomContainer,
      @NonNull FrameLayout collectionContainer, @NonNull EditText etSearch,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivCollect,
      @NonNull ImageView ivLock, @NonNull ImageView ivSearchBack,
      @NonNull FrameLayout lockContainer, @NonNull LinearLayout moreContainer,
      @NonNull FrameLayout readModeContainer, @NonNull LinearLayoutCompat searchContainer,
      @NonNull SeekBar seekBar, @NonNull LinearLayout selectedContainer,
      @NonNull FrameLayout shareContainer, @NonNull FrameLayout styleContainer,
      @NonNull FrameLayout topContainer, @NonNull TextView tvCancel, @NonNull TextView tvClean,
      @NonNull TextView tvConfirm, @NonNull TextView tvMoreTitle, @NonNull TextView tvNextPage,
      @NonNull TextView tvPageNum, @NonNull TextView tvPen, @NonNull TextView tvPrePage,
      @NonNull TextView tvSearch, @NonNull TextView tvSearchNext, @NonNull TextView tvSearchPre,
      @NonNull TextView tvSelectedCancel, @NonNull TextView tvSelectedDelete) {
    // Plain assignments with no copying or validation; each field points at the same view object
    // found in rootView's tree.
    this.rootView = rootView;
    this.annotContainer = annotContainer;
    this.bottomContainer = bottomContainer;
    this.collectionContainer = collectionContainer;
    this.etSearch = etSearch;
    this.fragmentContainer = fragmentContainer;
    this.ivCollect = ivCollect;
    this.ivLock = ivLock;
    this.ivSearchBack = ivSearchBack;
    this.lockContainer = lockContainer;
    this.moreContainer = moreContainer;
    this.readModeContainer = readModeContainer;
    this.searchContainer = searchContainer;
    this.seekBar = seekBar;
    this.selectedContainer = selectedContainer;
    this.shareContainer = shareContainer;
    this.styleContainer = styleContainer;
    this.topContainer = topContainer;
    this.tvCancel = tvCancel;
    this.tvClean = tvClean;
    this.tvConfirm = tvConfirm;
    this.tvMoreTitle = tvMoreTitle;
    this.tvNextPage = tvNextPage;
    this.tvPageNum = tvPageNum;
    this.tvPen = tvPen;
    this.tvPrePage = tvPrePage;
    this.tvSearch = tvSearch;
    this.tvSearchNext = tvSearchNext;
    this.tvSearchPre = tvSearchPre;
    this.tvSelectedCancel = tvSelectedCancel;
    this.tvSelectedDelete = tvSelectedDelete;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, so callers can use
   * FrameLayout methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes are not applied; use the three-argument form
   * when the view will live in a known ViewGroup.
   */
  @NonNull
  public static PdfPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout's own FrameLayout root,
    // which bind needs. Attaching to parent is done separately below.
    View root = inflater.inflate(R.layout.pdf_preview_activity, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view inflated by other means, as long as its tree contains all thirty ids with the
   * declared classes and its root is a FrameLayout.
   */
  @NonNull
  public static PdfPreviewActivityBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Breaking out of this block skips the constructor call and lands on the error path, with id
    // naming the lookup that failed. For example, if both tvPen and tvSearch are absent, tvPen is
    // checked first and is the one reported.
    missingId: {
      id = R.id.annotContainer;
      FrameLayout annotContainer = ViewBindings.findChildViewById(rootView, id);
      if (annotContainer == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.collectionContainer;
      FrameLayout collectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectionContainer == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is cast to EditText on assignment; a view with
      // this id but another class throws ClassCastException here.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSearchBack;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.lockContainer;
      FrameLayout lockContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockContainer == null) {
        break missingId;
      }

      id = R.id.moreContainer;
      LinearLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.readModeContainer;
      FrameLayout readModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (readModeContainer == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayoutCompat searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.selectedContainer;
      LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedContainer == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      FrameLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.styleContainer;
      FrameLayout styleContainer = ViewBindings.findChildViewById(rootView, id);
      if (styleContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMoreTitle;
      TextView tvMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTitle == null) {
        break missingId;
      }

      id = R.id.tvNextPage;
      TextView tvNextPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPage == null) {
        break missingId;
      }

      id = R.id.tvPageNum;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tvPen;
      TextView tvPen = ViewBindings.findChildViewById(rootView, id);
      if (tvPen == null) {
        break missingId;
      }

      id = R.id.tvPrePage;
      TextView tvPrePage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePage == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchNext;
      TextView tvSearchNext = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNext == null) {
        break missingId;
      }

      id = R.id.tvSearchPre;
      TextView tvSearchPre = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchPre == null) {
        break missingId;
      }

      id = R.id.tvSelectedCancel;
      TextView tvSelectedCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCancel == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local holds a non-null view and control reaches the
      // return.
      id = R.id.tvSelectedDelete;
      TextView tvSelectedDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDelete == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      // rootView is cast to FrameLayout here, the only place its class is checked.
      return new PdfPreviewActivityBinding((FrameLayout) rootView, annotContainer, bottomContainer,
          collectionContainer, etSearch, fragmentContainer, ivCollect, ivLock, ivSearchBack,
          lockContainer, moreContainer, readModeContainer, searchContainer, seekBar,
          selectedContainer, shareContainer, styleContainer, topContainer, tvCancel, tvClean,
          tvConfirm, tvMoreTitle, tvNextPage, tvPageNum, tvPen, tvPrePage, tvSearch, tvSearchNext,
          tvSearchPre, tvSelectedCancel, tvSelectedDelete);
    }
    // Runs only after a break; getResourceName turns the integer id back into its package:id/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so bind declares nothing, and a missing view
    // surfaces as a crash unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
