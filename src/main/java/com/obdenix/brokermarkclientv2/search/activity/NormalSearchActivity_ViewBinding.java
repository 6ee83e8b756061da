/*
 * Finds each annotated view in the activity's root by id, casts it to its field type, and sets it
 * on the activity. It wires the back, clear and search buttons to back(), cancel() and search()
 * through DebouncingOnClickListener. unbind reverses this: it nulls the activity's view fields,
 * detaches the three click listeners and drops its own reference. The three View fields are kept
 * so unbind can reach those buttons.
 */
package com.obdenix.brokermarkclientv2.search.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class NormalSearchActivity_ViewBinding<T extends NormalSearchActivity> implements Unbinder {
  protected T target;

  private View backButton;

  private View clearButton;

  private View searchButton;

  @UiThread
  public NormalSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail with a message naming the field when an id is missing from the
    // layout or the view has the wrong type.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.EditText_search, "field 'searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_left_search, "field 'btLeft' and method 'back'");
    target.btLeft = Utils.castView(view, R.id.btn_left_search, "field 'btLeft'", Button.class);
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.button_clear, "field 'cancelButton'", ImageButton.class);
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_layout_search, "field 'btnSearch' and method 'search'");
    target.btnSearch = Utils.castView(view, R.id.btn_layout_search, "field 'btnSearch'", Button.class);
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.searchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_linear_view, "field 'searchResultContainer'", LinearLayout.class);
    target.searchTabContainer = Utils.findRequiredViewAsType(source, R.id.search_type_linear, "field 'searchTabContainer'", LinearLayout.class);
    target.searchHome = Utils.findRequiredViewAsType(source, R.id.searchhome, "field 'searchHome'", ViewGroup.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchText = null;
    target.btLeft = null;
    target.cancelButton = null;
    target.btnSearch = null;
    target.searchResultContainer = null;
    target.searchTabContainer = null;
    target.searchHome = null;
    target.historyContainer = null;

    // Removing the listeners means the buttons no longer reference the activity through them.
    backButton.setOnClickListener(null);
    backButton = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;

    this.target = null;
  }
}
