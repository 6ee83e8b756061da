/*
 * Generated-style ButterKnife binding for CollectionActivity: the constructor looks up the
 * required list view by id in the source view and assigns it to the target's field, and unbind
 * clears that field and the stored target.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.RefreshListView;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.collectionListView = Utils.findRequiredViewAsType(source, R.id.collection_mylist_listview, "field 'collectionListView'", RefreshListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectionListView = null;

    this.target = null;
  }
}
