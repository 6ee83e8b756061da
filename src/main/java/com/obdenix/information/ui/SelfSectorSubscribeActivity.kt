/*
 * Lets the user review and change a self-chosen sector subscription. The presenter's loaded
 * sectors reach showChildTypes, which keeps them as selectedSectors, seeds selectedIndustries from
 * them and lists their names in the form item. Tapping that item sends selectedIndustries to the
 * industry picker page through industryLauncher, and the picker's result replaces
 * selectedIndustries. Saving and leaving both run params over the two lists. When params reports
 * no change the page closes without a request; otherwise subscribeIndustries is called, and
 * showResult closes the page with RESULT_OK on success.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.model.SelfSubscribeSectorResult.SectorBean
import com.obdenix.information.presenter.IndustryPresenter
import com.obdenix.information.presenter.SubscribeTypeView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import app.information.binding.SelfSectorSubscribeBinding
import java.io.Serializable

@Router(scheme = "sirm", host = "router", path = "/self_sector_subscribe")
class SelfSectorSubscribeActivity : BaseActivity<IndustryPresenter, SelfSectorSubscribeBinding>(),
    SubscribeTypeView, FormItemView.OnFormItemListener {
    private var selectedSectors: ArrayList<SectorBean>? = null
    private var selectedIndustries: ArrayList<CommonSelectBean>? = null
    /**
     * Set in registerLauncher and released in onDestroy; onRightTextClick dereferences it with !!,
     * so it must be registered before the form item can be tapped.
     */
    private var industryLauncher: ActivityResultLauncher<Intent>? = null
    override fun getViewBinding(): SelfSectorSubscribeBinding {
        return SelfSectorSubscribeBinding.inflate(
            layoutInflater
        )
    }

    override fun initLayoutInflater(): Int {
        return R.layout.self_sector_subscribe_activity
    }

    override fun initPresenter(): IndustryPresenter {
        return IndustryPresenter(this)
    }

    override fun initView() {}
    override fun initData() {
        mPresenter?.loadSectorList()
    }

    override fun showChildTypes(types: ArrayList<*>?) {
        // The cast is unchecked, so elements are only treated as SectorBean when the loop below
        // reads them.
        @Suppress("UNCHECKED_CAST") val typeList = types as ArrayList<SectorBean>?
        if (!checkAvailable()) {
            return
        }
        selectedSectors = typeList
        val values = StringBuilder()
        if (!typeList.isNullOrEmpty()) {
            // Each sector is appended to any list already present as a CommonSelectBean built from
            // its id and searchName. Right after loading, the selection therefore mirrors the
            // sectors by name, and params reports no change.
            if (selectedIndustries == null) {
                selectedIndustries = ArrayList()
            }
            for (bean in typeList) {
                selectedIndustries?.add(
                    CommonSelectBean(
                        bean.id,
                        bean.searchName
                    )
                )
                val name = ExStringUtils.getString(bean.searchName)
                // Sectors with an empty name still enter the selection but are left out of the
                // displayed text.
                if (StringUtils.isEmpty(name)) {
                    continue
                }
                // A comma goes before every name except the first, so Bank and Coal give
                // "Bank,Coal".
                if (!TextUtils.isEmpty(values)) {
                    values.append(",")
                }
                values.append(name)
            }
        }
        val formItemView = mBinding?.fivInfo
        if (formItemView != null) {
            val valueView = formItemView.getRightTextView()
            if (valueView != null) {
                // Single line with an end ellipsis keeps a long list of names to one row in the
                // form item.
                valueView.setSingleLine()
                valueView.ellipsize = TextUtils.TruncateAt.END
            }
            formItemView.setRightText(values.toString())
            // This is the only place the listener is attached, so the picker opens only after
            // sector data has arrived.
            formItemView.setOnFormItemListener(this)
        }
    }

    override fun showTypes(typeList: ArrayList<*>?) {}
    /**
     * On success the message is shown, RESULT_OK is returned to the caller and the page closes. On
     * failure the page stays open with an error dialog.
     */
    override fun showResult(success: Boolean, message: String) {
        if (success) {
            showMessage(message)
            setResult(RESULT_OK)
            finish()
        } else {
            showErrorHintDialog(message)
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.title_sector_subscribe)
    }

    /**
     * A single save entry.
     */
    override val menuList: ArrayList<MenuBean> get() {
        return java.util.ArrayList(
            listOf(MenuBean(getString(com.obdenix.xnframework.app.R.string.title_save_no_space)))
        )
    }

    override fun onRightTextClick(parentPosition: Int, text: String) {
        val bundle = Bundle()
        // The working selection goes to the picker under "list", the same key the result is read
        // from in registerLauncher.
        bundle.putSerializable("list", selectedIndustries)
        openRouterResult("sirm://router/self_sector_industry", bundle, industryLauncher!!)
    }

    override fun onToggle(parentPosition: Int, irc: Any?, isOpen: Boolean) {}
    protected override fun onMenuStartClick() {
        super.onMenuStartClick()
        // When params finds nothing to send, a success hint is shown and the page closes without
        // calling the presenter. Otherwise the three id strings go to subscribeIndustries and
        // showResult handles the outcome.
        val params: Map<String, String> =
            params(selectedSectors, selectedIndustries)
        val ignoreColumnSelection = params["column"]
        val ignoreIndustrySelection = params["industry"]
        val changedDeleteIds = params["delete"]
        if (com.obdenix.toolkit.util.StringUtils.isEmpty(ignoreColumnSelection) &&
            com.obdenix.toolkit.util.StringUtils.isEmpty(ignoreIndustrySelection) &&
            com.obdenix.toolkit.util.StringUtils.isEmpty(changedDeleteIds)
        ) {
            showMessage(getString(R.string.hint_subscribe_success))
            finish()
            return
        }
        mPresenter?.subscribeIndustries(
            ignoreColumnSelection,
            ignoreIndustrySelection,
            changedDeleteIds
        )
    }

    override fun onDestroy() {
        // Releases the launcher and drops the reference before the base class teardown.
        industryLauncher?.unregister()
        industryLauncher = null
        super.onDestroy()
    }

    override fun registerLauncher() {
        super.registerLauncher()
        industryLauncher = registerForActivityResult(
            OpenPageContract(),
            ActivityResultCallback { result: SelectResult? ->
                val resultCode = result!!.resultCode
                if (resultCode == RESULT_OK) {
                    val values = StringBuilder()
                    NewsContentHelper.getInstance()
                    val intent: Intent? = result.intent
                    val key = "list"
                    val extra: Serializable? = if (intent != null && !StringUtils.isEmpty(key)) {
                        // The typed getSerializableExtra exists from API 33. Older versions use
                        // the untyped call with a safe cast, which yields null for an extra that
                        // is not a list.
                        if (Build.VERSION.SDK_INT >= 33) {
                            intent.getSerializableExtra(key, ArrayList::class.java)
                        } else {
                            intent.getSerializableExtra(key) as? ArrayList<*>
                        }
                    } else {
                        null
                    }
                    // A returned list replaces selectedIndustries entirely and the form text is
                    // rebuilt from its names. When no list came back, the text is set to empty.
                    val list = extra as ArrayList<CommonSelectBean>?
                    if (list != null) {
                        selectedIndustries = list
                        for (bean in list) {
                            val name = ExStringUtils.getString(bean.name)
                            if (StringUtils.isEmpty(name)) {
                                continue
                            }
                            if (!TextUtils.isEmpty(values)) {
                                values.append(",")
                            }
                            values.append(name)
                        }
                    }
                    mBinding?.fivInfo?.setRightText(values.toString())
                }
            })
    }

    /**
     * Exact string match of searchName against each selection's name. An empty searchName never
     * matches, so such a sector counts as unselected in the quick check in params.
     */
    private fun containsSectorName(
        searchName: String?,
        selections: ArrayList<CommonSelectBean>?
    ): Boolean {
        if (StringUtils.isEmpty(searchName)) {
            return false
        }
        if (selections != null) {
            for (selection in selections) {
                if (ExStringUtils.getString(selection.name) == searchName) {
                    return true
                }
            }
        }
        return false
    }

    override fun backToPreviousActivity() {
        // hasSubscribeData is true only when params finds no change. Any pending change shows a
        // dialog that offers onMenuStartClick to save or finish to leave without saving.
        if (!hasSubscribeData()) {
            showErrorDialog(
                null,
                getString(R.string.hint_data_change_save),
                this::onMenuStartClick,
                this::finish,
                false
            )
            return
        }
        super.backToPreviousActivity()
    }

    private fun hasSubscribeData(): Boolean {
        val params: Map<String, String> =
            params(selectedSectors, selectedIndustries)
        // True when all three id strings are empty, meaning no subscription change is pending.
        return StringUtils.isEmpty(params["column"]) &&
                StringUtils.isEmpty(params["industry"]) &&
                StringUtils.isEmpty(params["delete"])
    }

    // Builds the comma-separated column, industry and delete ids; all empty when nothing changed.
    private fun params(
        allSectors: ArrayList<SectorBean>?,
        selections: ArrayList<CommonSelectBean>?
    ): MutableMap<String, String> {
        // There are four cases. Both lists empty gives no change. No sectors but some selections
        // sends only the selection ids. Sectors with an empty selection marks every sector for
        // deletion. With both lists present, they are compared by name.
        val params: MutableMap<String, String> = HashMap()
        val ignoreColumnSelection = ArrayList<SectorBean>()
        if (allSectors.isNullOrEmpty()) {
            if (selections.isNullOrEmpty()) {
                params["column"] = ""
                params["industry"] = ""
                params["delete"] = ""
                return params
            }
        } else {
            if (selections.isNullOrEmpty()) {
                ignoreColumnSelection.addAll(allSectors)
            } else {
                val selectedIndustryFlags = ArrayList<Boolean>()
                // A size difference alone proves a change, so a single false flag skips the
                // per-name check. With equal sizes, every sector name must be found among the
                // selections for the lists to count as unchanged.
                if (allSectors.size != selections.size) {
                    selectedIndustryFlags.add(false)
                } else {
                    for (bean in allSectors) {
                        selectedIndustryFlags.add(
                            containsSectorName(
                                ExStringUtils.getString(bean.searchName),
                                selections
                            )
                        )
                    }
                }
                // Example: sectors Bank and Coal against selections Bank and Steel give flags
                // [true, false], so the detailed pass runs. Had both names matched, nothing would
                // be sent.
                if (selectedIndustryFlags.all { it }) {
                    params["column"] = ""
                    params["industry"] = ""
                    params["delete"] = ""
                    return params
                }
                var selectedIndustryExists: Boolean
                // Every sector whose searchName matches no selection name goes on the delete list
                // by its searchId, not its id.
                for (bean in allSectors) {
                    val sectorName = ExStringUtils.getString(bean.searchName)
                    selectedIndustryExists = false
                    for (selection in selections) {
                        if (ExStringUtils.getString(selection.name) == sectorName) {
                            selectedIndustryExists = true
                            break
                        }
                    }
                    if (!selectedIndustryExists) {
                        ignoreColumnSelection.add(bean)
                    }
                }
            }
        }
        val ignoreIndustrySelectionBuilder = StringBuilder()
        val ignoreColumnSelectionBuilder = StringBuilder()
        val changedDeleteIdsBuilder = StringBuilder()
        // All selections are sent, not only new ones. Ids of isTab entries form the "column" value
        // and the rest form "industry"; entries with an empty id are skipped.
        if (selections != null) {
            for (bean in selections) {
                val id = ExStringUtils.getString(bean.id)
                if (StringUtils.isEmpty(id)) {
                    continue
                }
                if (bean.isTab) {
                    if (!TextUtils.isEmpty(ignoreIndustrySelectionBuilder)) {
                        ignoreIndustrySelectionBuilder.append(",")
                    }
                    ignoreIndustrySelectionBuilder.append(id)
                    continue
                }
                if (!TextUtils.isEmpty(ignoreColumnSelectionBuilder)) {
                    ignoreColumnSelectionBuilder.append(",")
                }
                ignoreColumnSelectionBuilder.append(id)
            }
        }
        for (bean in ignoreColumnSelection) {
            val id = ExStringUtils.getString(bean.searchId)
            if (StringUtils.isEmpty(id)) {
                continue
            }
            if (!TextUtils.isEmpty(changedDeleteIdsBuilder)) {
                changedDeleteIdsBuilder.append(",")
            }
            changedDeleteIdsBuilder.append(id)
        }
        // Continuing the example with Steel (id 20, isTab), Bank (id 10, not tab) and unmatched
        // sector Coal (searchId s2): column is "20", industry is "10" and delete is "s2".
        params["column"] = ignoreIndustrySelectionBuilder.toString()
        params["industry"] = ignoreColumnSelectionBuilder.toString()
        params["delete"] = changedDeleteIdsBuilder.toString()
        return params
    }
}
