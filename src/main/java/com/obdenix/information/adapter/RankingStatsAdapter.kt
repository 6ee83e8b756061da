/*
 * Binds most-read ranking rows in one of two modes. Report mode shows broker, title, author and
 * write date, and opens the report on tap. Stock mode shows name and code, and opens the stock.
 * Every row also gets four star views whose fill RankFilterRepository computes from the read-user
 * count and the current filter. The mode flag and the filter fields are shared by convert,
 * itemClick and buildTitleHtml; updateFilter changes them and rebinds all rows, so titles and
 * clicks follow the latest mode.
 */
package com.obdenix.information.adapter

import android.text.TextUtils
import android.view.ViewGroup
import com.obdenix.information.R
import com.obdenix.information.model.RankingStatsResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import filter.RankFilterRepository

class RankingStatsAdapter(list: ArrayList<RankingStatsResult.MostReadBean>?) :
    BaseRvQuickAdapter<RankingStatsResult.MostReadBean>(R.layout.ranking_list_item, list) {

    /**
     * Selects the report or stock layout for titles and the entity type opened on click. The stars
     * do not read it.
     */
    private var isReportMode = true
    private var starFilterId: Long? = null
    private var starFilterType: Long? = null

    override fun convert(holder: BaseRvViewHolder, item: RankingStatsResult.MostReadBean) {
        val html = buildTitleHtml(item)
        holder.setText(
            R.id.tvTitle,
            NewsContentHelper.getInstance().toSpanned(
                html,
                tagHandler = CustomFontTagHandler(context, null, html)
            )
        )

        // Stops after the title when the layout has no star container. Clearing the container
        // drops stars left by the previous binding of a recycled holder.
        val starContainer = holder.itemView.findViewById<ViewGroup>(R.id.starContainer) ?: return
        starContainer.removeAllViews()

        // The star fill always uses READUSERCOUNT, whichever mode is active.
        val info = RankFilterRepository.getInstance()
            .starInfo(starFilterId, starFilterType, item.getREADUSERCOUNT())
        val fullStars = info.starCount

        // Four star slots: full, one partially transparent, then empty ones
        for (index in 0 until 4) {
            // Slots below starCount are full. The slot at starCount is drawn with starAlpha only
            // when starAlpha exceeds 0.1, and the remaining slots are empty. Example: starCount 3
            // with starAlpha 0.05 gives three full stars and one empty star. Null views are not
            // added.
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

    fun updateFilter(starFilterId: Long?, starFilterType: Long?, reportMode: Boolean) {
        this.starFilterId = starFilterId
        this.starFilterType = starFilterType
        this.isReportMode = reportMode
        // Title text, click target and stars all depend on these fields, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        if (position < 0 || position >= data.size) {
            return
        }

        val item = data[position]
        val bean = CommonEsBean()
        // Report mode opens the report by OBJID. Stock mode opens the stock by its code.
        if (isReportMode) {
            bean.id = item.getOBJID()
            bean.type = "REPORT"
        } else {
            bean.setSTKCODE(item.getSTKCODE())
            bean.type = "STOCK"
        }
        NewsContentHelper.getInstance().openEntityDetail(bean, null, null)
    }

    private fun buildTitleHtml(item: RankingStatsResult.MostReadBean?): String {
        val buffer = StringBuilder()
        item?.let {
            // In report mode the title is never empty, because the parenthesized author and date
            // part is always appended. Broker and title are each skipped when blank.
            if (isReportMode) {
                val brokerName = NewsContentHelper.getInstance().replaceClassWithColor(it.getBROKERNAME())
                if (StringUtils.isBlank(brokerName).not()) {
                    buffer.append("<font color='#999999'>")
                    buffer.append(brokerName)
                    buffer.append("</font>")
                }

                val title = NewsContentHelper.getInstance().replaceClassWithColor(it.getTITLE())
                if (StringUtils.isBlank(title).not()) {
                    if (TextUtils.isEmpty(buffer).not()) {
                        buffer.append("&nbsp;")
                    }
                    buffer.append(title)
                }

                // Separates the date part from any text before it. With an empty buffer the title
                // starts directly with the parenthesis.
                if (TextUtils.isEmpty(buffer).not()) {
                    buffer.append("&nbsp;")
                }
                buffer.append("<font color='#999999'>(")
                val author = NewsContentHelper.getInstance().replaceClassWithColor(it.getORIGINALAUTHOR())
                if (StringUtils.isBlank(author).not()) {
                    buffer.append(author)
                    buffer.append("&nbsp;")
                }
                // Formats the write time with a two-digit year, month and day pattern. The author,
                // when present, is followed by a non-breaking space before the date.
                buffer.append(DateUtils.formatTime(it.getWRITETIME(), "yy/MM/dd"))
                buffer.append(")</font>")
            } else {
                var stockName = NewsContentHelper.getInstance()
                    .replaceClassWithColor(it.getSTKNAME())
                val stockCode = NewsContentHelper.getInstance()
                    .replaceClassWithColor(it.getSTKCODE())
                // Fall back to the name looked up by stock code
                if (StringUtils.isBlank(stockName) && StringUtils.isBlank(stockCode).not()) {
                    stockName = NewsContentHelper.getInstance().getStockName(stockCode)
                }

                // Stock mode returns an empty title before writing any markup when neither name
                // nor code is left after the lookup.
                if (StringUtils.isBlank(stockName) && StringUtils.isBlank(stockCode)) {
                    return ""
                }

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
        }

        // A non-empty title is wrapped in an outer font tag, and every font substring becomes
        // customFont. This matches the CustomFontTagHandler that convert passes to toSpanned.
        return if (TextUtils.isEmpty(buffer)) {
            ""
        } else {
            "<font>$buffer</font>".replace("font", "customFont")
        }
    }
}
