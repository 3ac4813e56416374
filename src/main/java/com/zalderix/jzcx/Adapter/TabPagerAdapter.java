/*
 * Serves a fixed array of ready-made fragments to a ViewPager, one page per slot. Each tab's title
 * comes from a parallel array at the same index.
 */
package com.zalderix.jzcx.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Fixed pages under their tab titles, for the screens that show their fragments as tabs.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;
    private final String[] titles;

    public TabPagerAdapter(FragmentManager fm, Fragment[] pages, String[] titles) {
        // Only the page on screen is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
