/*
 * A FrameLayout that inflates a SmartRefreshLayout around a RecyclerView, plus a container for a
 * back-to-top button, and configures them from XML attributes. The constructor reads the
 * attributes into fields first, then builds and configures the views from those fields, so that
 * order must hold. Pull-to-refresh and load-more gestures are forwarded to one
 * OnRefreshOrLoadListener, and the host ends each animation through finish or finishAll. A scroll
 * listener compares the first visible item position with a threshold. It then either toggles the
 * built-in back-to-top button or reports the visibility to an OnListToTopClickListener.
 */
package com.obdenix.mobile.baseui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.obdenix.mobi.widget.utils.DisplayUtils
import com.obdenix.mobile.baseui.R
import com.obdenix.mobile.baseui.databinding.RefreshListLayoutBinding
import com.obdenix.mobile.baseui.utils.CustomTouchListener
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.ViewUtils

/**
 *  封装的带下拉刷新、上拉加载、回到顶部的可刷新列表
 *
 */
class RefreshListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    //下拉刷新控件
    private var mSmartRefreshLayout: SmartRefreshLayout? = null

    //列表控件
    private var mRecyclerView: RecyclerView? = null

    //线性布局管理器
    private var mLinearLayoutManager: LinearLayoutManager? = null

    //头部控件
    private var mClassicsHeader: ClassicsHeader? = null

    //底部控件
    private var mClassicsFooter: ClassicsFooter? = null

    //回到顶部容器
    private var mToTopContainer: ViewGroup? = null

    //刷新与加载监听
    private var mListener: OnRefreshOrLoadListener? = null

    //回到顶部监听
    private var mListToTopListener: OnListToTopClickListener? = null

    //是否能加载
    private var mListCanLoad: Boolean = false

    //SmartRefreshLayout 的基础配置
    private var mListEnableLoadMoreWhenContentNotFull: Boolean = false
    /**
     * These defaults match the fallbacks used in initAttrs, so the view behaves the same when it
     * is created from code without attributes.
     */
    private var mListEnableAutoLoadMore = true
    private var mListEnableOverScrollDrag: Boolean = false
    private var mListEnableOverScrollBounce: Boolean = false
    private var mListEnableNestedScroll: Boolean = false
    private var mListDisableContentWhenRefresh: Boolean = false
    private var mListDisableContentWhenLoading: Boolean = false
    private var mListCanRefresh = true

    //分割线
    private var mListDividerHeight: Int = 0
    /**
     * Nullable only because no attributes may be given; initView then falls back to the same color
     * initAttrs would have used.
     */
    private var mBgColor: Int? = null

    //回到顶部
    private var mListCanToTop: Boolean = false

    //回到顶部宽高
    private var mListToTopWidth: Int = 0
    /**
     * Width and height are in dp and are converted with DensityUtils.dp2px when the image is
     * built.
     */
    private var mListToTopHeight: Int = 0
    private var mListToTopDrawable: Drawable? = null
    /**
     * Threshold on the first visible item position: with the default 3, positions 0 to 2 hide the
     * button and 3 or more show it.
     */
    private var mListToTopIndex: Int = 3
    /**
     * Bottom and end offsets come from getDimension, so they are in px; the 50f fallbacks are used
     * as raw px too.
     */
    private var mListToTopBottom: Float = 50f
    private var mListToTopEnd: Float = 50f

    /**
     * Both durations are passed to setFinishDuration of the classic header and footer, at init and
     * again through the setters below.
     */
    private var mListHeaderDelayDuration: Int = 500
    private var mListFooterDelayDuration: Int = 0

    /**
     * initAttrs must run first, because initView reads every field it fills.
     */
    init {
        initAttrs(context, attrs)
        initView(context)
    }

    /**
     * 初始化参数
     */
    @SuppressLint("CustomViewStyleable")
    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        // Without attrs, for example when the view is created in code, every field keeps its
        // declared default.
        if (context != null && attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.SmartRefreshListView,
                0,
                0
            ).apply {
                // The finally block recycles the TypedArray even if one of the reads throws.
                try {
                    mListEnableLoadMoreWhenContentNotFull = getBoolean(
                        R.styleable.SmartRefreshListView_listEnableLoadMoreWhenContentNotFull,
                        false
                    )
                    mListEnableAutoLoadMore = getBoolean(
                        R.styleable.SmartRefreshListView_listEnableAutoLoadMore, true
                    )
                    mListEnableOverScrollDrag = getBoolean(
                        R.styleable.SmartRefreshListView_listEnableOverScrollDrag,
                        false
                    )
                    mListEnableOverScrollBounce = getBoolean(
                        R.styleable.SmartRefreshListView_listEnableOverScrollBounce,
                        false
                    )
                    mListEnableNestedScroll =
                        getBoolean(R.styleable.SmartRefreshListView_listEnableNestedScroll, false)
                    mListDisableContentWhenRefresh =
                        getBoolean(
                            R.styleable.SmartRefreshListView_listDisableContentWhenRefresh,
                            false
                        )
                    mListDisableContentWhenLoading =
                        getBoolean(
                            R.styleable.SmartRefreshListView_listDisableContentWhenLoading,
                            false
                        )
                    mListCanRefresh = getBoolean(R.styleable.SmartRefreshListView_listCanRefresh, true)
                    mListCanLoad = getBoolean(R.styleable.SmartRefreshListView_listCanLoad, false)

                    // Read as a plain integer but used as dp by setDividerItemDecoration; 0 or
                    // less adds no divider.
                    mListDividerHeight = getInt(R.styleable.SmartRefreshListView_dividerHeight, 0)
                    mBgColor =
                        getColor(
                            R.styleable.SmartRefreshListView_listParentBackground,
                            Color.parseColor("#F0F0F0")
                        )

                    mListCanToTop =
                        getBoolean(R.styleable.SmartRefreshListView_listToTop, false)

                    mListToTopWidth =
                        getInt(R.styleable.SmartRefreshListView_listToTopWidth, 30)
                    mListToTopHeight =
                        getInt(R.styleable.SmartRefreshListView_listToTopHeight, 30)
                    // Stays null when the attribute is absent, and then no built-in back-to-top
                    // image is created.
                    mListToTopDrawable =
                        getDrawable(R.styleable.SmartRefreshListView_listToTopRes)
                    mListToTopIndex =
                        getInt(R.styleable.SmartRefreshListView_listToTopIndex, 3)
                    mListToTopBottom = getDimension(
                        R.styleable.SmartRefreshListView_listToTopBottom,
                        50f
                    )
                    mListToTopEnd = getDimension(
                        R.styleable.SmartRefreshListView_listToTopEnd,
                        50f
                    )

                    mListHeaderDelayDuration = getInt(
                        R.styleable.SmartRefreshListView_listHeaderDelayDuration,
                        500
                    )
                    mListFooterDelayDuration = getInt(
                        R.styleable.SmartRefreshListView_listFooterDelayDuration,
                        0
                    )
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context?) {
        if (context != null) {
            // Inflating with this as root attaches the layout's children directly into this
            // FrameLayout; bind then exposes them as typed views.
            RefreshListLayoutBinding.bind(
                LayoutInflater.from(context!!).inflate(R.layout.refresh_list_layout, this)
            ).run {
                mSmartRefreshLayout = this.smartLayout
                mRecyclerView = this.recyclerView
                mToTopContainer = this.toTopContainer
                mClassicsHeader = this.classicsHeader
                mClassicsFooter = this.classicsFooter
                parent.setBackgroundColor(mBgColor ?: Color.parseColor("#F0F0F0"))

                mSmartRefreshLayout?.apply {
                    //设置SmartRefreshLayout基础属性
                    setEnableLoadMoreWhenContentNotFull(mListEnableLoadMoreWhenContentNotFull)
                    setEnableAutoLoadMore(mListEnableAutoLoadMore)
                    setEnableOverScrollDrag(mListEnableOverScrollDrag)
                    setEnableOverScrollBounce(mListEnableOverScrollBounce)
                    setEnableNestedScroll(mListEnableNestedScroll)
                    setDisableContentWhenRefresh(mListDisableContentWhenRefresh)
                    setDisableContentWhenLoading(mListDisableContentWhenLoading)
                    //设置是否可以刷新
                    setEnableRefresh(mListCanRefresh)
                    //设置是否可以加载
                    setEnableLoadMore(mListCanLoad)
                    //设置下拉与上拉监听事件
                    setOnRefreshListener {
                        // The listener is looked up at event time, so it may be set after
                        // construction; with no listener the gesture is ignored.
                        mListener?.listRefresh()
                    }
                    // Always attached, so enabling load-more later through setEnableLoadMore(true)
                    // still reaches listLoadMore through this registration.
                    setOnLoadMoreListener { mListener?.listLoadMore() }
                }

                mRecyclerView?.apply {
                    //设置RecyclerView基础配置
                    mLinearLayoutManager = LinearLayoutManager(context)
                    layoutManager = mLinearLayoutManager
                    setHasFixedSize(true)
                    // Touch handling is delegated to CustomTouchListener for every touch on the
                    // list.
                    setOnTouchListener(CustomTouchListener())

                    itemAnimator?.run {
                        // A zero change duration removes the cross-fade that notifyItemChanged
                        // would otherwise play on updated rows.
                        changeDuration = 0L
                    }
                    // The scroll listener is always registered, so the to-top container and
                    // listToTopVisibility follow scrolling whether or not loading is enabled.
                    run {
                        addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                val layoutManager = recyclerView.layoutManager
                                if (layoutManager is LinearLayoutManager) {
                                    // For example, with mListToTopIndex 3 and first visible
                                    // position 5, isVisible is true; at position 1 it is false.
                                    val isVisible =
                                        (layoutManager.findFirstVisibleItemPosition() >= mListToTopIndex)
                                    // mListCanToTop is read on every scroll, so changing listToTop
                                    // later switches between these two branches.
                                    if (mListCanToTop) {
                                        mToTopContainer?.visibility =
                                            if (isVisible) View.VISIBLE else View.GONE
                                    } else {
                                        // Called on every scroll callback, so the listener
                                        // receives the same value many times in a row and must
                                        // tolerate repeats.
                                        mListToTopListener?.listToTopVisibility(isVisible)
                                    }
                                }
                            }
                        })
                    }
                }

                //设置分割线
                if (mListDividerHeight > 0) {
                    // An index of -1 appends the divider after any decorations already added.
                    setDividerItemDecoration(mListDividerHeight, -1)
                }

                //回到顶部
                mToTopContainer?.run container@{
                    // The container starts hidden and only the scroll listener can show it.
                    visibility = View.GONE
                    if (mListCanToTop) {
                        // Padding places the button away from the end and bottom edges; the float
                        // px values are truncated to Int.
                        setPadding(0, 0, mListToTopEnd.toInt(), mListToTopBottom.toInt())
                        // Inside this block, this is the drawable, which is why
                        // setImageDrawable(this) passes it and the outer container needs its
                        // label.
                        mListToTopDrawable?.run {
                            val toTopView = FrameLayout(context)
                            toTopView.setBackgroundResource(R.drawable.shape_list_to_top_bg)
                            val toTopImage = ImageView(context)
                            toTopImage.layoutParams = ViewGroup.LayoutParams(
                                DensityUtils.dp2px(mListToTopWidth),
                                DensityUtils.dp2px(mListToTopHeight)
                            )
                            toTopImage.setImageDrawable(this)
                            toTopView.addView(toTopImage)
                            this@container.addView(toTopView)
                            // A registered to-top listener fully replaces the default jump;
                            // otherwise any fling is stopped first so it cannot keep moving the
                            // list after the jump.
                            ViewUtils.setOnClick(toTopView) {
                                //设置了回到顶部监听时交给监听处理，否则直接滚动到顶部
                                if (mListToTopListener != null) {
                                    mListToTopListener?.listToTopClick()
                                } else {
                                    mRecyclerView?.stopScroll()
                                    // Resolves to this class's scrollToPosition, which aligns item
                                    // 0 with the top edge.
                                    scrollToPosition(0)
                                }
                            }
                        }
                    }
                }

                // Applied after the attribute values are read, so XML durations take effect; the
                // setters below can override them later.
                mClassicsHeader?.setFinishDuration(mListHeaderDelayDuration)
                mClassicsFooter?.setFinishDuration(mListFooterDelayDuration)
            }
        }
    }

    /**
     * 为回到顶部的容器内添加自己的View，如果配置了自己的ImageView请不要Add
     */
    fun addListToTopView(view: View?) {
        // The view is dropped when to-top is disabled or the view is null; if a drawable was also
        // configured, both views end up in the container.
        if (mListCanToTop && view != null) {
            mToTopContainer?.addView(view)
        }
    }

    /**
     * 刷新完成
     * @param refreshing true表示下拉刷新，false则表示上拉加载
     */
    fun finish(refreshing: Boolean) {
        // Only the animation matching the gesture is ended; passing the wrong flag leaves the
        // other one running.
        if (refreshing) {
            mSmartRefreshLayout?.finishRefresh()
        } else {
            mSmartRefreshLayout?.finishLoadMore()
        }
    }

    /**
     * 刷新完成
     */
    fun finishAll() {
        // Ends both animations, which is convenient when the caller does not track which gesture
        // started the request.
        mSmartRefreshLayout?.run {
            finishRefresh()
            finishLoadMore()
        }
    }

    /**
     * 列表定位
     */
    fun scrollToPosition(index: Int) {
        // Negative indexes are ignored. Offset 0 puts the target item's top at the list's top edge
        // instead of scrolling the least distance needed.
        if (mLinearLayoutManager != null && index >= 0) {
            mLinearLayoutManager?.scrollToPositionWithOffset(index, 0)
        }
    }

    /**
     * 绑定Adapter
     */
    fun setAdapter(adapter: BaseQuickAdapter<*, *>) {
        mRecyclerView?.adapter = adapter
    }


    /**
     * 对RecyclerView设置分割线
     *
     * @param height 高度单位dp
     * @param index  分割线在装饰列表中的插入位置，-1表示追加到末尾
     */
    fun setDividerItemDecoration(height: Int, index: Int) {
        // Each item, the last one included, gets a bottom gap of height dp, converted to px on
        // every layout pass.
        setItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // For example, height 8 gives a bottom gap of dp2px(8) px under every row.
                outRect.bottom = DisplayUtils.dp2px(context, height)
            }
        }, index)
    }

    /**
     * 设置是否可以加载
     */
    fun setEnableLoadMore(enable: Boolean) {
        // This changes only whether load-more is enabled; the load-more listener stays registered.
        mSmartRefreshLayout?.setEnableLoadMore(enable)
    }

    /**
     * 设置是否可以刷新
     */
    fun setEnableRefresh(enable: Boolean) {
        mSmartRefreshLayout?.setEnableRefresh(enable)
    }

    /**
     * 设置是否没有更多数据
     * @param noMore true时关闭上拉加载，false时开启上拉加载
     */
    fun setNoMoreData(noMore: Boolean) {
        // No more data is expressed by disabling load-more, so true hides the footer gesture and
        // false enables it again.
        setEnableLoadMore(!noMore)
    }

    /**
     * 设置头部延时关闭时间
     */
    fun setHeaderDelayDuration(duration: Int) {
        // The field is kept in sync so it holds the duration currently in use.
        mListHeaderDelayDuration = duration
        mClassicsHeader?.setFinishDuration(duration)
    }

    /**
     * 设置底部延时关闭时间
     */
    fun setFooterDelayDuration(duration: Int) {
        mListFooterDelayDuration = duration
        mClassicsFooter?.setFinishDuration(duration)
    }

    fun setItemDecoration(decoration: RecyclerView.ItemDecoration?, pos: Int) {
        // A null decoration is ignored; a negative pos appends it to the end of the decoration
        // list.
        if (decoration != null) mRecyclerView?.addItemDecoration(decoration, pos)
    }

    /**
     * These getters return null only if initView did not run with a context.
     */
    fun getRecyclerView(): RecyclerView? = mRecyclerView
    fun getSmartRefreshView(): SmartRefreshLayout? = mSmartRefreshLayout
    fun getClassicsFooter(): ClassicsFooter? = mClassicsFooter
    fun getClassicsHeader(): ClassicsHeader? = mClassicsHeader

    /**
     * The setter changes only the flag: it neither builds the button nor hides a container that is
     * already visible.
     */
    var listToTop: Boolean
        get() = mListCanToTop
        set(value) {
            mListCanToTop = value
        }

    fun getToTopContainer(): ViewGroup? = mToTopContainer

    /**
     * 刷新&加载Listener
     */
    fun setOnRefreshOrLoadListener(listener: OnRefreshOrLoadListener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.mListener = listener
    }

    /**
     * 顶部按钮Listener
     */
    fun setOnListToTopClickListener(listener: OnListToTopClickListener) {
        this.mListToTopListener = listener
    }

    /**
     * Both callbacks run from SmartRefreshLayout gestures; the receiver is expected to call finish
     * or finishAll when its data has loaded.
     */
    interface OnRefreshOrLoadListener {
        fun listRefresh()

        fun listLoadMore()
    }

    /**
     * listToTopClick is reached only through the built-in button, and listToTopVisibility only
     * while the built-in to-top is disabled.
     */
    interface OnListToTopClickListener {
        fun listToTopClick()

        fun listToTopVisibility(isVisible: Boolean)
    }
}
