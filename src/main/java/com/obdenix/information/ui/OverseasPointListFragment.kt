/*
 * Shows a paged, pull-to-refresh list of overseas viewpoint reports. The list is filtered by
 * search text, date range, search field, sort, type, industry, entity and stock group. Filters
 * arrive through newInstance arguments or the setters, and onInitExtra restores them when the
 * fragment is recreated. requestData turns the fields into request parameters for the presenter,
 * and the result comes back through showListData to replace or extend the adapter's items. When a
 * response carries a search limit, a code dialog is shown, and downloadWithCode then loads again
 * with the current item count.
 */
package com.obdenix.information.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseListFragment
import app.layout.RefreshListBinding
import com.obdenix.information.adapter.OverseasPointAdapter
import com.obdenix.information.presenter.MessageListView
import com.obdenix.information.presenter.OverseasPointPresenter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils

/**
 * 全球观点列表
 */
class OverseasPointListFragment: BaseListFragment<OverseasPointPresenter, RefreshListBinding>(), MessageListView, AttachDownloadCallback {
	companion object {
		/**
		 * Each value passes through ExStringUtils.getString before it is stored, under the same
		 * keys that onInitExtra reads back; keyword is stored here but onInitExtra does not read
		 * it.
		 */
		fun newInstance(keyword: String?,
		                dateLimit: String?,
		                startTime: String?,
		                endTime: String?,
		                searchField: String?,
		                sort: String?,
		                industryId: String?,
		                type: String?,
		                entity: String?,
		                stkCode: String?): OverseasPointListFragment {
			val args = Bundle()
			args.putString("keyword", ExStringUtils.getString(keyword))
			args.putString("dateLimit", ExStringUtils.getString(dateLimit))
			args.putString("startTime", ExStringUtils.getString(startTime))
			args.putString("endTime", ExStringUtils.getString(endTime))
			args.putString("searchField", ExStringUtils.getString(searchField))
			args.putString("sort", ExStringUtils.getString(sort))
			args.putString("industryId", ExStringUtils.getString(industryId))
			args.putString("type", ExStringUtils.getString(type))
			args.putString("entity", ExStringUtils.getString(entity))
			args.putString("stkCode", ExStringUtils.getString(stkCode))
			return OverseasPointListFragment().apply { arguments = args }
		}
	}

	/**
	 * 搜索范围
	 */
	private var searchField: String? = null

	/**
	 * 日期范围
	 */
	private var dateLimit: String? = null

	/**
	 * 自定义时间范围
	 */
	private var startTime: String? = null
	private var endTime: String? = null

	/**
	 * 排序
	 */
	private var timeSort: String? = null

	/**
	 * 观点类别
	 */
	private var newsType: String? = null

	/**
	 * Industry filter set by setFilters and sent as the subject parameter.
	 */
	private var industryId: String? = null
	private var entity: String? = null
	/**
	 * Set from the groupIds argument of setFilters, kept under the stkCode key in bundles and sent
	 * as the mystock parameter.
	 */
	private var stockGroupId: String? = null

	/**
	 * Created in initView and nulled in onDestroy, so a callback that arrives later finds it null
	 * and skips every list update.
	 */
	private var adapter: OverseasPointAdapter? = null

	override fun getViewBinding(group: ViewGroup?): RefreshListBinding? {
		return RefreshListBinding.inflate(layoutInflater, group, false)
	}

	override fun showError(path: String) {
		showGraphCodeDialog(path)
	}

	override fun getListView(): RefreshListView? {
		return mBinding?.refreshListView
	}

	override fun initPresenter(): OverseasPointPresenter? {
		return OverseasPointPresenter(this)
	}

	/**
	 * Each setter below stores its values and then calls refresh, so the list is requested again
	 * with the new filter.
	 */
	fun setDateLimit(dateLimit: String?, startTime: String?, endTime: String?) {
		this.dateLimit = dateLimit
		this.startTime = startTime
		this.endTime = endTime
		refresh()
	}

	fun setFilters(industryIds: String?, entity: String?, groupIds: String?) {
		industryId = industryIds
		this.entity = entity
		stockGroupId = groupIds
		refresh()
	}

	fun setNewsType(type: String?) {
		newsType = type
		refresh()
	}

