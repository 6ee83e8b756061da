package m4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obdenix.home.R;

/**
 * Binding of smart_qa_chat_activity: the chat list over a bar with the clear button, the question input and the send button; contentLayout is the root.
 */
public final class SmartQaChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView sendButton;

  private SmartQaChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout bottomBar, @NonNull ImageView clearButton, @NonNull EditText inputEdit, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.bottomBar = bottomBar;
    this.clearButton = clearButton;
    this.inputEdit = inputEdit;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartQaChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartQaChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_qa_chat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartQaChatBinding bind(@NonNull View rootView) {
    LinearLayout contentLayout = (LinearLayout) rootView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
    }
    LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottomBar);
    if (bottomBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomBar)));
    }
    ImageView clearButton = ViewBindings.findChildViewById(rootView, R.id.clearButton);
    if (clearButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.clearButton)));
    }
    EditText inputEdit = ViewBindings.findChildViewById(rootView, R.id.inputEdit);
    if (inputEdit == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.inputEdit)));
    }
    TextView sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
    if (sendButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sendButton)));
    }
    return new SmartQaChatBinding((LinearLayout) rootView, contentLayout, recyclerView, bottomBar, clearButton, inputEdit, sendButton);
  }
}
