/*
 * Response for a save action: the shared HttpResult fields plus the id of the list involved and
 * whether the item ended up saved.
 */
package com.obdenix.ktframework.data.model;

/**
 * 收藏
 */
public class CommonCollectResult extends HttpResult {

    private String listId;
    private boolean saved;

    public String getListId() {
        return listId;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
