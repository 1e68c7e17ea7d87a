/*
 * Pager adapter that creates one level-page fragment per position and passes along a season number
 * given at construction. The page count starts at 1 and changes only through setCount.
 */
package com.dormerix.pager2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	private int mCount = 1;
	private int seasonNumber;

	public TestFragmentAdapter(FragmentManager fm,int SeasonNumber) {
		super(fm);
		this.seasonNumber = SeasonNumber;
	}

	@Override
	public Fragment getItem(int position) {
		return TestFragment.newInstance(position , seasonNumber);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * Values outside 1 to 2000 are ignored and leave the count unchanged. A valid value notifies
	 * the pager so it rebuilds its pages.
	 */
	public void setCount(int count) {
		if (count > 0 && count <= 2000) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getIconResId(int index) {
		// Returning 0 gives every page no icon resource.
		return 0;
	}
}
