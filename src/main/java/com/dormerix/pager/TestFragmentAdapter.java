/*
 * Supplies ViewPager pages as TestFragment instances, one per position, with a page count that
 * starts at 1 and changes only through setCount.
 */
package com.dormerix.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

//Adapter class for ViewPager
class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private int mCount = 1;
    private int seasonNumber;

    public TestFragmentAdapter(FragmentManager fm, int seasonNumber) {
        super(fm);
        this.seasonNumber = seasonNumber;
    }

    @Override
    public Fragment getItem(int position) {
        return TestFragment.newInstance(position,seasonNumber);
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

    @Override
    public int getCount() {

        return mCount;
    }

    /**
     * Accepts only counts from 1 to 2000 and ignores any other value; an accepted count makes the
     * pager refresh its pages.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 2000) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
