/*
 * Supplies one InformChildFragment page per CarInfo in the public categories list. Each page gets
 * its CarInfo and the shared pick callback. Callers change the list directly and then notify the
 * adapter.
 */
package com.landalix.car.price.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landalix.car.price.fragment.InformChildFragment;
import com.landalix.car.price.listener.ItemPickListener;
import com.landalix.car.price.model.CarInfo;

import java.util.ArrayList;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {

  private ItemPickListener updateCallback;

  public final ArrayList<CarInfo> categories = new ArrayList<>();

  public final void setUpdateCallback(ItemPickListener itemPickListener) {
    updateCallback = itemPickListener;
  }

  public CategoryPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public final int getCount() {
    return categories.size();
  }

  @Override
  public final int getItemPosition(Object obj) {
    // Always recreate pages when the data set changes
    return POSITION_NONE;
  }

  @Override
  public final Fragment getItem(int position) {
    InformChildFragment fragment = new InformChildFragment();
    fragment.channel = categories.get(position);
    // The callback is copied into the fragment only when the page is built. setUpdateCallback must
    // therefore run before pages are created, since a later change does not reach existing pages.
    fragment.dataSource = updateCallback;
    return fragment;
  }
}