	fun setSearchField(range: String?) {
		searchField = range
		refresh()
	}

	/**
	 * The end-date control is enabled only for the WRITETIME sort, which is also the default from
	 * onInitExtra. Passing refresh false sets the sort without starting a request.
	 */
	fun setTimeSort(sort: String?, refresh: Boolean) {
		timeSort = sort
		setEndDateEnabled(sort == "WRITETIME")
		if (refresh) {
			refresh()
		}
	}

	override fun refreshGraphCode(keyword: String?) {
		mPresenter?.downloadCaptchaImage()
	}

	/**
	 * Runs after a code is entered: the number of loaded items, or 0 when there is no adapter or
	 * no data, goes to loadPage, and requestData then adds inputCode whenever it is not empty.
	 */
	override fun downloadWithCode(key: String?, title: String?, info: DownloadInfo?) {
		var size = 0
		adapter?.data?.let {
			size = it.size
		}
		loadPage(size)
	}

	/**
	 * The adapter is released before super.onDestroy and then cleared, so no later call can reach
	 * a released adapter.
	 */
	override fun onDestroy() {
		adapter?.release()
		adapter = null
		super.onDestroy()
	}

	/**
	 * The keys match those of newInstance, so onInitExtra reads either bundle the same way:
	 * timeSort is saved as sort, newsType as type and stockGroupId as stkCode.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString("dateLimit", ExStringUtils.getString(dateLimit))
		outState.putString("startTime", ExStringUtils.getString(startTime))
		outState.putString("endTime", ExStringUtils.getString(endTime))
		outState.putString("searchField", ExStringUtils.getString(searchField))
		outState.putString("sort", ExStringUtils.getString(timeSort))
		outState.putString("industryId", ExStringUtils.getString(industryId))
		outState.putString("type", ExStringUtils.getString(newsType))
		outState.putString("entity", ExStringUtils.getString(entity))
		outState.putString("stkCode", ExStringUtils.getString(stockGroupId))
	}

	/**
	 * Saved state comes first when present, else arguments. Saved state then fills fields still
	 * empty after that, so a value changed through a setter is restored.
	 */
	override fun onInitExtra(arguments: Bundle?, savedInstanceState: Bundle?) {
		super.onInitExtra(arguments, savedInstanceState)
		(savedInstanceState ?: arguments)?.let {
			searchField = it.getString("searchField")
			dateLimit = it.getString("dateLimit")
			startTime = it.getString("startTime")
			endTime = it.getString("endTime")
			timeSort = it.getString("sort")
			industryId = it.getString("industryId")
			newsType = it.getString("type")
			entity = it.getString("entity")
			stockGroupId = it.getString("stkCode")
		}
		savedInstanceState?.let {
			if (StringUtils.isEmpty(searchField)) {
				searchField = it.getString("searchField")
			}
			if (StringUtils.isEmpty(dateLimit)) {
				dateLimit = it.getString("dateLimit")
			}
			if (StringUtils.isEmpty(startTime)) {
				startTime = it.getString("startTime")
			}
			if (StringUtils.isEmpty(endTime)) {
				endTime = it.getString("endTime")
			}
			if (StringUtils.isEmpty(timeSort)) {
				timeSort = it.getString("sort")
			}
			if (StringUtils.isEmpty(industryId)) {
				industryId = it.getString("industryId")
			}
			if (StringUtils.isEmpty(newsType)) {
				newsType = it.getString("type")
			}
			if (StringUtils.isEmpty(entity)) {
				entity = it.getString("entity")
			}
			if (StringUtils.isEmpty(stockGroupId)) {
				stockGroupId = it.getString("stkCode")
			}
		}
		// Defaults are applied after both bundles are read: an empty search field becomes title
		// and an empty sort becomes WRITETIME, so sort and asc are sent unless a setter later
		// clears the sort.
		if (StringUtils.isEmpty(searchField)) {
			searchField = "title"
		}
		if (StringUtils.isEmpty(timeSort)) {
			timeSort = "WRITETIME"
		}
	}

	/**
	 * Before the next page is requested, the currently loaded items are passed to updateEndDate.
	 */
	override fun prepareLoadMore() {
		updateEndDate(adapter?.data, true)
	}

