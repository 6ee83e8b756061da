/*
 * Declares the callback that receives a CastDetailResult for display, on top of IView typed to
 * HttpResult.
 */
package com.obdenix.home.presenter;

import com.obdenix.home.model.CastDetailResult;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

public interface CastDetailView extends IView<HttpResult> {
    void showCastDetail(CastDetailResult data);
}
