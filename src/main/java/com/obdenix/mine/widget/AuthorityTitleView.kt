/*
 * A header row built from the authority list item layout. Construction inflates the layout into
 * this view, binds it, and fills the three columns with fixed titles at 13 and the primary text
 * colour. applyNightMode can later switch the three text colours and the topParent background
 * between night and light resources. It relies on the binding that init creates.
 */
package com.obdenix.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.obdenix.mine.R
import com.obdenix.xnframework.app.R as AppR
import databinding.AuthorityListItemBinding

class AuthorityTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, i: Int = 0) : LinearLayoutCompat(context, attrs, i) {

    /**
     * Set once in initViews. It stays null only if initViews returns early, and then
     * applyNightMode has no effect.
     */
    private var binding : AuthorityListItemBinding ?= null

    init {
        initViews(context)
    }
    private fun initViews(context: Context?) {
        if (context == null) return
        val myInflater: LayoutInflater = LayoutInflater.from(context)
        // Passing this as root attaches the layout's children to this view and returns this view,
        // so bind finds tvName, tvReadAuth, tvDownAuth and topParent among its children.
        val itemView = myInflater.inflate(R.layout.authority_list_item, this)
        binding = AuthorityListItemBinding.bind(itemView)
        binding?.let {
            it.tvName.apply {
                // TextView.setTextSize(float) takes scaled pixels, so every title is 13sp.
                textSize = 13f
                text = context.getString(AppR.string.title_broker)
                setTextColor(context.getColor(AppR.color.textColorPrimary))
            }
            it.tvReadAuth.apply {
                textSize = 13f
                text = context.getString(AppR.string.title_read)
            }
            it.tvDownAuth.apply {
                textSize = 13f
                text = context.getString(AppR.string.title_download)
            }
        }
    }
    /**
     * Replaces the text colour set in initViews for all three titles. Only topParent gets a
     * background colour. Does nothing before the binding exists.
     */
    fun applyNightMode(night: Boolean) {
        binding?.let {
            // getColor is given a null theme, so each colour resource is read without theme
            // attributes.
            it.tvName.setTextColor(resources.getColor(
                if (night) AppR.color.textColorPrimaryNight else AppR.color.textColorPrimaryLight,
                null
            ))
            it.tvReadAuth.setTextColor(resources.getColor(
                if (night) AppR.color.textColorPrimaryNight else AppR.color.textColorPrimaryLight,
                null
            ))
            it.tvDownAuth.setTextColor(resources.getColor(
                if (night) AppR.color.textColorPrimaryNight else AppR.color.textColorPrimaryLight,
                null
            ))
            it.topParent.setBackgroundColor(resources.getColor(
                if (night) AppR.color.colorViewBgNight else AppR.color.colorViewBgLight,
                null
            ))
        }
    }
}
