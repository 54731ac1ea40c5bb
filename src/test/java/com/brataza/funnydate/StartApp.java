package com.brataza.funnydate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brataza.funnydate.activity.GuideActivity;
import com.brataza.funnydate.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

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
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                screen.findViewById(R.id.guide_enter_btn).performClick();
            }
            Intent[] started = new Intent[1];
            try {
                waitFor("the next screen", () ->
                        (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            } catch (AssertionError noMoreScreens) {
                return;
            }
            try {
                screen = (Activity) Robolectric.buildActivity(
                        Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class),
                        started[0]).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
