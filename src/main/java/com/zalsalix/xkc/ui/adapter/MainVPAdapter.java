/*
 * Supplies a view pager with the fragment at each position of a list the caller passes in, and
 * reports the list's size as the page count.
 */
package com.zalsalix.xkc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainVPAdapter extends FragmentStatePagerAdapter {
    /**
     * This is the caller's list itself, so any edit the caller makes to it changes what getItem
     * and getCount return.
     */
    List<Fragment> fragments;

    public MainVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
