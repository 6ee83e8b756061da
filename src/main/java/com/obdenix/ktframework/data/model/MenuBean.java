/*
 * Describes one menu entry: optional title, image resource, router string, extra Bundle and a flag
 * for showing a read point. Each constructor fills only some of these fields, and the rest are set
 * through setters.
 */
package com.obdenix.ktframework.data.model;

import android.os.Bundle;

public class MenuBean {
    private String title;
    /**
     * Starts at -1, so an entry built from a title alone reports -1 from getImgRes instead of 0.
     */
    private int imgRes=-1;
    private String router;
    private Bundle bundle;
    private boolean showReadPoint;

    public MenuBean(String title) {
        this.title = title;
    }

    public MenuBean(int imgRes) {
        // Image-only entry: title and router stay null.
        this.imgRes = imgRes;
    }

    public MenuBean(String title, int imgRes, String router) {
        this.title = title;
        this.imgRes = imgRes;
        this.router = router;
    }

    /**
     * Null unless setBundle was called; no constructor sets it.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getRouter() {
        return router;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowReadPoint() {
        return showReadPoint;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setShowReadPoint(boolean showReadPoint) {
        this.showReadPoint = showReadPoint;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
