/*
 * Base screen that builds a title bar, a tab row and a ViewPager from four subclass hooks. Titles
 * and fragments are read once in onCreate and captured by an anonymous FragmentPagerAdapter.
 * TabLayout is linked to the pager, the start page is chosen, and only then is the selection
 * listener attached.
 */
package com.lanvonix.gphone.faceshow.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvonix.gphone.faceshow.R;

/**
 * Title bar, tabs and a pager over the subclass's fragments. The tab listener is added after the
 * first tab is set, so onTabSelectedIndex only reports later tab changes.
 */
public abstract class BaseTabLayoutActivity extends FaceShowBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tab_layout);
        // The subclass gets the title bar before the pager exists, so it must not depend on the
        // tabs here.
        initTitleBar(findViewById(R.id.title_bar));

        final String[] titles = initTabTitleList();
        final Fragment[] fragments = initFragmentList();
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // getPagerCount must not exceed the length of either array, or getItem or getPageTitle
        // throws an index error.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return getPagerCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // setupWithViewPager builds the tabs from the adapter's count and page titles.
        tabLayout.setupWithViewPager(viewPager);
        // Moving the pager before the listener is added means a start index of, say, 2 does not
        // call onTabSelectedIndex.
        viewPager.setCurrentItem(initTabIndex());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reports the new tab's position, which is the same as the pager index.
                onTabSelectedIndex(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Receives the included title bar (title_layout_left_img, title_layout_title).
     */
    public abstract void initTitleBar(View titlebar);

    public abstract String[] initTabTitleList();

    public abstract Fragment[] initFragmentList();

    public abstract int getPagerCount();

    /**
     * Start page; the default 0 opens the first tab.
     */
    public int initTabIndex() {
        return 0;
    }

    /**
     * Hook for later tab changes; does nothing by default.
     */
    public void onTabSelectedIndex(int position) {
    }
}
