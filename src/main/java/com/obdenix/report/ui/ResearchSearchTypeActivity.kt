/*
 * Hosts one classification picker chosen by the "type" value (report grid, broker list, stock list
 * or industry grid) and returns the picked item to the caller. handleIntent reads type, id and
 * ifId from the intent, fills gaps from the bundle, and sets the title. initView then creates the
 * matching fragment in selection mode and places it in the container. The OK menu item asks that
 * fragment for its selected item and finishes with it as the result.
 */
package com.obdenix.report.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.xnframework.app.R as AppR
import androidx.viewbinding.ViewBinding

@Router(scheme = "sirm", host = "router", path = "/research_report_type_filter")
class ResearchSearchTypeActivity : BaseActivity<BasePresenter<*>, ViewBinding>() {

    /**
     * Only the field matching type is set; the others stay null.
     */
    private var reportFragment: GridReportFragment? = null
    private var industryFragment: IndustryGridFragment? = null
    private var brokerFragment: BrokerListFragment? = null
    private var stockFragment: ListClassifyFragment? = null

    /**
     * Stays empty for an unknown type, since no branch in handleIntent matches it.
     */
    private var title: String = ""
    private var type: String = ""
    private var id: String = ""
    private var ifIdFlag: Boolean = false

    override fun initLayoutInflater(): Int {
        return AppR.layout.common_fragment_container_layout
    }

    /**
     * A single OK entry, whose tap is handled by onMenuStartClick.
     */
    override val menuList: ArrayList<MenuBean>
        get() {
        return arrayListOf(
            MenuBean(
                getString(AppR.string.ok)
            )
        )
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // An unknown type, or a fragment with nothing selected, gives null.
        val selectedItem = when (ExStringUtils.getString(type)) {
            "report" -> reportFragment?.getSelectedItem()
            "broker" -> brokerFragment?.getSelectedItem()
            "stock" -> stockFragment?.getSelectedItem()
            "industry" -> industryFragment?.getSelectedItem()
            else -> null
        }
        val intent = Intent()
        // The extra named "id" holds the selected item itself, and RESULT_OK is sent even when
        // that item is null.
        intent.putExtra("id", selectedItem)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getTitleText(): String {
        return ExStringUtils.getString(title)
    }

    override fun initPresenter(): BasePresenter<*>? = null

    override fun initData() {

    }

    /**
     * Intent values win; the bundle only fills an empty type or id, or a false ifId.
     */
    override fun handleIntent(intent: Intent?, bundle: Bundle?) {
        super.handleIntent(intent, bundle)
        intent?.let {
            type = ExStringUtils.getString(it.getStringExtra("type"))
            id = ExStringUtils.getString(it.getStringExtra("id"))
            ifIdFlag = it.getBooleanExtra("ifId", false)
        }

        bundle?.also {
            if (StringUtils.isEmpty(type)) {
                type = ExStringUtils.getString(it.getString("type"))
            }

            if (StringUtils.isEmpty(id)) {
                id = ExStringUtils.getString(it.getString("id"))
            }

            if (!ifIdFlag) {
                ifIdFlag = it.getBoolean("ifId", false)
            }
        }

        // An unknown type leaves the title empty.
        when (type) {
            "report" -> title = getString(R.string.title_classify_report)
            "broker" -> title = getString(R.string.title_classify_broker)
            "stock" -> title = getString(R.string.title_classify_stock)
            "industry" -> title = getString(R.string.title_classify_industry)
        }
    }

    override fun initView() {
        // Every branch passes true as the fragment's selection flag. An unknown type adds no
        // fragment, so the container stays empty.
        when (type) {
            "report" -> {
                // Only the report grid receives ifIdFlag.
                reportFragment = GridReportFragment.newInstance(id, ifIdFlag, true)
                reportFragment?.let {
                    FragmentUtils.replace(
                        supportFragmentManager,
                        it,
                        R.id.fragmentContainer
                    )
                }
            }
            "broker" -> {
                brokerFragment = BrokerListFragment.newInstance(id, true)
                brokerFragment?.let {
                    FragmentUtils.replace(
                        supportFragmentManager,
                        it,
                        R.id.fragmentContainer
                    )
                }
            }
            "stock" -> {
                stockFragment = ListClassifyFragment.newInstance(id, true)
                stockFragment?.let {
                    FragmentUtils.replace(
                        supportFragmentManager,
                        it,
                        R.id.fragmentContainer
                    )
                }
            }
            "industry" -> {
                industryFragment = IndustryGridFragment.newInstance(id, true)
                industryFragment?.let {
                    FragmentUtils.replace(
                        supportFragmentManager,
                        it,
                        R.id.fragmentContainer
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same keys that handleIntent reads from its bundle.
        outState.putString("type", type)
        outState.putString("id", id)
        outState.putBoolean("ifId", ifIdFlag)
    }
}
