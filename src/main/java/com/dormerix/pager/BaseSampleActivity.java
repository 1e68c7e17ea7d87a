/*
 * Abstract base activity holding the pager, its fragment adapter and its page indicator as
 * package-visible fields for subclasses to set up and use.
 */
package com.dormerix.pager;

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
