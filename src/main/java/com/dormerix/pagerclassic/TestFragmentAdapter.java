/*
 * Supplies pager pages: each position gets a new TestFragment for that page index, and the page
 * count defaults to 1 until setCount changes it.
 */
package com.dormerix.pagerclassic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    /**
     * Starts at one page, so the pager shows page 0 before any count is set.
     */
    private int mCount = 1;
    private int seasonNumber;

    public TestFragmentAdapter(FragmentManager fm, int seasonNumber) {
        super(fm);
        this.seasonNumber = seasonNumber;
    }

    @Override
    public Fragment getItem(int position) {
        return TestFragment.newInstance(position, seasonNumber);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Accepts only 1 to 2000; any other value is ignored and the old count stays.
     * notifyDataSetChanged makes the pager read getCount again.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 2000) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getIconResId(int position) {
        return 0;
    }

}
