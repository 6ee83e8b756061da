package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obdenix.home.R;

/**
 * Binding of smart_qa_chat_message_list_item: a status message of an answer with its progress mark.
 */
public final class SmartQaChatMessageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar statusView;

  @NonNull
  public final TextView tvMessage;

  private SmartQaChatMessageListItemBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar statusView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartQaChatMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartQaChatMessageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_qa_chat_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartQaChatMessageListItemBinding bind(@NonNull View rootView) {
    ProgressBar statusView = ViewBindings.findChildViewById(rootView, R.id.statusView);
    if (statusView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.statusView)));
    }
    TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
    if (tvMessage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvMessage)));
    }
    return new SmartQaChatMessageListItemBinding((LinearLayout) rootView, statusView, tvMessage);
  }
}
