/*
 * Renders the profile screen: a header with name, customer, version and avatar, a four-column menu
 * grid that ends in a logout footer, and shortcuts to settings, messages and customer service.
 * MinePresenter, made in initPresenter, answers through the FeedbackView callbacks, mainly
 * showUserInfo and showMenus. initView requests the menus and wires the debounced clicks, and
 * onResume requests user info and the avatar on every resume. A theme change recolours the views
 * and requests the menus again, so showMenus must work when called repeatedly. Logout and the
 * service number both go through a confirm popup that first checks checkAvailable.
 */
package com.obdenix.mine.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.GlideImageLoader
import app.mine.profile.FeedbackView
import app.mine.profile.MinePresenter
import app.ui.CodeInputFragment
import com.obdenix.ktframework.app.base.BaseMenuAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mine.R
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.R as BaseUiR
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as AppR
import databinding.MineBinding
import databinding.MineLogoutBinding

/**
 * Views and the presenter are reached through mBinding and mPresenter with null-safe calls, so a
 * callback that arrives while there is no view does nothing.
 */
class MineFragment : CodeInputFragment<MinePresenter, MineBinding>(), FeedbackView {

    /**
     * Written by showMenus just before addLogoutFooter reads it; while it is null, addLogoutFooter
     * adds nothing.
     */
    private var menuAdapter: BaseMenuAdapter? = null

    /**
     * Inflates without attaching to the container, so the parent view is not changed here.
     */
    override fun getViewBinding(container: ViewGroup?): MineBinding =
        MineBinding.inflate(layoutInflater, container, false)

    override fun initPresenter(): MinePresenter = MinePresenter(this)
    override fun initLayoutInflater(): Int = R.layout.mine_fragment

    /**
     * Reads no arguments or saved state; data comes from the presenter and ApplicationParams.
     */
    override fun initData(savedInstanceState: Bundle?, arguments: Bundle?) {
    }

    override fun initView(view: View) {
        // Menus are loaded again on every theme change (see onThemeChanged), and each load ends in
        // showMenus.
        mPresenter?.loadMenus()
        mBinding?.apply {
            applyIconFont(tvSetting)
            applyIconFont(tvMessage)
            // The version name passes through ExStringUtils.getString before it fills the
            // format_version_name pattern.
            tvVersion.text = String.format(
                resources.getString(AppR.string.format_version_name),
                ExStringUtils.getString(AppUtils.getVersionName())
            )
            // The two name labels are read from ApplicationParams only here, while showUserInfo
            // writes just tvUserInfo, so these labels are not refreshed on resume.
            tvRealName.text = ApplicationParams.getInstance().realName
            tvCustomerName.text = ApplicationParams.getInstance().customerName
            // Every click handler on this screen uses a 500 ms debounce window.
            ViewUtils.setDebouncedClickListener(tvService, 500L) {
                showServiceDialog()
            }
            // The head image, settings label and edit icon share one listener and all open the
            // same personal info route.
            ViewUtils.setDebouncedClickListener(arrayOf<View>(ivHead, tvSetting, ivEdit), 500L) {
                openRouter("sirm://router/person_info")
            }
            // The badge gets the same handler as the label, so tapping the count also opens the
            // message centre.
            ViewUtils.setDebouncedClickListener(arrayOf<View>(tvMessage, tvMessageCount), 500L) {
                openMessageCenter()
            }
        }
    }

    private fun openMessageCenter() {
        openRouter("sirm://router/message")
    }

    /**
     * Header, icon, badge and grid colours follow isNight, while the five text labels are set to
     * white in both modes.
     */
    override fun onThemeChanged(isNight: Boolean) {
        super.onThemeChanged(isNight)
        mBinding?.apply {
            header.setBackgroundColor(
                resources.getColor(
                    if (isNight)
                        AppR.color.colorPrimaryNight
                    else
                        AppR.color.colorPrimaryLight,
                    null
                )
            )
            tvSetting.setTextColor(
                resources.getColor(
                    if (isNight)
                        AppR.color.colorMsgIconNight
                    else
                        AppR.color.colorMsgIconLight,
                    null
                )
            )
            tvMessage.setTextColor(
                resources.getColor(
                    if (isNight)
                        AppR.color.colorMsgIconNight
                    else
                        AppR.color.colorMsgIconLight,
                    null
                )
            )
            tvMessageCount.setTextColor(
                resources.getColor(
                    if (isNight)
                        AppR.color.colorMsgCountNight
                    else
                        AppR.color.colorMsgCountLight,
                    null
                )
            )
            tvMessageCount.setBackgroundResource(
                if (isNight)
                    AppR.drawable.shape_msg_bg_night
                else
                    AppR.drawable.shape_msg_bg_light
            )
            tvRealName.setTextColor(resources.getColor(AppR.color.white, null))
            tvVersion.setTextColor(resources.getColor(AppR.color.white, null))
            tvCustomerName.setTextColor(resources.getColor(AppR.color.white, null))
            tvUserInfo.setTextColor(resources.getColor(AppR.color.white, null))
            tvService.setTextColor(resources.getColor(AppR.color.white, null))
            rvMenu.setBackgroundColor(
                resources.getColor(
                    if (isNight)
                        AppR.color.windowBackgroundNight
                    else
                        AppR.color.windowBackgroundLight,
                    null
                )
            )
            // Reloading here gives showMenus a new adapter and logout footer while the theme is
            // changing.
            mPresenter?.loadMenus()
        }
    }

