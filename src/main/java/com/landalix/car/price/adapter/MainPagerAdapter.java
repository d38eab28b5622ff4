/*
 * Supplies the three pages of a view pager, creating a car price, oil price or information
 * fragment for positions 0, 1 and 2. It also records in currentFragment the fragment the pager
 * last made primary.
 */
package com.landalix.car.price.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.landalix.car.price.fragment.BaseFragment;
import com.landalix.car.price.fragment.CarPriceFragment;
import com.landalix.car.price.fragment.InformationFragment;
import com.landalix.car.price.fragment.OilPriceFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new CarPriceFragment();
                break;
            case 1:
                fragment = new OilPriceFragment();
                break;
            case 2:
                fragment = new InformationFragment();
                break;
        }
        // Any other position returns null; count keeps the pager to positions 0 to 2.
        return fragment;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof BaseFragment) {
            // setPrimaryItem runs as the page in view changes, so currentFragment follows it; it
            // is null until the first call, and an object that is not a BaseFragment leaves it
            // unchanged.
            this.currentFragment = (BaseFragment) object;
        }
    }

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private static final int count = 3;
    public BaseFragment currentFragment;
}
