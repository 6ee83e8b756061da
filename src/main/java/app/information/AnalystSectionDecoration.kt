/*
 * Draws section headers for a RecyclerView whose adapter positions line up with the `sections`
 * list. getItemOffsets reserves headerHeight pixels above position 0 and above every item whose
 * non-empty section differs from the item before it. onDraw fills that gap with a background strip
 * and the section name. onDrawOver then paints a sticky header for the first visible item, which
 * is pushed upward as the last item of its section scrolls away. All three methods read the same
 * list, so it must match the adapter's order and size.
 */
package app.information

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdenix.information.model.AllAnalystResult
import com.obdenix.mobile.baseui.R
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R.color

class AnalystSectionDecoration : RecyclerView.ItemDecoration {
    /**
     * Indexed directly by adapter position; a null entry at a checked position would throw at the
     * `!!` dereferences.
     */
    private var sections: java.util.ArrayList<com.obdenix.information.model.AllAnalystResult.AnalystsBean?>? =
        null
    private val backgroundPaint: Paint
    private val textPaint: TextPaint
    private val textBounds = Rect()
    /**
     * Stays 0 when no context is given, so no space is reserved and headers are drawn with zero
     * height and default paint colours.
     */
    private var headerHeight: Int

    constructor(context: Context?, sections: java.util.ArrayList<AllAnalystResult.AnalystsBean?>?) {
        this.sections = sections
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint = TextPaint(
            Paint.ANTI_ALIAS_FLAG
        )
        headerHeight = 0
        if (context != null) {
            headerHeight = context.resources.getDimensionPixelSize(R.dimen.dp30)
            backgroundPaint.color = context.resources
                .getColor(color.windowBackground, null)
            textPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.sp15).toFloat()
            textPaint.color = context.resources.getColor(color.textColorHint, null)
        }
    }

    /**
     * Only swaps the list; the caller must trigger a relayout for the new offsets to take effect.
     */
    fun setSections(sections: java.util.ArrayList<AllAnalystResult.AnalystsBean?>?) {
        this.sections = sections
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (sections == null) {
            return
        }
        val layoutParams = view.layoutParams
        if (layoutParams is RecyclerView.LayoutParams) {
            val p: RecyclerView.LayoutParams = layoutParams

            // 获取view的位置
            val position: Int = p.viewAdapterPosition
            // Positions outside the list, including NO_POSITION (-1) for views being removed, get
            // no offset.
            if (sections!!.isEmpty() || position < 0 || position >= sections!!.size) {
                return
            }
            // The first item always gets a header, even when its section is empty.
            if (position == 0) {
                // Kotlin's indexed set calls Rect.set(left, top, right, bottom), so only the top
                // is offset by headerHeight.
                outRect[0, headerHeight, 0] = 0
                return
            }

            //在特定条目中将高度空出来，以便绘制内容
            val section: String? = sections!![position]!!.section
            // Example: sections A, A, B give headers at positions 0 and 2 but not 1; an empty
            // section never opens a header.
            if (!StringUtils.isEmpty(section) && section != sections!![position - 1]!!.section) {
                outRect[0, headerHeight, 0] = 0
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // The strip spans the parent's width inside its horizontal padding.
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight
        val ch = parent.childCount
        for (i in 0 until ch) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams? = child.layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                val childPos = params.viewAdapterPosition
                // Must use the same rules as getItemOffsets, or text would be painted over items
                // that had no space reserved.
                if (sections == null || sections!!.isEmpty() || childPos < 0 || childPos >= sections!!.size) {
                    continue
                }
                if (childPos == 0) {
                    drawSectionHeader(c, left, right, child, params, childPos)
                    continue
                }
                val section: String? = sections!![childPos]!!.section
                if (!StringUtils.isEmpty(section)
                    && section != sections!![childPos - 1]!!.section
                ) {
                    drawSectionHeader(c, left, right, child, params, childPos)
                }
            }
        }
    }

    private fun drawSectionHeader(
        canvas: Canvas,
        left: Int,
        right: Int,
        view: View,
        params: RecyclerView.LayoutParams, childPos: Int
    ) {
        if (sections == null) {
            return
        }
        // Fills exactly the band reserved by getItemOffsets, which sits just above the child's top
        // margin.
        canvas.drawRect(
            left.toFloat(),
            (view.top - params.topMargin - headerHeight).toFloat(),
            right.toFloat(),
            (view.top - params.topMargin).toFloat(),
            backgroundPaint
        )
        textPaint.getTextBounds(
            sections!![childPos]!!.section, 0, sections!![childPos]!!.section.length, textBounds
        )
        // The baseline sits (headerHeight/2 - textHeight/2) above the band's bottom. With
        // headerHeight 90 and text height 30, the band spans 90..0 above the margin and the
        // baseline lands 30 above it, which centres the text.
        canvas.drawText(
            sections!![childPos]!!.section,
            view.paddingLeft.toFloat(),
            (view.top - params.topMargin - (headerHeight / 2 - textBounds.height() / 2)).toFloat(),
            textPaint
        )
    }

    /**
     * Runs after the children are drawn, so the sticky header covers whatever item is scrolled
     * under it.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (sections == null) {
            return
        }

        //popSticky
        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            //获取锚点条目位置
            val anchorPos: Int = layoutManager.findFirstVisibleItemPosition()
            if (sections!!.isEmpty() || anchorPos < 0 || anchorPos >= sections!!.size) {
                return
            }
            //得到条目对应section的name
            val title: String = sections!![anchorPos]!!.section
            // Records whether the canvas was saved and translated, so restore is called only to
            // match save.
            var flag = false
            val vh: RecyclerView.ViewHolder? = parent.findViewHolderForAdapterPosition(anchorPos)
            if (vh != null) {
                val itemView: View = vh.itemView
                if (itemView != null) {
                    flag = true
                    //当下一个section跟当前section不同，且当前条目的view离顶部距离不足mHeaderHeight，将canvas对标其向上移动
                    if (anchorPos + 1 < sections!!.size && !StringUtils.isEmpty(title)
                        && title != sections!![anchorPos + 1]!!.section
                        && itemView.height + itemView.top < headerHeight
                    ) {
                        // Push-up effect. With headerHeight 90 and an item of height 100 at top
                        // -50, its bottom is at 50, so the header shifts by -40 and its bottom
                        // edge tracks the section's last item.
                        c.save()
                        c.translate(0f, (itemView.height + itemView.top - headerHeight).toFloat())
                    } else {
                        // Without a section change or overlap, the header stays pinned and no
                        // restore is needed.
                        flag = false
                    }
                    //绘制头部吸顶布局
                    c.drawRect(
                        parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(),
                        (parent.right - parent.paddingRight).toFloat(), (parent.paddingTop + headerHeight).toFloat(),
                        backgroundPaint
                    )
                    // Example: paddingTop 0, headerHeight 90, text height 30 gives a baseline at
                    // 90 - (45 - 15) = 60.
                    textPaint.getTextBounds(title, 0, title.length, textBounds)
                    // 文字在顶部布局中垂直居中，baseline为顶部布局的上沿 + 顶部布局的高度一半 + bounds高度的一半
                    c.drawText(
                        title, itemView.paddingLeft.toFloat(),
                        (parent.paddingTop + headerHeight - (headerHeight / 2 - textBounds.height() / 2)).toFloat(), textPaint
                    )
                }
            }
            //如果需要位移canvas，执行restore()
            if (flag) {
                c.restore()
            }
        }
    }
}
