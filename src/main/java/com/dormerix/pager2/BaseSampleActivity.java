/*
 * Base activity that holds the fragment adapter, view pager and page indicator shared by the pager
 * sample screens.
 */
package com.dormerix.pager2;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.PageIndicator;

import java.util.Random;

abstract public class BaseSampleActivity extends FragmentActivity {

    private static final Random RANDOM = new Random();

    TestFragmentAdapter mAdapter;

    ViewPager mPager;

    PageIndicator mIndicator;

}
