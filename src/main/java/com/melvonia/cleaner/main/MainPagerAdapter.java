package com.melvonia.cleaner.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages come from the list as given; the reference is stored, not copied. getItem(i) needs i within the
 * list, and getCount() returns its size.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private List fragments;

    public MainPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
