// Stand-in for the page indicator library's IconPagerAdapter interface.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
