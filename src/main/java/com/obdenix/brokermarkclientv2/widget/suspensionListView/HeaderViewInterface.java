/*
 * Base for ListView header builders: fillView checks the entity, stores it in mEntity and hands it
 * to the subclass's getView, which inflates a row and adds it as a header.
 */
package com.obdenix.brokermarkclientv2.widget.suspensionListView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class HeaderViewInterface<T> {
    protected Activity mContext;
    protected LayoutInflater mInflate;
    protected T mEntity;

    public HeaderViewInterface(Activity mContext) {
        this.mContext = mContext;
        mInflate = LayoutInflater.from(mContext);
    }

    /**
     * Returns false and adds nothing when the entity is null or an empty List; any other value
     * passes, including an empty String.
     */
    public boolean fillView(T entity, ListView view) {
        if (entity == null)
            return false;
        if (entity instanceof List && ((List) entity).size() == 0)
            return false;
        this.mEntity = entity;
        getView(entity, view);
        return true;
    }

    protected abstract void getView(T entity, ListView view);


}
