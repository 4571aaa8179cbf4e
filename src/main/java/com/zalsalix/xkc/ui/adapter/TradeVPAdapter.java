/*
 * Feeds a view pager from a fixed fragment list. Because it extends FragmentPagerAdapter,
 * fragments that have been created stay in the fragment manager and are reused, so getItem is only
 * called for a page the manager does not already hold.
 */
package com.zalsalix.xkc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalsalix.xkc.ui.fragment.TradeChildFragment;

import java.util.List;

public class TradeVPAdapter extends FragmentPagerAdapter {
    /**
     * The class's simple name, joined with a page position, forms the tag used to look a page up
     * in the fragment manager.
     */
    private static final String tag = TradeChildFragment.class.getSimpleName();
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public TradeVPAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int i) {
        // Whatever this lookup finds, the page returned is the list entry at that position.
        TradeChildFragment fragment = (TradeChildFragment) fragmentManager.findFragmentByTag(tag + i);
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
