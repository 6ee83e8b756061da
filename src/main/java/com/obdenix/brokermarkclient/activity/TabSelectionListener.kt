/*
 * On each tab selection, walks every tab of the given TabLayout and has MainActivity mark only the
 * tab at the selected position as selected, clearing the rest; reselect and unselect events are
 * ignored.
 */
package com.obdenix.brokermarkclient.activity

import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val layout: TabLayout, private val activity : MainActivity) : TabLayout.OnTabSelectedListener {
    private var selectedIndex = 0
    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            selectedIndex = tab.position
            val tabCount = layout.getTabCount()
            for (i in 0 until tabCount) {
                // 获取当前索引对应的 Tab
                val currentTab = layout.getTabAt(i)
                activity.updateTabViewSelection(currentTab, i == selectedIndex)
            }
        }


    }
}
