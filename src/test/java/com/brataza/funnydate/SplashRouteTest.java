package com.brataza.funnydate;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.brataza.funnydate.activity.GuideActivity;
import com.brataza.funnydate.activity.LoginChoiceActivity;
import com.brataza.funnydate.activity.MainActivity;
import com.brataza.funnydate.activity.MessageCenterActivity;
import com.brataza.funnydate.activity.SplashActivity;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashRouteTest extends AppTestSupport {
    /**
     * setup() runs create, start and resume, so the splash has already begun whatever routing it
     * schedules before a test inspects it.
     */
    private ActivityController<SplashActivity> start() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void firstRunShowsTheGuideThenTheLoginChoice() {
        start();
        GuideActivity guide = next(GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        // the page on screen plays, not the next one built ahead of it
        assertSame(pages.getChildAt(0).findViewById(R.id.video_view), GSYVideoManager.instance().getCurrentPlayer());
        // Index 2 is the last of the three pages, where the enter button is tapped.
        pages.setCurrentItem(2);
        guide.findViewById(R.id.guide_enter_btn).performClick();
        next(LoginChoiceActivity.class);
    }

    @Test
    public void leavingTheSplashAtOnceOpensNothingAfterIt() {
        // The splash is destroyed before the main looper runs any of its pending work. The
        // two-second idle that follows would run any delayed route that outlived the teardown, so
        // the null check shows that none of them started a screen.
        start().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedLoginOfAManOpensTheFeed() throws Exception {
        loggedIn(member("13800000001", 1, "他"));
        start();
        next(MainActivity.class);
    }

    @Test
    public void savedLoginOfAWomanOpensTheMessageCenter() throws Exception {
        loggedIn(member("13800000002", 2, "她"));
        start();
        next(MessageCenterActivity.class);
    }

    @Test
    public void goneSessionLogsInAgainWithTheToken() throws Exception {
        StandInServer.User man = member("13800000003", 1, "他");
        loggedIn(man);
        // The saved token stays while the server forgets every session, so the splash's session no
        // longer holds. The final check, that some session maps to this user's id, shows it signed
        // in again.
        server.sessions.clear();
        start();
        next(MainActivity.class);
        assertTrue(server.sessions.containsValue(man.id));
    }

    @Test
    public void unknownTokenLeadsToTheLoginChoice() throws Exception {
        loggedIn(member("13800000004", 1, "他"));
        server.sessions.clear();
        // The saved token is replaced with one the server never issued, so signing in again cannot
        // succeed and the splash falls back to the login choice.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "token", "no-such-token");
        start();
        next(LoginChoiceActivity.class);
    }
}
