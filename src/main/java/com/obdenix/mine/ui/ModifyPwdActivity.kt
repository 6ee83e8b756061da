/*
 * Runs a change-password screen with three inputs: current password, new password and the new
 * password repeated. Each input gets the same setup: an emoji filter, a watcher tied to its clear
 * icon, and a tap on that icon that empties it. handleIntent stores an optional "title" extra,
 * which initView later shows as a hint line or hides. The throttled save button checks the inputs
 * in a fixed order and calls MinePresenter.changePassword only when every check passes. Of the
 * FeedbackView callbacks, only onLogout does any work.
 */
package com.obdenix.mine.ui

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mine.R
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import app.mine.profile.FeedbackView
import app.mine.profile.MinePresenter
import ui.binding.ModifyPwdBinding

@Router(scheme = "sirm", host = "router", path = "/modify_pwd")
class ModifyPwdActivity : BaseActivity<MinePresenter, ModifyPwdBinding>(), FeedbackView {
    /**
     * Hint text from the "title" extra. initView reads it, so the hint appears only if
     * handleIntent ran first; null or empty hides tvHint.
     */
    private var title: String? = null

    override fun getViewBinding(): ModifyPwdBinding = ModifyPwdBinding.inflate(layoutInflater)

    override fun initPresenter(): MinePresenter = MinePresenter(this)

    override fun initLayoutInflater(): Int = R.layout.modify_pwd_activity

    override fun getTitleText(): String {
        return getString(R.string.title_pwd)
    }

    override fun initView() {

        mBinding?.apply {
            applyIconFont(tvCurrentPwdClean)
            applyIconFont(tvNewPwdClean)
            applyIconFont(tvNewPwdAgainClean)

            // Assigning a new filters array replaces any input filters the field already had, so
            // each field keeps only the EmojiFilter.
            etCurrentPwd.filters = arrayOf<InputFilter>(EmojiFilter())
            etNewPwd.filters = arrayOf<InputFilter>(EmojiFilter())
            etNewPwdAgain.filters = arrayOf<InputFilter>(EmojiFilter())

            etCurrentPwd.addTextChangedListener(InputLimitWatcher(tvCurrentPwdClean))
            etNewPwd.addTextChangedListener(InputLimitWatcher(tvNewPwdClean))
            etNewPwdAgain.addTextChangedListener(InputLimitWatcher(tvNewPwdAgainClean))
            // A missing "title" extra leaves this null, and StringUtils.isEmpty treats that as
            // empty.
            if (StringUtils.isEmpty(title)) {
                tvHint.visibility = View.GONE
            } else {
                tvHint.text = ExStringUtils.getString(title)
                tvHint.visibility = View.VISIBLE
            }

            ViewUtils.setOnClick(tvCurrentPwdClean) {
                etCurrentPwd.setText("")
            }
            ViewUtils.setOnClick(tvNewPwdClean) {
                etNewPwd.setText("")
            }
            ViewUtils.setOnClick(tvNewPwdAgainClean) {
                etNewPwdAgain.setText("")
            }
            //按钮点击事件
            ViewUtils.setOnThrottledClick(btnSave, 500) {
                // Each check returns from the lambda on failure, so a dialog shows only for the
                // first problem and the presenter is never reached. The order is: current
                // non-empty, new non-empty, repeat non-empty, repeat equals new, new differs from
                // current.
                val currentPwd = etCurrentPwd.text.toString()
                if (StringUtils.isEmpty(currentPwd)) {
                    showErrorHintDialog(getString(R.string.hint_current_pwd))
                    return@setOnThrottledClick
                }
                val newPwd = etNewPwd.text.toString()
                if (StringUtils.isEmpty(newPwd)) {
                    showErrorHintDialog(getString(R.string.hint_new_pwd))
                    return@setOnThrottledClick
                }
                val newPwdAgain = etNewPwdAgain.text.toString()
                if (StringUtils.isEmpty(newPwdAgain)) {
                    showErrorHintDialog(getString(R.string.hint_new_pwd_again))
                    return@setOnThrottledClick
                }
                // On a mismatch only the repeat field is cleared and focused, so the user keeps
                // the new password already typed.
                if (newPwd != newPwdAgain) {
                    etNewPwdAgain.setText("")
                    etNewPwdAgain.requestFocus()
                    showErrorHintDialog(getString(R.string.error_new_pwd_again))
                    return@setOnThrottledClick
                }
                // This runs after the match check, so here newPwd equals newPwdAgain. For example,
                // current "abc123" with new "abc123" typed twice clears both new fields and
                // refocuses the first.
                if (newPwd == currentPwd) {
                    etNewPwd.setText("")
                    etNewPwdAgain.setText("")
                    etNewPwd.requestFocus()
                    showErrorHintDialog(getString(R.string.error_new_pwd_old))
                    return@setOnThrottledClick
                }

                // newPwdAgain is passed even though it now equals newPwd. If mPresenter is null,
                // the tap does nothing.
                mPresenter?.changePassword(currentPwd, newPwd, newPwdAgain)
            }
        }



    }

    override fun initData() {
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        // A null intent or a missing extra leaves title null, which hides the hint.
        title = intent?.getStringExtra("title")
    }

    override fun onLogout() {
        // Logout is handed to the shared NewsContentHelper instance. This screen keeps no login
        // state of its own.
        val newsContentHelper = NewsContentHelper.getInstance()
        //执行注销操作
        newsContentHelper.logout()
    }

    /**
     * The rest of the FeedbackView callbacks are left empty here.
     */
    override fun showUpdateDialog(isSilent: Boolean, downloadUrl: String, isForce: Boolean) {}

    override fun showMenus(newsSettings: ArrayList<com.obdenix.ktframework.data.model.MenuBean>?) {}

    override fun onSaveSuccess(params: java.util.HashMap<*, *>?) {}

    override fun showUserInfo(
        action: String?,
        param: String?,
        newsSettings: ArrayList<String>?,
        result: String?,
    ) {
    }

}
