/*
 * Shows one cast item. `handleIntent` reads the ids `"id"` and `"ifId"` from the launching intent,
 * or from saved state when the intent left them empty. `initData` hands both ids to the presenter,
 * and the presenter returns the loaded item through `showCastDetail`, which fills the source,
 * time, content and title views. `onSaveInstanceState` writes the same two keys, so a recreated
 * screen can load the same item again.
 */
package com.obdenix.home.ui

import android.content.Intent
import android.os.Bundle
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.home.model.CastDetailResult
import com.obdenix.home.presenter.CastDetailPresenter
import com.obdenix.home.presenter.CastDetailView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R as XnR
import app.home.binding.CastDetailActivityBinding

@Router(scheme = "sirm", host = "router", path = "/cast_detail")
class CastDetailActivity : BaseActivity<CastDetailPresenter, CastDetailActivityBinding>(), CastDetailView {

    private var castId: String? = null
    private var interfaceId: String? = null

    override fun getViewBinding(): CastDetailActivityBinding? {
        return CastDetailActivityBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): CastDetailPresenter? {
        return CastDetailPresenter(this)
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        if (intent != null) {
            castId = intent.getStringExtra("id")
            interfaceId = intent.getStringExtra("ifId")
        }
        // Saved values only fill ids that the intent left empty, so an id from the intent always
        // wins over a saved one.
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(castId)) {
                castId = savedInstanceState.getString("id")
            }
            if (StringUtils.isEmpty(interfaceId)) {
                interfaceId = savedInstanceState.getString("ifId")
            }
        }
    }

    override fun initView() {

    }

    override fun initData() {
        // Passes whatever `handleIntent` produced, including null ids.
        mPresenter?.loadCastDetail(castId, interfaceId)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.cast_detail_activity
    }

    override fun showCastDetail(castDetailResult: CastDetailResult?) {
        // A null result leaves every view as it was.
        if (castDetailResult != null) {
            mBinding?.let {
                it.tvSource.text = ExStringUtils.getString(castDetailResult.sourceType)
                val createTime = castDetailResult.createTime
                // A non-positive time shows nothing. For example, 0 gives an empty label, while
                // any positive value is formatted as `yyyy-MM-dd HH:mm:ss`.
                if (createTime > 0) {
                    it.tvTime.text = DateUtils.millisToString(createTime, "yyyy-MM-dd HH:mm:ss")
                } else {
                    it.tvTime.text = ""
                }
                it.tvContent.text = ExStringUtils.getString(castDetailResult.content)
                // The title text comes from the result, with the `title_cjcast` string passed as
                // the second argument.
                setTitleText(ExStringUtils.getString(castDetailResult.title, getString(XnR.string.title_cjcast)))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", castId)
        outState.putString("ifId", interfaceId)
    }
}
