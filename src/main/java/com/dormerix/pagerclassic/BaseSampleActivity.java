/*
 * Abstract base activity holding the view pager, its fragment adapter and its page indicator,
 * which subclasses create and wire up.
 */
package com.dormerix.pagerclassic;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.PageIndicator;

import java.util.Random;

public abstract class BaseSampleActivity extends FragmentActivity {
	TestFragmentAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;

	private static final Random RANDOM = new Random();
}
