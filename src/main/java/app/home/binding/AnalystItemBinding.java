/*
 * Gives typed access to a circular head image and a name label inside a layout rooted at a
 * LinearLayoutCompat. The constructor is private, so bind is the only way to build one: it looks
 * up both children by id in a fixed order and throws as soon as one is absent.
 */
package app.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.home.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayoutCompat} root.
 */
public final class AnalystItemBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final CircleImageView head;

  public final TextView analystName;

  private AnalystItemBinding(LinearLayoutCompat root, CircleImageView head, TextView analystName) {
    this.root = root;
    this.head = head;
    this.analystName = analystName;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static AnalystItemBinding bind(View view) {

    // Holds the id being looked up, so the message after the labeled block names the first one
    // missing. For example, if head is found but the name is absent, id is left at
    // R.id.tvAnalystName.
    int id;
    missingId: {
      id = R.id.ivHead;
      CircleImageView head = (CircleImageView) ViewBindings.findChildViewById(view, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.tvAnalystName;
      TextView analystName = (TextView) ViewBindings.findChildViewById(view, id);
      if (analystName == null) {
        break missingId;
      }

      return new AnalystItemBinding((LinearLayoutCompat) view, head, analystName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
