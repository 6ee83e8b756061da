/*
 * Builds the pages of a ViewPager from a list of tabs, each naming a fragment class and its
 * arguments, and keeps a PagerSlidingTabStrip in step with that list. The constructor attaches the
 * adapter to the pager and the strip. addTab and clearTabs change both the strip and the tab list.
 * getItem creates a new fragment for a tab, with the shared arguments merged in. Because
 * getItemPosition always reports POSITION_NONE, each notifyDataSetChanged makes the pager rebuild
 * all its pages.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Set;

/**
 * 我的自选界面
 */

public class MySelectStockFragmentAdapter extends FragmentStatePagerAdapter{

    private Context context;
    private ArrayList<MySelectStockFragmentTab> tabs;

    private PagerSlidingTabStrip tabStrip;

    /**
     * Optional arguments shared by all tabs, set with setArguments. They are merged under each
     * tab's own arguments, and only fragments created afterwards see them.
     */
    private Bundle arguments;

    /**
     * Layout inflated for each tab view; it must contain a TextView with the id tab_title.
     */
    private int tabLayoutRes;

    public MySelectStockFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager viewPager,int tabLayoutRes) {
        super(fm);
        tabs = new ArrayList<>();
        context = viewPager.getContext();
        this.tabStrip = tabStrip;
        // The pager is attached before any tab exists, so it starts with zero pages.
        viewPager.setAdapter(this);
        this.tabStrip.setViewPager(viewPager);
        this.tabLayoutRes=tabLayoutRes;
    }

    public void addTab(String type, String name, Class<?> cl, Bundle args) {
        MySelectStockFragmentTab tab = new MySelectStockFragmentTab(type, name, cl, args);
        addEntry(tab);
    }

    private void addEntry(MySelectStockFragmentTab entry) {
        if (null == entry)
            return;
        // The tab view joins the strip before the entry joins the list. notifyDataSetChanged then
        // lets the pager create the new page.
        View v=LayoutInflater.from(context).inflate(tabLayoutRes,null,false);
        ((TextView)v.findViewById(R.id.tab_title)).setText(entry.title);
        tabStrip.addTab(v);
        tabs.add(entry);
        notifyDataSetChanged();
    }

    public Fragment getFragment(int position){
        if(tabs!=null && position>=0 && position<tabs.size()){
            // Returns the first fragment getItem made for this tab, or null before any exists.
            // Out-of-range positions also return null.
            return tabs.get(position).getFragment();
        }
        return null;
    }

    public void clearTabs(){
        // Returning early on an empty list skips clearing the strip and rebuilding the pager.
        if (tabs.isEmpty()){
            return;
        }
        tabStrip.removeAllTab();
        tabs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        MySelectStockFragmentTab tab =  tabs.get(position);

        // Without shared arguments the tab's own Bundle is passed as is; otherwise a merged copy
        // is built.
        Bundle args = arguments == null ? tab.arguments : mergeArguments(arguments, tab.arguments);
        Fragment fragment = Fragment.instantiate(context,
                tab.fragmentClass.getName(), args);
        // Only the first fragment created for a tab is stored. Later ones, made when the pager
        // rebuilds, are returned but not stored, so getFragment keeps returning the first.
        if(tab.getFragment()==null){
            tab.setFragment(fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    public void setArguments(Bundle arguments){
        this.arguments = arguments;
    }

    /**
     * Copies src and then dest into a new Bundle, so dest wins on shared keys: src {a:1} and dest
     * {a:2, b:3} give {a:2, b:3}. Only getString is used, so a value that is not a String arrives
     * as null.
     */
    private Bundle mergeArguments(Bundle src, Bundle dest){
        Bundle result = new Bundle();
        if(src != null){
            Set<String> keys = src.keySet();
            for (String key : keys) {
                result.putString(key, src.getString(key));
            }
        }
        if(dest != null){
            Set<String> keys = dest.keySet();
            for (String key : keys) {
                result.putString(key, dest.getString(key));
            }
        }
        return result;
    }
    /**
     * Unlike getFragment there is no range check here, so an index outside the tab list throws;
     * the same holds for getClassName.
     */
    public Bundle getArguments(int index){
        return tabs.get(index).arguments;
    }

    public String getClassName(int index){
        return tabs.get(index).fragmentClass.getName();
    }

    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
