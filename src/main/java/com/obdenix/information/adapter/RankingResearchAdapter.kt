/*
 * Binds ranking rows that pair a stock with a count. Each row gets an HTML title of name, code and
 * count, plus four star views whose fill RankFilterRepository works out from the current filter
 * and the row's count. The filter id, the filter type and showTimesCount are shared by convert,
 * getRankValue and buildTitleHtml. updateFilter is the way to change them, and it rebinds every
 * row afterwards. Tapping a row opens the stock's detail through NewsContentHelper.
 */
package com.obdenix.information.adapter

import android.text.TextUtils
import android.view.ViewGroup
import com.obdenix.information.R
import com.obdenix.information.model.RankingResearchResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import filter.RankFilterRepository

class RankingResearchAdapter(list: ArrayList<RankingResearchResult.StockRanksBean>?) :
    BaseRvQuickAdapter<RankingResearchResult.StockRanksBean>(R.layout.ranking_list_item, list) {

    /**
     * Chooses which count ranks a row: TIMES when true, COMPANY_COUNT when false. It also picks
     * the unit suffix the title shows after the count.
     */
    private var showTimesCount = true
    private var starFilterId: Long? = null
    private var starFilterType: Long? = null

    override fun convert(holder: BaseRvViewHolder, item: RankingResearchResult.StockRanksBean) {
        val html = buildTitleHtml(item)
        holder.setText(
            R.id.tvTitle,
            NewsContentHelper.getInstance().toSpanned(
                html,
                tagHandler = CustomFontTagHandler(context, null, html)
            )
        )

        // A layout without the star container keeps only the title. The container is cleared first
        // because a recycled holder still carries the stars of the row it showed before.
        val starContainer = holder.itemView.findViewById<ViewGroup>(R.id.starContainer) ?: return
        starContainer.removeAllViews()

        val info = RankFilterRepository.getInstance()
            .starInfo(starFilterId, starFilterType, getRankValue(item))
        val fullStars = info.starCount

        // Four star slots: full, one partially transparent, then empty ones
        for (index in 0 until 4) {
            // Example: starCount 2 with starAlpha 0.5 gives full, full, a star at alpha 0.5, then
            // empty. With starAlpha of 0.1 or less the third slot is empty instead. A starCount of
            // 4 or more fills every slot. A null view from createStarView leaves its slot out, so
            // the row shows fewer stars.
            when {
                index < fullStars -> {
                    RankFilterRepository.getInstance()
                        .createStarView(context, true, 0.0f)
                        ?.also { starContainer.addView(it) }
                }

                info.starAlpha > 0.1 && index == fullStars -> {
                    RankFilterRepository.getInstance()
                        .createStarView(context, true, info.starAlpha)
                        ?.also { starContainer.addView(it) }
                }

                else -> {
                    RankFilterRepository.getInstance()
                        .createStarView(context, false, 0.0f)
                        ?.also { starContainer.addView(it) }
                }
            }
        }
    }

    fun updateFilter(starFilterId: Long?, starFilterType: Long?, showTimesCount: Boolean) {
        this.starFilterId = starFilterId
        this.starFilterType = starFilterType
        this.showTimesCount = showTimesCount
        // Both the title count and the star fill read these fields, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // Out-of-range positions are ignored after the base click handling has run.
        if (position < 0 || position >= data.size) {
            return
        }

        val item = data[position]
        val bean = CommonEsBean()
        bean.setSTKCODE(item.getSTKCODE())
        bean.type = "STOCK"
        NewsContentHelper.getInstance().openEntityDetail(bean, null, null)
    }

    /**
     * A null item counts as 0, which also hides the count in the title. COMPANY_COUNT is widened
     * to Long so both modes return one type.
     */
    private fun getRankValue(item: RankingResearchResult.StockRanksBean?): Long {
        if (item == null) {
            return 0L
        }
        return if (showTimesCount) item.getTIMES() else item.getCOMPANY_COUNT().toLong()
    }

    private fun buildTitleHtml(item: RankingResearchResult.StockRanksBean?): String {
        val buffer = StringBuilder()
        item?.let {
            var stockName = NewsContentHelper.getInstance()
                .replaceClassWithColor(it.stockKv?.name)
            val stockCode = NewsContentHelper.getInstance()
                .replaceClassWithColor(it.getSTKCODE())
            // Fall back to the name looked up by stock code
            if (StringUtils.isBlank(stockName) && StringUtils.isBlank(stockCode).not()) {
                stockName = NewsContentHelper.getInstance().getStockName(stockCode)
            }

            // Name and code share one colored span, joined by a non-breaking space when both are
            // present. The span is skipped when both are blank.
            if (StringUtils.isBlank(stockName).not() || StringUtils.isBlank(stockCode).not()) {
                buffer.append("<font color='#0b7cd0'>")
                if (StringUtils.isBlank(stockName).not()) {
                    buffer.append(stockName)
                }
                if (StringUtils.isBlank(stockCode).not()) {
                    if (StringUtils.isBlank(stockName).not()) {
                        buffer.append("&nbsp;")
                    }
                    buffer.append(stockCode)
                }
                buffer.append("</font>")
            }

            val rankValue = getRankValue(it)
            // A count of 0 or less is left out. Example: name ABC, code 600000 and TIMES 5 with
            // showTimesCount give the colored ABC&nbsp;600000 span, then &nbsp;, then a second
            // span holding 5 and the times suffix.
            if (rankValue > 0) {
                if (TextUtils.isEmpty(buffer).not()) {
                    buffer.append("&nbsp;")
                }
                buffer.append("<font color='#999999'>")
                buffer.append(rankValue)
                buffer.append(if (showTimesCount) "次" else "家")
                buffer.append("</font>")
            }
        }

        // An empty buffer gives an empty title. Otherwise the text is wrapped in an outer font
        // tag, and every occurrence of font is renamed to customFont. convert then spans the
        // result with a CustomFontTagHandler.
        return if (TextUtils.isEmpty(buffer)) {
            ""
        } else {
            "<font>$buffer</font>".replace("font", "customFont")
        }
    }
}