    /**
     * Left empty because this screen neither saves configuration nor shows an update dialog.
     */
    override fun onSaveSuccess(configMap: HashMap<*, *>?) = Unit

    /**
     * Reached after the confirm action in showLogoutDialog calls the presenter's logout.
     */
    override fun onLogout() {
        NewsContentHelper.getInstance().logout()
    }

    override fun showUpdateDialog(isAuto: Boolean, downloadUrl: String, forceUpdate: Boolean) = Unit

    /**
     * The base class is given the body view as this screen's background view.
     */
    override val backgroundView: View? get() = mBinding?.body

    /**
     * For example, realName "A" and customerName "B" fill format_two_content_with_space with both
     * values. An empty or null realName shows customerName alone, and a null customerName then
     * clears the label. infoList and faceUrl are not used.
     */
    override fun showUserInfo(realName: String?, customerName: String?, infoList: ArrayList<String>?, faceUrl: String?) {
        mBinding?.apply {
            if (!StringUtils.isEmpty(realName)) {
                tvUserInfo.text = String.format(
                    getString(AppR.string.format_two_content_with_space),
                    realName,
                    customerName
                )
            } else {
                tvUserInfo.text = customerName
            }
        }
    }

    override fun showMenus(menuList: ArrayList<MenuBean>?) {
        mBinding?.apply {
            // The layout manager is replaced on every load with 4 columns. The decoration below is
            // guarded because showMenus runs more than once.
            rvMenu.layoutManager = GridLayoutManager(context, 4)
            if (rvMenu.itemDecorationCount == 0) {
                rvMenu.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Each cell gets 1 dp of space on its right and bottom, converted to
                        // pixels with the current context.
                        outRect.right = DensityUtils.dp2px(context, 1f)
                        outRect.bottom = DensityUtils.dp2px(context, 1f)
                    }
                })
            }
            // A new adapter on each call. It must be stored before addLogoutFooter, which attaches
            // the footer through menuAdapter, and it is set on the RecyclerView only once that
            // footer exists.
            val adapter = BaseMenuAdapter(menuList)
            menuAdapter = adapter
            addLogoutFooter()
            rvMenu.adapter = adapter
        }
    }

    private fun showLogoutDialog() {
        // If checkAvailable returns false the tap does nothing; confirming calls the presenter's
        // logout.
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(BaseUiR.string.prompt),
                    getString(R.string.hint_exit_account),
                    getString(AppR.string.no),
                    getString(AppR.string.yes),
                    { mPresenter?.logout() },
                    null,
                    false
                ).show()
        }
    }

    /**
     * User info is requested on every resume. The avatar is requested only when userId is
     * non-empty, with the default head icon passed to the loader; otherwise ivHead keeps what it
     * already shows.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.loadUserInfo()
        ApplicationParams.getInstance().userId?.let {
            if (!StringUtils.isEmpty(it)) {
                GlideImageLoader.getInstance().loadImage(
                    mContext,
                    "https://images.example/imageserver/avatar.htm?size=120&user_id=$it",
                    AppR.mipmap.icon_default_head,
                    mBinding?.ivHead, true
                )
            }
        }
    }

    /**
     * Confirming copies the hint_service_num string to the clipboard and then shows the
     * copy-success toast.
     */
    private fun showServiceDialog() {
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(BaseUiR.string.prompt),
                    getString(R.string.hint_service_content),
                    getString(AppR.string.no),
                    getString(AppR.string.btn_copy),
                    {
                        NewsContentHelper.getInstance()
                            .copyToClipboard(getString(R.string.hint_service_num))
                        NewsContentHelper.getInstance().showToast(getString(AppR.string.btn_copy_success))
                    },
                    null,
                    true
                ).show()
        }
    }

    /**
     * The footer is inflated with no parent and bound, and its button opens the logout confirm. It
     * runs once per adapter because each showMenus call builds a new adapter.
     */
    private fun addLogoutFooter() {
        menuAdapter?.let {
            val binding = MineLogoutBinding.bind(
                LayoutInflater.from(mContext).inflate(R.layout.mine_logout_layout, null)
            )
            ViewUtils.setDebouncedClickListener(binding.logoutButton, 500L) {
                showLogoutDialog()
            }
            it.addFooterView(binding.root)
        }
    }

    /**
     * A non-empty count such as "3" is shown as given. An empty string sets the badge to GONE so
     * it takes no space. Nothing happens while there is no binding.
     */
    fun setMessageCount(count: String) {
        mBinding?.let { binding ->
            if (!StringUtils.isEmpty(count)) {
                binding.tvMessageCount.text = count
                binding.tvMessageCount.visibility = View.VISIBLE
            } else {
                binding.tvMessageCount.visibility = View.GONE
            }
        }
    }
}
