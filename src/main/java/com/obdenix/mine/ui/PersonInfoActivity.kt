/*
 * Shows the signed-in user's profile and settings screen and lets the user edit profile fields,
 * with the ApplicationParams singleton as the shared store read and written throughout. initView
 * fills rows that need no server data, and initData asks MinePresenter to load the user info. The
 * showUserInfo callback then fills the profile rows and attaches the row listeners. Taps arrive in
 * onRightTextClick, which opens an input popup, a picker page or another routed page. Every edit
 * sends a full snapshot from collectUserInfo with one key replaced to saveUserInfo, and
 * onSaveSuccess copies the saved values back into ApplicationParams and redraws the rows.
 */
package com.obdenix.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.mine.R
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import app.image.GlideImageLoader
import app.mine.profile.FeedbackView
import app.mine.profile.MinePresenter
import ui.binding.PersonInfoBinding
import java.util.regex.Pattern

/**
 * Routed page that acts as the presenter's FeedbackView and as the listener for every FormItemView
 * row, so all row clicks and toggles land in this class.
 */
@Router(scheme = "sirm", host = "router", path = "/person_info")
class PersonInfoActivity : BaseActivity<MinePresenter, PersonInfoBinding>(), FeedbackView,
    FormItemView.OnFormItemListener {
    /**
     * Set by showUserInfo and passed on to the modify-password page; it stays null until that
     * callback has run.
     */
    private var title: String? = null

    // 研究领域
    private val researchList = ArrayList<String>()

    /**
     * Kept after showInputDialog so onSaveSuccess can close it once a save succeeds and onDestroy
     * can dismiss it.
     */
    private var inputPopup: InputConfirmPopupView? = null

    /**
     * Registered in registerLauncher; results go to onCityResult and onResearchResult. Both are
     * dereferenced with !! in onRightTextClick, so they must be registered before any row can be
     * clicked.
     */
    private var cityLauncher: ActivityResultLauncher<Intent>? = null
    private var researchLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Builds the full profile payload from ApplicationParams, so a save of one field also resends
     * every other field unchanged. Callers overwrite a single key before passing the map to
     * saveUserInfo. "updateAddrDes" is always sent as "true".
     */
    private fun collectUserInfo(): HashMap<String?, String?> {
        val hashMap = HashMap<String?, String?>()
        hashMap["nickname"] = ApplicationParams.getInstance().nickName
        hashMap["city"] = ApplicationParams.getInstance().city
        hashMap["department"] = ApplicationParams.getInstance().department
        hashMap["position"] = ApplicationParams.getInstance().position
        hashMap["duty"] = ApplicationParams.getInstance().duty
        hashMap["interest_area"] = ApplicationParams.getInstance().interestArea
        hashMap["research_subject"] = ApplicationParams.getInstance().researchSubject
        hashMap["team_name"] = ApplicationParams.getInstance().teamName
        hashMap["addr"] = ApplicationParams.getInstance().address
        hashMap["description"] = ApplicationParams.getInstance().description
        hashMap["updateAddrDes"] = "true"
        hashMap["tel"] = ApplicationParams.getInstance().tel
        return hashMap
    }

    /**
     * Returns "" when StringUtils.isEmpty holds for the value, and otherwise routes it through
     * safeToString, so rows never get a null text.
     */
    private fun formatOrEmpty(value: String?): String {
        return if (StringUtils.isEmpty(value)) {
            ""
        } else {
            NewsContentHelper.getInstance2().safeToString(value)
        }
    }

    /**
     * Runs after a successful save. A non-null map overwrites the stored profile fields key by
     * key, using the same keys as collectUserInfo. A null map skips that copy, but the rows are
     * still redrawn from whatever ApplicationParams already holds.
     */
    override fun onSaveSuccess(map: HashMap<*, *>?) {
        if (map != null) {
            val helper = NewsContentHelper.getInstance2()
            ApplicationParams.getInstance()
                .nickName = helper.safeToString(map["nickname"])
            ApplicationParams.getInstance().city = helper.safeToString(map["city"])
            ApplicationParams.getInstance()
                .department = helper.safeToString(map["department"])
            ApplicationParams.getInstance()
                .position = helper.safeToString(map["position"])
            ApplicationParams.getInstance().duty = helper.safeToString(map["duty"])
            ApplicationParams.getInstance()
                .interestArea = helper.safeToString(map["interest_area"])
            ApplicationParams.getInstance()
                .researchSubject = helper.safeToString(map["research_subject"])
            ApplicationParams.getInstance()
                .teamName = helper.safeToString(map["team_name"])
            ApplicationParams.getInstance().address = helper.safeToString(map["addr"])
            ApplicationParams.getInstance()
                .description = helper.safeToString(map["description"])
            ApplicationParams.getInstance().tel = helper.safeToString(map["tel"])
        }

        // Only the editable rows are refreshed here. Name, company, email, phone and the research
        // rows filled from showUserInfo's arguments keep their earlier text.
        mBinding?.let { binding ->
            binding.mobile.setRightText(formatOrEmpty(ApplicationParams.getInstance().tel), false)
            binding.nickname.setRightText(formatOrEmpty(ApplicationParams.getInstance().nickName), false)
            binding.city.setRightText(formatOrEmpty(ApplicationParams.getInstance().city), false)
            binding.department.setRightText(formatOrEmpty(ApplicationParams.getInstance().department), false)
            binding.position.setRightText(formatOrEmpty(ApplicationParams.getInstance().position), false)
            binding.duty.setRightText(formatOrEmpty(ApplicationParams.getInstance().duty), false)
            binding.invest.setRightText(formatOrEmpty(ApplicationParams.getInstance().interestArea), false)
            binding.researchArea.setRightText(formatOrEmpty(ApplicationParams.getInstance().researchSubject), false)
            binding.researchTeam.setRightText(formatOrEmpty(ApplicationParams.getInstance().teamName), false)
            binding.address.setRightText(formatOrEmpty(ApplicationParams.getInstance().address), false)
            binding.describe.setRightText(formatOrEmpty(ApplicationParams.getInstance().description), false)
        }

        // The popup is built with autoDismiss(false), so it stays open through a failed validation
        // and is closed only on a successful save.
        inputPopup?.let { popup ->
            if (checkAvailable() && popup.isShow()) {
                popup.dismiss()
            }
        }
    }

    /**
     * A cancelled pick (any code other than RESULT_OK) or a null result sends nothing. Otherwise
     * the picked page's "id" extra becomes the new city value.
     */
    private fun onCityResult(result: SelectResult?) {
        if (result == null) return
        if (result.resultCode == Activity.RESULT_OK) {
            val hashMap = collectUserInfo()
            hashMap["city"] = NewsContentHelper.getInstance2().safeToString(result.intent?.getStringExtra("id"))
            mPresenter?.saveUserInfo(hashMap)
        }
    }

    /**
     * Same flow as onCityResult, but the "id" extra replaces research_subject.
     */
    private fun onResearchResult(result: SelectResult?) {
        if (result == null) return
        if (result.resultCode == Activity.RESULT_OK) {
            val hashMap = collectUserInfo()
            hashMap["research_subject"] = NewsContentHelper.getInstance2().safeToString(result.intent?.getStringExtra("id"))
            mPresenter?.saveUserInfo(hashMap)
        }
    }

    fun onResearchListChanged(list: ArrayList<String>?) {
    }

    override fun onLogout() {}

    override fun showMenus(menus: ArrayList<com.obdenix.ktframework.data.model.MenuBean>?) {}

    /**
     * Null-tolerant helper, so rows missing from a layout are skipped instead of failing.
     */
    private fun bindFormItem(view: FormItemView?) {
        view?.setOnFormItemListener(this)
    }

    /**
     * Replaces researchList wholesale (clear, then addAll), so a second call does not append
     * duplicates. A null list leaves it empty. The research rows use the researchArea and
     * researchTeam arguments, not ApplicationParams.
     */
    override fun showUserInfo(researchArea: String?, researchTeam: String?, list: ArrayList<String>?, title: String?) {
        this@PersonInfoActivity.title = title
        researchList.clear()
        list?.let { researchList.addAll(it) }
        mBinding?.let { binding ->
            binding.userNameLabel.text = formatOrEmpty(ApplicationParams.getInstance().realName)
            binding.companyLabel.text = formatOrEmpty(ApplicationParams.getInstance().customerName)
            binding.name.setRightText(formatOrEmpty(ApplicationParams.getInstance().realName), false)
            binding.company.setRightText(formatOrEmpty(ApplicationParams.getInstance().customerName), false)
            binding.email.setRightText(formatOrEmpty(ApplicationParams.getInstance().email), false)
            binding.phone.setRightText(formatOrEmpty(ApplicationParams.getInstance().mobile), false)
            binding.mobile.setRightText(formatOrEmpty(ApplicationParams.getInstance().tel), false)
            // The customer row is shown only when serviceNote is non-empty, and its text is set
            // directly without formatOrEmpty.
            val customer = ApplicationParams.getInstance().serviceNote
            if (!StringUtils.isEmpty(customer)) {
                binding.customer.setRightText(customer, false)
                binding.customer.visibility = View.VISIBLE
            } else {
                binding.customer.visibility = View.GONE
            }
            // endValidity is a string holding a timestamp. For example, "0" parses to 0 and hides
            // the row, and an empty string hides it as well. A positive value is shown formatted
            // as yyyy-MM-dd.
            val limit = ApplicationParams.getInstance().endValidity
            if (!StringUtils.isEmpty(limit)) {
                val timestamp = ExStringUtils.getLong(limit)
                if (timestamp <= 0) binding.accountLimit.visibility = View.GONE
                else {
                    binding.accountLimit.setRightText(DateUtils.formatDate(timestamp, "yyyy-MM-dd"), false)
                    binding.accountLimit.visibility = View.VISIBLE
                }
            } else binding.accountLimit.visibility = View.GONE
            binding.nickname.setRightText(formatOrEmpty(ApplicationParams.getInstance().nickName), false)
            binding.city.setRightText(formatOrEmpty(ApplicationParams.getInstance().city), false)
            binding.department.setRightText(formatOrEmpty(ApplicationParams.getInstance().department), false)
            binding.position.setRightText(formatOrEmpty(ApplicationParams.getInstance().position), false)
            binding.duty.setRightText(formatOrEmpty(ApplicationParams.getInstance().duty), false)
            binding.invest.setRightText(formatOrEmpty(ApplicationParams.getInstance().interestArea), false)
            binding.researchArea.setRightText(formatOrEmpty(researchArea), false)
            binding.researchTeam.setRightText(formatOrEmpty(researchTeam), false)
            binding.address.setRightText(formatOrEmpty(ApplicationParams.getInstance().address), false)
            binding.describe.setRightText(formatOrEmpty(ApplicationParams.getInstance().description), false)
            // Listeners are attached only here, so the profile rows ignore taps until showUserInfo
            // has run. The pwd and requestTimeDialog rows are also bound earlier in initView.
            bindFormItem(binding.mobile)
            bindFormItem(binding.nickname)
            bindFormItem(binding.city)
            bindFormItem(binding.department)
            bindFormItem(binding.position)
            bindFormItem(binding.duty)
            bindFormItem(binding.invest)
            bindFormItem(binding.researchArea)
            bindFormItem(binding.researchTeam)
            bindFormItem(binding.address)
            bindFormItem(binding.describe)
            bindFormItem(binding.safeCenter)
            bindFormItem(binding.pwd)
            bindFormItem(binding.pdf)
            bindFormItem(binding.cache)
            bindFormItem(binding.checkVersion)
            bindFormItem(binding.privacy)
            bindFormItem(binding.agreement)
        }
    }

    /**
     * 显示清理缓存dialog
     */
    private fun showClearCacheDialog() {
        // Checked before building the popup so no dialog is created for an unavailable screen.
        // Confirming runs clearCache.
        if (!checkAvailable()) return
        XPopup.Builder(mContext)
            .asConfirm(getString(com.obdenix.mobile.baseui.R.string.prompt),
                getString(R.string.hint_clean_cache), getString(com.obdenix.xnframework.app.R.string.no),
                getString(com.obdenix.xnframework.app.R.string.yes),  { clearCache() }, null, false)
            .show()
    }

    /**
     * 清除缓存内容
     */
    private fun clearCache() {
        // Clears the caches first and then re-reads cacheSizeText, so the row shows the size after
        // clearing.
        NewsContentHelper.getInstance2().clearCaches()
        mBinding?.cache?.setRightText(NewsContentHelper.getInstance2().cacheSizeText, false)
    }

    /**
     * 弹出输入内容框
     * @param title 输入框的标题
     * @param content 输入框的初始内容
     * @param hint 输入框的提示
     * @param id 输入项类型
     */
    private fun showInputDialog(title: String, content: String, hint: String, id: Int) {
        // maxLength depends on the field. For example, a 40-character address with ADDRESS_ID
        // (limit 30) is cut to its first 30 characters before it is shown. Ids outside the listed
        // cases get -1, which skips the truncation.
        if (!checkAvailable()) return
        val maxLength = when (id) {
            MOBILE_ID -> 20
            USER_NAME_ID, DEPARTMENT_ID, POSITION_ID, DUTY_ID, RESEARCH_TEAM_ID -> 25
            INVEST_LIMIT_ID -> 250
            ADDRESS_ID -> 30
            DESCRIPTION_ID -> 50
            else -> -1
        }
        // 超出长度限制的原内容先截断
        var tempText = content
        // Truncation is needed because the LengthFilter added below only limits new typing and
        // would not shorten the preset text.
        if (maxLength > 0 && !StringUtils.isTrimEmpty(content) && content.length > maxLength) {
            tempText = content.substring(0, maxLength)
        }
        // The confirm callback passes the entered text and the field id to onInputConfirmed.
        // isDestroyOnDismiss means a fresh popup is built on each call.
        inputPopup = XPopup.Builder(mContext)
            .autoDismiss(false)
            .autoOpenSoftInput(true)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(true)
            .asInputConfirm(title, "", tempText, hint,  { onInputConfirmed(id, it) }, null, com.obdenix.xnframework.app.R.layout.common_input_dialog)
        // Emoji input is blocked and typing is capped at the same maxLength used for the
        // truncation.
        inputPopup?.findViewById<EditText>(com.obdenix.xnframework.app.R.id.et_input)?.filters = arrayOf<InputFilter>(
            EmojiFilter(),
            InputFilter.LengthFilter(maxLength)
        )
        // Availability is checked again because building the popup happens between the first check
        // and show.
        if (checkAvailable()) inputPopup?.show()
    }

    /**
     * Writes the entry into the key that matches the id, then saves. The two validated cases
     * return early after showMessage, so nothing is sent and the popup stays open.
     */
    private fun onInputConfirmed(id: Int, entry: String?) {
        val hashMap = collectUserInfo()
        when (id) {
            DEPARTMENT_ID -> hashMap["department"] = entry
            POSITION_ID -> hashMap["position"] = entry
            DUTY_ID -> hashMap["duty"] = entry
            INVEST_LIMIT_ID -> hashMap["interest_area"] = entry
            RESEARCH_TEAM_ID -> hashMap["team_name"] = entry
            ADDRESS_ID -> hashMap["addr"] = entry
            DESCRIPTION_ID -> hashMap["description"] = entry
            MOBILE_ID -> {
                // An empty entry skips the check, so the field can be cleared. A non-empty entry
                // must be 0 plus 2–3 digits, a dash and 7–8 digits, with an optional "+dd-"
                // prefix. "010-12345678" passes and "12345678901" fails.
                if (!StringUtils.isEmpty(entry) && !Pattern.matches("^(\\+\\d{2}-)?0\\d{2,3}-\\d{7,8}$", entry)) {
                    showMessage(getString(R.string.error_input_mobile))
                    return
                }
                hashMap["tel"] = entry
            }
            USER_NAME_ID -> {
                // The nickname cannot be cleared: an empty entry is rejected with a message.
                if (StringUtils.isEmpty(entry)) {
                    showMessage(getString(R.string.error_input_name))
                    return
                }
                hashMap["nickname"] = entry
            }
        }
        mPresenter?.saveUserInfo(hashMap)
    }

    /**
     * 显示横屏翻转方式
     */
    private fun showFlipStylePicker() {
        // The order matters: onFlipStyleSelected maps index 0 to true and any other index to
        // false.
        val styleList = arrayListOf("横屏", "竖屏")
        // The picker opens at the stored pdfFlipStylePosition, and only the first option column is
        // used.
        val mPickView = NewsContentHelper.getInstance2().createOptionPicker(
            mContext, styleList, getString(R.string.title_flip_style),
            ApplicationParams.getInstance().pdfFlipStylePosition
        ) { options1, options2, options3, view -> onFlipStyleSelected(styleList, options1, options2, options3, view) }
        if (mPickView != null && checkAvailable()) {
            mPickView.show()
        }
    }

    private fun onFlipStyleSelected(
        displayList: ArrayList<String>,
        options1: Int,
        options2: Int,
        options3: Int,
        view: View?
    ) {
        // Indexes outside the list are ignored. For example, index 0 stores setPdfFlipStyle(true)
        // and shows the first entry's text in the pdf row.
        val index = options1
        if (index in displayList.indices) {
            ApplicationParams.getInstance().setPdfFlipStyle(index == 0)
            mBinding?.pdf?.setRightText(NewsContentHelper.getInstance2().safeToString(displayList[index]), false)
        }
    }

    /**
     * show=false means no dialog. isForce is inverted to give the cancelable flag.
     */
    override fun showUpdateDialog(isForce: Boolean, downloadUrl: String, show: Boolean) {
        if (show) {
            showVersionUpdateDialog(!isForce, downloadUrl)
        }
    }

    /**
     *
     * @param flag true 则为可取消
     */
    private fun showVersionUpdateDialog(flag: Boolean, downloadUrl: String) {
        // With flag false (a forced update), back press and outside touches do not dismiss the
        // dialog. Confirming starts the download.
        if (checkAvailable()) {
            val view = XPopup.Builder(mContext)
                .dismissOnBackPressed(flag)
                .dismissOnTouchOutside(flag)
                .asConfirm(
                    getString(com.obdenix.xnframework.app.R.string.title_version_update),
                    getString(com.obdenix.xnframework.app.R.string.content_version_update),
                    getString(com.obdenix.xnframework.app.R.string.confirm_version_update_later),
                    getString(com.obdenix.xnframework.app.R.string.confirm_version_update_now), { startDownload(downloadUrl) }, null, !flag, com.obdenix.xnframework.app.R.layout.dialog_version_update
                )
            view?.show()
        }
    }

    private fun startDownload(downloadUrl: String) {
        mPresenter?.downloadApk(mContext, downloadUrl,"0")
    }

    /**
     * Dispatches by row view id, and the text argument is not used. Text fields open
     * showInputDialog with the stored value. City and research open picker pages whose results
     * return through the launchers. The remaining rows open routed pages or local dialogs.
     */
    override fun onRightTextClick(id: Int, text: String) {
        if (id == R.id.fivMobile) {
            showInputDialog(getString(R.string.title_mobile), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().tel),  getString(R.string.hint_input_mobile), MOBILE_ID)
        } else if (id == R.id.fivNickname) {
            showInputDialog(getString(R.string.title_nickname), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().nickName), getString(R.string.hint_input_nickname), USER_NAME_ID)
        } else if (id == R.id.fivCity) {
            openRouterResult("sirm://router/city_list", null, cityLauncher!!)
        } else if (id == R.id.fivDepartment) {
            showInputDialog(getString(R.string.title_department), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().department), getString(R.string.hint_input_department), DEPARTMENT_ID)
        } else if (id == R.id.fivPosition) {
            showInputDialog(getString(R.string.title_position), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().position), getString(R.string.hint_input_position), POSITION_ID)
        } else if (id == R.id.fivDuty) {
            showInputDialog(getString(R.string.title_duty), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().duty), getString(R.string.hint_input_duty), DUTY_ID)
        } else if (id == R.id.fivInvest) {
            showInputDialog(getString(R.string.title_invest), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().interestArea), getString(R.string.hint_input_invest), INVEST_LIMIT_ID)
        } else if (id == R.id.fivResearchArea) {
            // 传递研究领域的已选中和数据列表给下一个页面
            val bundle = Bundle()
            // The research picker receives the current research_subject as "id" and the list
            // filled by showUserInfo. That list is empty if showUserInfo has not run.
            bundle.putString("id", ApplicationParams.getInstance().researchSubject)
            bundle.putStringArrayList("list", researchList)
            openRouterResult("sirm://router/research_list", bundle, researchLauncher!!)
        } else if (id == R.id.fivResearchTeam) {
            showInputDialog(getString(R.string.title_research_team), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().teamName), getString(R.string.hint_input_research_team), RESEARCH_TEAM_ID)
        } else if (id == R.id.fivAddress) {
            showInputDialog(getString(R.string.title_address), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().address), getString(R.string.hint_input_address), ADDRESS_ID)
        } else if (id == R.id.fivDescribe) {
            showInputDialog(getString(R.string.title_describe), NewsContentHelper.getInstance2().safeToString(ApplicationParams.getInstance().description), getString(R.string.hint_input_describe), DESCRIPTION_ID)
        } else if (id == R.id.fivSafeCenter) {
            openRouter("sirm://router/safe_center")
        } else if (id == R.id.fivPwd) {
            val bundle = Bundle()
            // title comes from showUserInfo and may be null.
            bundle.putString("title", title)
            openRouter("sirm://router/modify_pwd", bundle)
        } else if (id == R.id.fivPdf) {
            // 横竖屏
            showFlipStylePicker()
        } else if (id == R.id.fivCache) {
            showClearCacheDialog()
        } else if (id == R.id.fivCheckVersion) {
            mPresenter?.checkAppVersion()
        } else if (id == R.id.fivPrivacy) {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.title_privacy))
            bundle.putString("url", "https://www.portal.example/privacy.html")
            // Both policy pages open with sharing turned off.
            bundle.putBoolean("share", false)
            openRouter("sirm://router/policy", bundle)
        } else if (id == R.id.fivAgreement) {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.title_agreement))
            bundle.putString("url", "https://www.portal.example/terms.html")
            bundle.putBoolean("share", false)
            openRouter("sirm://router/policy", bundle)
        }
    }

    override fun getViewBinding(): PersonInfoBinding {
        return PersonInfoBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): MinePresenter {
        return MinePresenter(this)
    }

    fun onPresenterReady() {}

    override fun initData() {
        // The result arrives through the FeedbackView callbacks, such as showUserInfo. The avatar
        // is requested at size 120 only when a userId exists, with the default head icon as its
        // placeholder.
        mPresenter?.loadUserInfo(true)
        val userId = ApplicationParams.getInstance().userId
        if (!StringUtils.isEmpty(userId)) {//图像
            val loader = GlideImageLoader.getInstance()
            val url = "https://www.portal.example/imageserver/avatar.htm?size=120&user_id=$userId"
            loader.loadImage(mContext, url, com.obdenix.xnframework.app.R.mipmap.icon_default_head, mBinding?.headImage)
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.person_info_activity
    }

    override fun initView() {
        // Fills rows that do not wait for loaded profile data: pdf flip style, cache size and
        // version label.
        mBinding?.run {
            pdf.setRightText(ApplicationParams.getInstance().pdfFlipStyle, false)
            // The request-time toggle row appears only when both flags hold. It then starts
            // checked, and turning it off is handled in onToggle.
            if (ApplicationParams.getInstance().showTimeDialog()
                && ApplicationParams.getInstance().isShowTime
            ) {
                requestTimeDialog.setToggleState(true)
                bindFormItem(requestTimeDialog)
                requestTimeDialog.visibility = View.VISIBLE
            } else {
                requestTimeDialog.visibility = View.GONE
            }
            cache.setRightText(NewsContentHelper.getInstance2().cacheSizeText, false) // 缓存
            checkVersion.setRightText(String.format(getString(com.obdenix.xnframework.app.R.string.format_version_name), ExStringUtils.getString(AppUtils.versionName())), false)
            pwd.setOnFormItemListener(this@PersonInfoActivity)
        }
    }

    override fun onDestroy() {
        // The popup is dismissed and both launchers are unregistered before super.onDestroy, and
        // the fields are nulled so nothing keeps using them afterwards.
        inputPopup?.dismiss()
        inputPopup = null
        cityLauncher?.unregister()
        cityLauncher = null
        researchLauncher?.unregister()
        researchLauncher = null
        super.onDestroy()
    }

    override fun getTitleText(): String {
        return getString(com.obdenix.xnframework.app.R.string.setting)
    }

    /**
     * super runs first so the base class's own registrations keep their order. Both launchers use
     * OpenPageContract, and each feeds its own result handler.
     */
    override fun registerLauncher() {
        super.registerLauncher()
        cityLauncher = registerForActivityResult(OpenPageContract()) {
            onCityResult(it)
        }
        researchLauncher = registerForActivityResult(OpenPageContract()) {
            onResearchResult(it)
        }
    }

    /**
     * Only switching the toggle off acts: the row is hidden and isShowTime is stored as false.
     * Switching it on does nothing here.
     */
    override fun onToggle(id: Int, value: Any?, checked: Boolean) {
        if (id == R.id.fivRequestTimeDialog) {
            if (!checked) {
                mBinding?.requestTimeDialog?.visibility = View.GONE
                ApplicationParams.getInstance().isShowTime = false
            }
        }
    }

    /**
     * Field ids shared by showInputDialog (length limit) and onInputConfirmed (payload key).
     * USER_NAME_ID edits the nickname key.
     */
    companion object {
        private const val MOBILE_ID = 0
        private const val USER_NAME_ID = 1
        private const val DEPARTMENT_ID = 2
        private const val POSITION_ID = 3
        private const val DUTY_ID = 4
        private const val INVEST_LIMIT_ID = 5
        private const val RESEARCH_TEAM_ID = 6
        private const val ADDRESS_ID = 7
        private const val DESCRIPTION_ID = 8
    }
}
