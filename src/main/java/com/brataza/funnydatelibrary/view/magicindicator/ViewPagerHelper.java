/*
 * Connects a ViewPager to a MagicIndicator by forwarding the pager's scroll and selection events
 * through a listener.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

import android.support.v4.view.ViewPager;

public final class ViewPagerHelper {

    /**
     * 把 ViewPager 的翻页同步到标题栏
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pixel offset is dropped, and only the fraction is passed on.
                magicIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        // Syncs to the current page right away. The scroll at offset 0 sets the indicator's
        // position and refreshes the title colors.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0);
    }
}
