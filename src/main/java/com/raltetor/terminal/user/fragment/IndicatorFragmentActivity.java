/*
 * Base screen that builds a tab strip and a ViewPager from the TabInfo list a subclass fills in
 * supplyTabs. Each title is a TextView that moves the pager to its index, the pager creates each
 * page's fragment from its class, and page changes recolor the titles through selectTab so strip
 * and pager stay in step.
 */
package com.raltetor.terminal.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.terminal.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host: a row of titles over a ViewPager, one page per TabInfo from supplyTabs.
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity {

    private List<TabInfo> tabs = new ArrayList<>();
    private LinearLayout llTabs;
    private ViewPager vpTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicator_tabs);
        llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        vpTabs = (ViewPager) findViewById(R.id.vp_tabs);
        // The subclass fills tabs before any view or adapter reads it; the returned index is the
        // page shown first.
        int current = supplyTabs(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tv = new TextView(this);
            tv.setText(tabs.get(i).name);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpTabs.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every title an equal share of the row.
            llTabs.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // FragmentPagerAdapter passes setUserVisibleHint on, so BaseFragment's lazy load works.
        vpTabs.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Built by class name, so each tab's fragment class needs a public no-argument
                // constructor; the pager calls this only when it holds no fragment for that
                // position.
                return Fragment.instantiate(IndicatorFragmentActivity.this, tabs.get(position).clazz.getName());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        vpTabs.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Moves without animation; selectTab is also called directly because the pager does not
        // report a page that is already current, such as 0 at start.
        vpTabs.setCurrentItem(current, false);
        selectTab(current);
    }

    private void selectTab(int position) {
        // Highlights the title at position and greys the rest; a position outside the row greys
        // them all.
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            ((TextView) llTabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.orange_light : R.color.grey_color2));
        }
    }

    /**
     * 添加标签页,返回初始选中的位置
     */
    protected abstract int supplyTabs(List<TabInfo> tabs);

    public void back(View view) {
        finish();
    }

    public static class TabInfo {
        private int id;
        private String name;
        private Class<? extends Fragment> clazz;

        public TabInfo(int id, String name, Class<? extends Fragment> clazz) {
            this.id = id;
            this.name = name;
            this.clazz = clazz;
        }
    }
}