	override fun isDismissOnConfirm(): Boolean {
		return false
	}

	/**
	 * Six keys are always set through ExStringUtils.getString. Sort with asc, subject, entity,
	 * mystock and j_captcha_response are added only when their source is not empty. With the
	 * default state and no filters, for example, the map holds sort WRITETIME, asc false and
	 * hyperSearchField title, and it has no subject or mystock key.
	 */
	override fun requestData(
		isRefresh: Boolean,
		isLoadMore: Boolean,
		params: HashMap<String, Any>,
		notMap: HashMap<String, StringBuilder>
	) {
		params["search"] = ExStringUtils.getString(getSearchText())
		params["dateLimit"] = ExStringUtils.getString(dateLimit)
		params["starttime"] = ExStringUtils.getString(startTime)
		params["endtime"] = ExStringUtils.getString(endTime)
		params["hyperSearchField"] = ExStringUtils.getString(searchField)
		params["cjautotypes"] = ExStringUtils.getString(newsType)
		if (!StringUtils.isEmpty(timeSort)) {
			params["sort"] = ExStringUtils.getString(timeSort)
			params["asc"] = false
		}
		if (!StringUtils.isEmpty(industryId)) {
			params["subject"] = ExStringUtils.getString(industryId)
		}
		if (!StringUtils.isEmpty(entity)) {
			params["entity"] = ExStringUtils.getString(entity)
		}
		if (!StringUtils.isEmpty(stockGroupId)) {
			params["mystock"] = ExStringUtils.getString(stockGroupId)
		}
		if (!StringUtils.isEmpty(inputCode)) {
			params["j_captcha_response"] = ExStringUtils.getString(inputCode)
		}
		mPresenter?.loadPointsPage(params, notMap, isLoadMore)
	}

	/**
	 * Returns at once when checkAvailable fails, so a response that arrives after the view is gone
	 * changes nothing.
	 */
	override fun showListData(list: ArrayList<*>?, meta: ListJudgeParam?, cache: Boolean) {
		if (!checkAvailable()) {
			return
		}
		mBinding?.refreshListView?.let {
			// A first page replaces all items and scrolls to the top. A later page appends only a
			// non-null list. An empty result in either case shows the empty view.
			val firstPage = isFirstPage()
			it.finish(firstPage)
			adapter?.run {
				if (firstPage) {
					setNewInstance(list as ArrayList<com.obdenix.information.model.OverseasPointResult.ReportBean>?)
					it.scrollToPosition(0)
				} else if (list != null) {
					addData(list as ArrayList<com.obdenix.information.model.OverseasPointResult.ReportBean>)
				}
				if (data.isEmpty()) {
					showEmptyView()
				}
			}
			// A missing meta counts as not the last page, so load-more stays enabled.
			val lastPage = meta?.isLastPage ?: false
			it.setNoMoreData(lastPage)
			setNoMoreFooter(adapter, lastPage)
		}
		// revertPage runs only when cache is false.
		if (!cache) {
			revertPage()
		}
		// a search limit requires the user to enter a captcha
		meta?.searchLimit.let {
			// An empty limit closes any open code popup, so the next request without a limit
			// removes the dialog.
			if (!StringUtils.isEmpty(it)) {
				showInputCodeDialog(it, null, null, this)
			} else {
				dismissInputPopup()
			}
		}
	}

	override fun initLayoutInflater(): Int {
		return com.obdenix.xnframework.app.R.layout.common_refresh_list
	}

	/**
	 * Each item gets a top offset of 10 dp, converted to pixels for the context. The adapter
	 * starts with no data, and the fragment itself listens for refresh and load-more.
	 */
	override fun initView(view: View) {
		mBinding?.refreshListView?.let {
			it.setItemDecoration(object : RecyclerView.ItemDecoration() {
				override fun getItemOffsets(
					outRect: Rect,
					view: View,
					parent: RecyclerView,
					state: RecyclerView.State
				) {
					outRect.top = DensityUtils.dp2px(context, 10f)
				}
			}, -1)
			adapter = OverseasPointAdapter(null)
			it.setAdapter(adapter!!)
			it.setOnRefreshOrLoadListener(this)
		}
	}
}
