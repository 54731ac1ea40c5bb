/*
 * Robolectric tests that drive the app's feed, person detail, full-screen viewers and own page
 * against the `server` fixture, whose users, media, broadcasts, notifications, config and sessions
 * are set before a screen opens. Each test opens a screen, waits with waitFor for the asynchronous
 * loads to show, then asserts on views, popups, toasts and the orders or read flags the server
 * records. The private helpers chain into one path, feed to detail to video tab to viewer, so
 * later tests start deep in the app with one call. Some tests change server data after a screen is
 * open to check what the screen reloads.
 */
package com.brataza.funnydate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brataza.funnydate.activity.BroastcastPhotoDisplayActivity;
import com.brataza.funnydate.activity.DateInfoDisplayActivity;
import com.brataza.funnydate.activity.MainActivity;
import com.brataza.funnydate.activity.MessageCenterActivity;
import com.brataza.funnydate.activity.MineActivity;
import com.brataza.funnydate.activity.MineVideoDisplayActivity;
import com.brataza.funnydate.activity.PersonInfoDetailActivity;
import com.brataza.funnydate.activity.PersonInfoDisplayActivity;
import com.brataza.funnydate.activity.SendDateBroastcastActivity;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestSupport {
    /**
     * Image address reused as a photo medium and as a broadcast image, so the screens get a photo
     * rather than a video.
     */
    private static final String PNG = "http://api.dating-app.example:81/files/standin.png";

    /** A woman with a finished profile, a video, contacts and her own price, created at the given time. */
    private StandInServer.User woman(String tel, String name, double price, long createTime) {
        // Builds on the two-argument woman from the support class and then overrides her fields.
        // The minimum is ten under the price, so a price of 30 gives a minimum of 20 unless a test
        // sets it itself.
        StandInServer.User w = woman(tel, name);
        w.age = 22;
        w.labelName = "温柔,爱笑";
        w.exceptionalPrice = price;
        w.exceptionalPriceMin = price - 10;
        w.createTime = createTime;
        return w;
    }

    /**
     * Waits both for the adapter to hold exactly the expected number of women and for at least one
     * laid-out child, so callers can read getChildAt(0) at once.
     */
    private static MainActivity openFeed(StandInServer.User viewer, int women) throws Exception {
        MainActivity feed = openFeed(viewer);
        RecyclerView pager = feed.findViewById(R.id.recycler);
        waitFor("the feed", () -> pager.getAdapter().getItemCount() == women && pager.getChildCount() > 0);
        return feed;
    }

    private static String shownName(RecyclerView feed) {
        // The first attached child is read as the page on screen, which the tests rely on when the
        // feed lays out one page at a time.
        return ((TextView) feed.getChildAt(0).findViewById(R.id.item_video_name_tv)).getText().toString();
    }

    /** Taps the item at the position of a grid once it has been laid out. */
    private static void tapItem(RecyclerView grid, int position) {
        row(grid, position).findViewById(R.id.person_info_photo_img).performClick();
    }

    /** The list on a tab of the person detail. */
    private static RecyclerView tabList(ViewPager tabs, int index) {
        // instantiateItem returns the tab's existing fragment, and its view is used directly, so
        // the tab's fragment must already have created its view.
        return ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, index)).getView()
                .findViewById(R.id.recyclerView);
    }

    /** Her two videos on the person detail, which opens on the video tab as she has no broadcasts. */
    private static RecyclerView videoTab(PersonInfoDetailActivity detail) {
        ViewPager tabs = detail.findViewById(R.id.view_pager);
        // The detail is expected to move itself to tab 1; waiting here keeps the tab list from
        // being read while it is still empty.
        waitFor("the video tab", () -> tabs.getCurrentItem() == 1);
        RecyclerView videos = tabList(tabs, 1);
        waitFor("her videos", () -> videos.getAdapter().getItemCount() == 2);
        return videos;
    }

    /** From the feed to the detail of the woman it shows first, once her details and the config are in. */
    private static PersonInfoDetailActivity detailOfTheFirst(StandInServer.User viewer) throws Exception {
        // findViewById on the recycler returns the first matching descendant, so the click lands
        // on the name of the first laid-out page.
        openFeed(viewer, 1).findViewById(R.id.recycler).findViewById(R.id.item_video_name_tv).performClick();
        return next(PersonInfoDetailActivity.class);
    }

    /** From the detail's video tab to the viewer of her first tile, once its config is in. */
    private static PersonInfoDisplayActivity viewerOfTheFirstTile(PersonInfoDetailActivity detail) {
        tapItem(videoTab(detail), 0);
        return next(PersonInfoDisplayActivity.class);
    }

    /** Opens the viewer the app starts: it plays the video at the position once it is there, and no other page's player. */
    private static void playsOnlyTheTappedVideo(Class<? extends Activity> screen, int position) {
        // The viewer is built from the intent the app just started but only created, so the layout
        // listener can be attached before any page is laid out.
        ActivityController<? extends Activity> viewer = Robolectric.buildActivity(screen, nextStarted(screen.getSimpleName())).create();
        RecyclerView pages = viewer.get().findViewById(R.id.person_display_recycler);
        // A one-element array lets the listener lambda set a flag that the test reads afterwards.
        boolean[] otherPlayed = {false};
        // Runs on every layout pass and records whether a page other than the tapped one ever
        // owned the current GSY player, which catches a wrong page starting to play before the
        // list scrolls to the tapped one.
        pages.getViewTreeObserver().addOnGlobalLayoutListener(() -> otherPlayed[0] |= pages.getChildCount() > 0
                && pages.getChildAdapterPosition(pages.getChildAt(0)) != position
                && pages.getChildAt(0).findViewById(R.id.video_view) == GSYVideoManager.instance().getCurrentPlayer());
        // Runs the rest of the lifecycle only after the listener is in place, so the first layout
        // is observed too.
        viewer.start().postCreate(null).resume().visible();
        waitFor("the tapped video", () -> pages.getChildCount() > 0 && pages.getChildAdapterPosition(pages.getChildAt(0)) == position);
        assertFalse(otherPlayed[0]);
        assertSame(pages.getChildAt(0).findViewById(R.id.video_view), GSYVideoManager.instance().getCurrentPlayer());
    }

    @Test
    public void feedShowsTheWomenPageByPageAndLoadsMoreAtTheBottom() throws Exception {
        long now = System.currentTimeMillis();
        // Creation times fall by a second per woman and prices by one, so each woman's price
        // identifies her: Ann 30, Bea 29, Cat 28.
        woman("13900000001", "Ann", 30, now);
        woman("13900000002", "Bea", 29, now - 1000);
        woman("13900000003", "Cat", 28, now - 2000);
        MainActivity feed = openFeed(member("13800000001", 1, "他"), 3);
        RecyclerView pager = feed.findViewById(R.id.recycler);
        assertEquals("Ann", shownName(pager));
        // The feed is expected to have stored the auto-play preference as true; false is only the
        // default for a missing key.
        assertEquals(true, pref("enable_auto_play_video", false));

        // Reaching the last of three pages triggers the second load, which doubles the list to
        // six.
        swipeTo(pager, 2);
        assertEquals("Cat", shownName(pager));
        waitFor("the second load", () -> pager.getAdapter().getItemCount() == 6);
        // Keeps the sixth entry (index 5) so the test can check that it survives the third load.
        Object last = ((List<?>) fieldOf(feed, "mList")).get(5);
        swipeTo(pager, 5);
        settle();   // the third load replaces the older half, up to the last page
        assertEquals(7, pager.getAdapter().getItemCount());
        assertTrue(((List<?>) fieldOf(feed, "mList")).contains(last));

        // the page on screen shows the list as it now is, and the pay button pays for the woman it shows
        String[] list = {"Cat", "Ann", "Bea", "Cat", "Ann", "Bea", "Cat"};
        // The array lists the names per adapter position after the third load; the page on screen
        // must show the name at its own position.
        assertEquals(list[pager.getChildAdapterPosition(pager.getChildAt(0))], shownName(pager));
        feed.findViewById(R.id.home_imageview).performClick();
        assertEquals("Bea", shownName(pager));
        // The price shown is Bea's own price of 29, so the popup belongs to the woman on screen
        // after the tap.
        assertEquals("¥29.0", text(latestPopup(), R.id.pay_popup_price_tv));
    }

    @Test
    public void feedButtonsShowUnreadMessagesOpenTheirScreensAndReport() throws Exception {
        woman("13900000001", "Ann", 30, System.currentTimeMillis());
        StandInServer.User man = member("13800000001", 1, "他");
        // One notification addressed to the viewer, which the feed is expected to count as one
        // unread message.
        StandInServer.Notification reply = new StandInServer.Notification();
        reply.userId = man.id;
        reply.type = 1;
        reply.content = "你好";
        server.notifications.add(reply);
        MainActivity feed = openFeed(man, 1);
        TextView dot = feed.findViewById(R.id.dot_text_view);
        waitFor("the unread dot", () -> dot.getVisibility() == View.VISIBLE);
        assertEquals("1", dot.getText().toString());

        feed.findViewById(R.id.message_image_btn).performClick();
        next(MessageCenterActivity.class);
        // Opening the message center must mark the notification read and hide the dot as
        // INVISIBLE, not GONE.
        waitFor("the dot to clear", () -> dot.getVisibility() == View.INVISIBLE);
        assertTrue(reply.read);

        feed.findViewById(R.id.person_info_image_btn).performClick();
        next(MineActivity.class);

        feed.findViewById(R.id.report_image).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the report's answer post its toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("举报成功", toast());

        // a woman's pay button sends a date broadcast instead
        loggedIn(member("13900000009", 2, "她"));
        // A fresh feed is built after the login switch, so it reads the woman's account rather
        // than the man's.
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        hers.findViewById(R.id.home_imageview).performClick();
        next(SendDateBroastcastActivity.class);
    }

    @Test
    public void personDetailShowsHerProfileBroadcastsAndVideos() throws Exception {
        StandInServer.User ann = woman("13900000001", "Ann", 30, System.currentTimeMillis());
        server.addMedia(ann, PNG, 0);
        StandInServer.Broadcast date = server.addBroadcast(ann, "长沙市", "周末一起看电影");
        // The broadcast's first image is a photo and its second a video, giving its viewer one
        // photo page and one video page.
        date.imgs[0] = PNG;
        date.imgs[1] = "http://api.dating-app.example:81/files/date.mp4";
        PersonInfoDetailActivity detail = detailOfTheFirst(member("13800000001", 1, "他"));
        TextView name = detail.findViewById(R.id.textView_name);
        waitFor("her details", () -> "Ann".equals(name.getText().toString()));
        RecyclerView labels = detail.findViewById(R.id.lable_recyclerView);
        assertEquals(4, labels.getAdapter().getItemCount()); // age, city and her two labels
        ViewPager tabs = detail.findViewById(R.id.view_pager);
        RecyclerView dates = tabList(tabs, 0);
        waitFor("her broadcast", () -> dates.getAdapter().getItemCount() == 1 && dates.getChildCount() == 1);
        assertTrue(visibleTexts(dates).contains("周末一起看电影"));
        // Tapping tile 0 of the broadcast's own photo grid opens the photo viewer on the photo
        // page.
        tapItem(dates.getChildAt(0).findViewById(R.id.photo_recycler_view), 0);
        BroastcastPhotoDisplayActivity photos = next(BroastcastPhotoDisplayActivity.class);
        RecyclerView photoPages = photos.findViewById(R.id.person_display_recycler);
        assertEquals(2, photoPages.getAdapter().getItemCount());
        waitFor("the photo", () -> photoPages.getChildCount() > 0);
        assertEquals(View.VISIBLE, photoPages.getChildAt(0).findViewById(R.id.image_view_person_display).getVisibility());
        // Finishing the photo viewer before the next tap means the following started activity is
        // the video's viewer.
        photos.finish();
        tapItem(dates.getChildAt(0).findViewById(R.id.photo_recycler_view), 1);
        playsOnlyTheTappedVideo(BroastcastPhotoDisplayActivity.class, 1);

        tabs.setCurrentItem(1);
        RecyclerView videos = tabList(tabs, 1);
        // She has two items on the video tab: the one the two-argument woman gives her and the
        // photo added above.
        waitFor("her videos", () -> videos.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPersonDetailRebuiltByTheSystemKeepsHerTabsAndItsUnlockOffer() throws Exception {
        StandInServer.User ann = woman("13900000001", "Ann", 30, System.currentTimeMillis());
        // The dead image address adds a second medium, which ends up as the locked tile.
        server.addMedia(ann, "http://api.dating-app.example:81/files/gone.png", 0);
        server.media.get(1).choose = 1;   // her verified photo comes first and is free to see
        server.addBroadcast(ann, "长沙市", "周末一起看电影");
        // A broadcast by another woman in the same city, which her detail must leave out.
        server.addBroadcast(member("13900000002", 2, "Bea"), "长沙市", "别人的约会");
        PersonInfoDetailActivity first = detailOfTheFirst(member("13800000001", 1, "他"));
        Bundle state = new Bundle();
        // Saving the state and rebuilding the detail from the same intent and that state imitates
        // the system recreating the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, state);
        ViewPager tabs = Robolectric.buildActivity(PersonInfoDetailActivity.class, first.getIntent()).setup(state).get()
                .findViewById(R.id.view_pager);
        RecyclerView dates = tabList(tabs, 0);
        waitFor("only her broadcast", () -> dates.getAdapter().getItemCount() == 1 && dates.getChildCount() == 1);
        tabs.setCurrentItem(1);
        RecyclerView videos = tabList(tabs, 1);
        waitFor("her photo and video", () -> videos.getAdapter().getItemCount() == 2);
        // The first tile is free to see, so its unlock tip stays INVISIBLE.
        assertEquals(View.INVISIBLE, row(videos, 0).findViewById(R.id.un_lock_tips_tv).getVisibility());
        // The tap is repeated until a popup appears, because the offer needs her price, which
        // arrives asynchronously.
        waitFor("the unlock offer", () -> {
            tapItem(videos, 1);
            return latestPopup() != null;
        });
        in(latestPopup(), R.id.unlock_popup_unlock_btn).performClick();
        waitFor("the unlock order", () -> !server.orders.isEmpty());
    }

    @Test
    public void aLockedVideoIsUnlockedByPayingThenShownFullScreen() throws Exception {
        StandInServer.User ann = woman("13900000001", "Ann", 30, System.currentTimeMillis());
        server.addMedia(ann, "http://api.dating-app.example:81/files/second.mp4", 2);
        server.media.get(1).choose = 1;   // her verified video comes first on the grid
        StandInServer.User man = member("13800000001", 1, "他");
        RecyclerView videos = videoTab(detailOfTheFirst(man));

        // the first video is free to watch, the others are locked; the user taps until the price is known
        waitFor("the unlock offer", () -> {
            tapItem(videos, 1);
            return latestPopup() != null;
        });
        PopupWindow unlock = latestPopup();
        assertEquals("解锁全部视频需支付 ¥10", text(unlock, R.id.unlock_popup_price_tv));
        in(unlock, R.id.unlock_popup_unlock_btn).performClick();
        waitFor("the unlock order", () -> !server.orders.isEmpty());
        // The order must record a lock for the viewer paying for her videos, for the amount shown
        // in the popup.
        StandInServer.Order order = server.orders.get(0);
        assertEquals("lock", order.kind);
        assertEquals(man.id, order.payerId);
        assertEquals(ann.id, order.targetId);
        assertEquals(10.0, order.amount, 0.001);

        // The order is marked paid on the server before the WeChat success reply is delivered.
        order.paid = true;
        WeChatApp.pay(BaseResp.ErrCode.ERR_OK);
        waitFor("the payment answer", () -> "支付成功".equals(toast()));
        // the open video tab reloads unlocked: the tile opens her full-screen viewer
        waitFor("the unlocked video", () -> {
            tapItem(videos, 1);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        PersonInfoDisplayActivity viewer = next(PersonInfoDisplayActivity.class);
        assertEquals("Ann", text(viewer, R.id.text_name));
        RecyclerView pages = viewer.findViewById(R.id.person_display_recycler);
        // Both her videos are pages of the viewer, whichever tile was tapped.
        assertEquals(2, pages.getAdapter().getItemCount());
        // the second tile is her first, unverified video
        waitFor("the tapped video", () -> pages.getChildCount() > 0 && pages.getChildAdapterPosition(pages.getChildAt(0)) == 0);
        assertEquals(View.VISIBLE, pages.getChildAt(0).findViewById(R.id.video_view).getVisibility());
    }

    @Test
    public void aVipLooksForFreeOnHerDetailAndViewerAndCopiesHerContacts() throws Exception {
        StandInServer.User ann = woman("13900000001", "Ann", 30, System.currentTimeMillis());
        server.addMedia(ann, "http://api.dating-app.example:81/files/second.mp4", 2);
        StandInServer.User man = member("13800000001", 1, "他");
        // Membership runs one day past now, and the enable_vip preference is set as well, so the
        // free button is offered.
        man.vipEnd = System.currentTimeMillis() + StandInServer.DAY;
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "enable_vip", true);
        PersonInfoDetailActivity detail = detailOfTheFirst(man);
        PersonInfoDisplayActivity viewer = viewerOfTheFirstTile(detail);
        server.addMedia(ann, PNG, 0);   // she adds a photo meanwhile
        viewer.findViewById(R.id.home_imageview).performClick();
        PopupWindow popup = latestPopup();
        in(popup, R.id.pay_popup_vip_free_btn).performClick();
        // Her contacts appear only in the popup's paid layout, so its visibility shows the free
        // view went through.
        waitFor("her contacts on the viewer", () -> in(popup, R.id.pay_popup_paid_lly).getVisibility() == View.VISIBLE);
        assertEquals("微信: wx_Ann", text(popup, R.id.pay_popup_wechat_tv));
        // Three pages means the viewer counts the photo added after it opened, along with her two
        // videos.
        assertEquals(3, ((RecyclerView) viewer.findViewById(R.id.person_display_recycler)).getAdapter().getItemCount());

        // The popup is dismissed and the viewer finished so the next latestPopup is the detail's
        // own.
        popup.dismiss();
        viewer.finish();
        detail.findViewById(R.id.home_imageview).performClick();
        PopupWindow onDetail = latestPopup();
        in(onDetail, R.id.pay_popup_vip_free_btn).performClick();
        waitFor("her contacts on the detail", () -> in(onDetail, R.id.pay_popup_paid_lly).getVisibility() == View.VISIBLE);
        in(onDetail, R.id.pay_popup_copy_wechat_tv).performClick();
        // The copy buttons put the bare contact on the clipboard, without the label shown in the
        // popup.
        assertEquals("wx_Ann", clipboard());
        assertEquals("复制成功", toast());
        in(onDetail, R.id.pay_popup_copy_qq_tv).performClick();
        assertEquals("100001", clipboard());
    }

    /** Taps the screen's pay button; the toast then says what is said. */
    private static void tapPay(Activity screen, String said) {
        // Relies on every screen's pay button having the same id, so one helper serves the feed,
        // detail, viewer and date viewer.
        screen.findViewById(R.id.home_imageview).performClick();
        assertEquals(said, toast());
    }

    @Test
    public void withoutTheConfigOrHerDetailsThePayButtonsSaySoInsteadOfFailing() throws Exception {
        StandInServer.User ann = woman("13900000001", "Ann", 30, System.currentTimeMillis());
        server.addMedia(ann, "http://api.dating-app.example:81/files/second.mp4", 2);
        server.config.put("aUDIT", "?");   // the config answers cannot be read
        // Expected toast text for every screen that loads through the unreadable config.
        String network = "网络异常,请检查网络后再操作";
        MainActivity feed = openFeed(member("13800000001", 1, "他"), 1);
        tapPay(feed, network);
        feed.findViewById(R.id.recycler).findViewById(R.id.item_video_name_tv).performClick();
        PersonInfoDetailActivity detail = next(PersonInfoDetailActivity.class);
        tapPay(detail, network);
        tapPay(viewerOfTheFirstTile(detail), network);
        Bundle date = new Bundle();   // her date viewer, which no screen opens now
        // The date viewer reads her id from a bundle nested under its own extra key.
        date.putInt(DateInfoDisplayActivity.DATE_INFO_ID, ann.id);
        DateInfoDisplayActivity hers = open(DateInfoDisplayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DateInfoDisplayActivity.class).putExtra(DateInfoDisplayActivity.DATE_INFO_BUNDLE, date));
        // Settling lets the date viewer's load fail before its pay button is tapped, so it shows
        // its own failure toast.
        settle();
        tapPay(hers, "加载数据失败,请检查网络");

        // with the config back, her details fail to come: the answer breaks off
        server.config.put("aUDIT", 1);
        // A NaN price is what makes her details fail to arrive while the config reads again.
        ann.exceptionalPrice = Double.NaN;
        feed.findViewById(R.id.recycler).findViewById(R.id.item_video_name_tv).performClick();
        tapPay(next(PersonInfoDetailActivity.class), network);

        // with the session gone her details are refused: the video tab says so
        server.sessions.clear();
        feed.findViewById(R.id.recycler).findViewById(R.id.item_video_name_tv).performClick();
        ((ViewPager) next(PersonInfoDetailActivity.class).findViewById(R.id.view_pager)).setCurrentItem(1);
        // No assertion follows; the test passes as long as the video tab handles the refused
        // details while the looper settles.
        settle();
    }

    /** Shares twice from the pay popup: 30 less 5 is 25, less 5 again would be under her minimum of 22. */
    private static void shareTwice(PopupWindow popup) {
        // Each share goes out as a WeChat request, which is taken before the success reply is
        // delivered.
        in(popup, R.id.pay_popup_share_tv).performClick();
        WeChatApp.nextRequest();
        WeChatApp.share(BaseResp.ErrCode.ERR_OK);
        assertNotEquals("分享失败", toast());   // not even from the feed beneath, which has no pay popup
        // The first share takes 5 off her price of 30.
        assertEquals("¥25.0", text(popup, R.id.pay_popup_price_tv));
        in(popup, R.id.pay_popup_share_tv).performClick();
        // The second share is refused with a toast, and the price stays where it was.
        assertEquals("打赏金额不能小于最低打赏金额, 不能在享受分享优惠", toast());
    }

    @Test
    public void sharingOnHerDetailAndViewerTakesTheShareMoneyOffOnlyDownToHerMinimum() throws Exception {
        // Installing the WeChat double lets the share button send a request rather than fail.
        WeChatApp.install();
        StandInServer.User ann = woman("13900000001", "Ann", 30, System.currentTimeMillis());
        // Raises her minimum from the default 20 to 22, so a second share cannot fit.
        ann.exceptionalPriceMin = 22;
        server.addMedia(ann, "http://api.dating-app.example:81/files/second.mp4", 2);
        PersonInfoDetailActivity detail = detailOfTheFirst(member("13800000001", 1, "他"));
        detail.findViewById(R.id.home_imageview).performClick();
        shareTwice(latestPopup());
        // The detail's popup is dismissed so the viewer's popup is the one latestPopup returns
        // next.
        latestPopup().dismiss();

        PersonInfoDisplayActivity viewer = viewerOfTheFirstTile(detail);
        viewer.findViewById(R.id.home_imageview).performClick();
        shareTwice(latestPopup());
    }

    @Test
    public void ownVideosOpenFullScreenFromMyPage() throws Exception {
        woman("13900000001", "Ann", 30, System.currentTimeMillis());
        StandInServer.User man = member("13800000001", 1, "他");
        // His media in order are a video, a photo and a video, which become grid tiles 1 to 3
        // after the upload tile.
        server.addMedia(man, "http://api.dating-app.example:81/files/mine1.mp4", 2);
        server.addMedia(man, PNG, 0);
        server.addMedia(man, "http://api.dating-app.example:81/files/mine2.mp4", 2);
        MainActivity feed = openFeed(man, 1);
        feed.findViewById(R.id.person_info_image_btn).performClick();
        MineActivity mine = next(MineActivity.class);
        RecyclerView grid = mine.findViewById(R.id.recycler_mine_video);
        waitFor("my videos", () -> grid.getAdapter().getItemCount() == 4); // the upload tile and three items
        // Grid position 2 is his photo; the viewer leaves out the upload tile, so it opens on page
        // 1.
        tapItem(grid, 2);
        MineVideoDisplayActivity viewer = next(MineVideoDisplayActivity.class);
        RecyclerView pages = viewer.findViewById(R.id.person_display_recycler);
        assertEquals(3, pages.getAdapter().getItemCount());
        waitFor("the tapped photo", () -> pages.getChildCount() > 0 && pages.getChildAdapterPosition(pages.getChildAt(0)) == 1);
        View photo = pages.getChildAt(0).findViewById(R.id.image_view_person_display);
        assertEquals(View.VISIBLE, photo.getVisibility());
        viewer.finish();
        tapItem(grid, 3);
        // Grid position 3 is his second video, which the viewer shows as page 2.
        playsOnlyTheTappedVideo(MineVideoDisplayActivity.class, 2);
    }
}
