package databinding;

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
 * Binding of smart_qa_chat_suggest_list_item: one suggested follow-up question.
 */
public final class SmartQaChatSuggestListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSuggest;

  private SmartQaChatSuggestListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSuggest) {
    this.rootView = rootView;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartQaChatSuggestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartQaChatSuggestListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_qa_chat_suggest_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartQaChatSuggestListItemBinding bind(@NonNull View rootView) {
    TextView tvSuggest = ViewBindings.findChildViewById(rootView, R.id.tvSuggest);
    if (tvSuggest == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvSuggest)));
    }
    return new SmartQaChatSuggestListItemBinding((LinearLayout) rootView, tvSuggest);
  }
}
