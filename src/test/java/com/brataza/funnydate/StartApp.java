/*
 * Walks the app screen by screen from SplashActivity. For each opened activity it prints the
 * visible texts; on the guide it pages to the end and taps enter. It then builds whatever intent
 * was started next into the following activity. The walk ends normally when nextStarted finds no
 * further screen and throws an AssertionError.
 */
package com.brataza.funnydate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brataza.funnydate.activity.GuideActivity;
import com.brataza.funnydate.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: the app from SplashActivity against the stand-in server, printing each screen that
 * opens. On the guide it taps the enter button, as a user would.
 */
public class StartApp extends AppTestSupport {
    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": "
                    + visibleTexts(screen.getWindow().getDecorView()));
            if (screen instanceof GuideActivity) {
                ViewPager pages = screen.findViewById(R.id.guide_view_pager);
                // The last page is count minus one; the enter button is tapped there.
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                screen.findViewById(R.id.guide_enter_btn).performClick();
            }
            Intent started;
            try {
                started = nextStarted("the next screen");
            } catch (AssertionError noMoreScreens) {
                return;
            }
            try {
                // The started intent's target class is loaded by name and given the intent itself,
                // so extras set by the previous screen reach the next one. A name that is not a
                // class stops the run as an AssertionError.
                screen = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                        started).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
