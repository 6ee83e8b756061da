/*
 * Serves pager pages from a list of MySelectStockFragmentTab entries. Each entry supplies a
 * fragment class, its arguments and a page title. Every page reports POSITION_NONE, so a data-set
 * change makes the pager rebuild its pages.
 */
package com.obdenix.brokermarkclientv2.kyb.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdenix.brokermarkclientv2.selectStock.adapter.MySelectStockFragmentTab;

import java.util.ArrayList;

public class KYBFragmentAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private ArrayList<MySelectStockFragmentTab> pageItems;

    /**
     * The pages are built from pageItems with the given FragmentManager and context.
     */
    protected KYBFragmentAdapter(FragmentManager fm, Context context, ArrayList<MySelectStockFragmentTab> pageItems){
        super(fm);
        this.context = context;
        this.pageItems = pageItems;
    }


    @Override
    public int getCount() {
        return pageItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        MySelectStockFragmentTab item = pageItems.get(position);
        // Each call creates a new instance by class name through Fragment.instantiate, so the
        // fragment class needs a public no-argument constructor. The entry's args become the
        // fragment's arguments.
        return Fragment.instantiate(context, item.fragmentClass.getName(), item.args);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return pageItems.get(position).title;
    }


    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE tells the pager that no existing page keeps its place, so
        // notifyDataSetChanged discards and recreates every page.
        return POSITION_NONE;
    }

}
