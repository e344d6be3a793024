package com.melvonia.cleaner.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ai;

import java.util.List;

/**
 * Pages come from the list as given; the reference is stored, not copied. a(i) needs i within the
 * list, and b() returns its size.
 */
public class MainPagerAdapter extends ai {
    private List fragments;

    public MainPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment a(int i) {
        return (Fragment) fragments.get(i);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
