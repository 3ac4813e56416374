/*
 * Builds a two-tab history screen. initView sets the title, hands the station-query and
 * lat/lon-query history fragments to a ViewPager through TabPagerAdapter, and lets TabLayout draw
 * one tab per page. initDatas and initListener do nothing.
 */
package com.zalderix.jzcx.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalderix.jzcx.Adapter.TabPagerAdapter;
import com.zalderix.jzcx.Base.MyBaseActivity;
import com.zalderix.jzcx.Fragment.JdHistoryFragment;
import com.zalderix.jzcx.Fragment.JzHistoryFragment;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.View.MyTitleBar;

/**
 * 查询记录: the station query list and the lat/lon query list as two tabs.
 */
public class JzHistoryActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_jz_history1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setRegisteredEventBus(false);
        MyTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("查询记录");
        // pages and titles pair by index, because TabPagerAdapter reads titles[position] for each
        // page, so both arrays must keep the same length and order.
        Fragment[] pages = {new JzHistoryFragment(), new JdHistoryFragment()};
        String[] titles = {"基站查询", "经纬度查询"};
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages, titles));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListener() {
    }
}
