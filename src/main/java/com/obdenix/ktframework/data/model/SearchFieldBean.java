/*
 * Pairs a field value with a page value, and the page is read back through
 * ExStringUtils.getString.
 */
package com.obdenix.ktframework.data.model;

import com.obdenix.mobile.baseui.utils.ExStringUtils;

public class SearchFieldBean {
    public SearchFieldBean(String field,String page) {
        this.field = field;
        this.page=page;
    }

    private String field;
    private String page;

    public String getField() {
        return field;
    }

    public String getPage() {
        // Unlike getField, this passes the stored value through ExStringUtils.getString instead of
        // returning it directly.
        return ExStringUtils.getString(page);
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
