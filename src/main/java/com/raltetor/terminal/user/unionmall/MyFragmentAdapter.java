/*
 * Feeds the union-mall pager one hot page plus one column page per tab, creating a new fragment on
 * each getItem call.
 */
package com.raltetor.terminal.user.unionmall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Page 0 is the hot page (UnionMallFragment); page n shows the column at tabs.get(n-1).
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private List<TabsBean> tabs;

    public MyFragmentAdapter(FragmentManager fm, List<TabsBean> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new UnionMallFragment();
        }
        TabsBean tab = tabs.get(position - 1);
        return UnionColumnFragment.newInstance(tab.getId(), tab.getColumnName());
    }

    @Override
    public int getCount() {
        // There is one page more than there are tabs: 3 tabs give 4 pages, and position 2 reads
        // tabs.get(1).
        return tabs.size() + 1;
    }
}
