package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

/**
 * Binding of smart_qa_activity: the page (search entry, chat entries, hot questions) and the search panel over it; contentParent is the root.
 */
public final class SmartQaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentParent;

  @NonNull
  public final LinearLayout normalParent;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvChatMore;

  @NonNull
  public final RefreshListView refreshView;

  @NonNull
  public final LinearLayout searchParent;

  @NonNull
  public final EditText etOpenSearch;

  @NonNull
  public final ImageView tvOpenClean;

  private SmartQaBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentParent, @NonNull LinearLayout normalParent, @NonNull TextView tvSearch, @NonNull TextView tvChat, @NonNull TextView tvHot, @NonNull TextView tvChatMore, @NonNull RefreshListView refreshView, @NonNull LinearLayout searchParent, @NonNull EditText etOpenSearch, @NonNull ImageView tvOpenClean) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.normalParent = normalParent;
    this.tvSearch = tvSearch;
    this.tvChat = tvChat;
    this.tvHot = tvHot;
    this.tvChatMore = tvChatMore;
    this.refreshView = refreshView;
    this.searchParent = searchParent;
    this.etOpenSearch = etOpenSearch;
    this.tvOpenClean = tvOpenClean;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartQaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_qa_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartQaBinding bind(@NonNull View rootView) {
    FrameLayout contentParent = (FrameLayout) rootView;
    LinearLayout normalParent = ViewBindings.findChildViewById(rootView, R.id.normalParent);
    if (normalParent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.normalParent)));
    }
    TextView tvSearch = ViewBindings.findChildViewById(rootView, R.id.tvSearch);
    if (tvSearch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvSearch)));
    }
    TextView tvChat = ViewBindings.findChildViewById(rootView, R.id.tvChat);
    if (tvChat == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvChat)));
    }
    TextView tvHot = ViewBindings.findChildViewById(rootView, R.id.tvHot);
    if (tvHot == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvHot)));
    }
    TextView tvChatMore = ViewBindings.findChildViewById(rootView, R.id.tvChatMore);
    if (tvChatMore == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvChatMore)));
    }
    RefreshListView refreshView = ViewBindings.findChildViewById(rootView, R.id.refreshView);
    if (refreshView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.refreshView)));
    }
    LinearLayout searchParent = ViewBindings.findChildViewById(rootView, R.id.searchParent);
    if (searchParent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.searchParent)));
    }
    EditText etOpenSearch = ViewBindings.findChildViewById(rootView, R.id.etOpenSearch);
    if (etOpenSearch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.etOpenSearch)));
    }
    ImageView tvOpenClean = ViewBindings.findChildViewById(rootView, R.id.tvOpenClean);
    if (tvOpenClean == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvOpenClean)));
    }
    return new SmartQaBinding((FrameLayout) rootView, contentParent, normalParent, tvSearch, tvChat, tvHot, tvChatMore, refreshView, searchParent, etOpenSearch, tvOpenClean);
  }
}
