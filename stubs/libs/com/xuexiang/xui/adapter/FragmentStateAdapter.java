// Stand-in for XUI's FragmentStateAdapter: a FragmentStatePagerAdapter; subclasses give the pages and their titles.
package com.xuexiang.xui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class FragmentStateAdapter extends FragmentStatePagerAdapter {

    @SuppressWarnings("deprecation")
    public FragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }
}
