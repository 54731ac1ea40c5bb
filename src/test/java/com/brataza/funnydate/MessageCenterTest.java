/*
 * Robolectric tests for the message center. Each test seeds the `server` inherited from
 * AppTestSupport with users, broadcasts and messages, opens the app as one user, and drives the
 * two tabs. Results are checked in two places: the server's lists (broadcasts, messages,
 * notifications, orders) and the on-screen texts, which `visibleTexts` joins with " | ". Loading
 * is asynchronous, so every check on a list waits through `list` or `waitFor` before reading rows.
 * `message` posts a message or reply straight to the server as the other user, so what the app
 * shows after a refresh comes from that server state.
 */
package com.brataza.funnydate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brataza.funnydate.activity.BroastcastPhotoDisplayActivity;
import com.brataza.funnydate.activity.MainActivity;
import com.brataza.funnydate.activity.MessageCenterActivity;
import com.brataza.funnydate.activity.MineActivity;
import com.brataza.funnydate.activity.MyMoneyActivity;
import com.brataza.funnydate.activity.PersonInfoDetailActivity;
import com.brataza.funnydate.activity.SendDateBroastcastActivity;
import com.brataza.funnydate.adapter.ContentPagerAdapter;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.fragment.BuyVipFragment;
import com.brataza.funnydate.fragment.NewMyDateFragment;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message center, reached from the app's start: its tabs, the broadcast list and my dates. */
public class MessageCenterTest extends AppTestSupport {
    /**
     * Image URL put into two photo slots of one broadcast; the city test expects exactly two photo
     * items for that row.
     */
    private static final String PHOTO = "http://api.service.example:81/files/standin.png";

    // ------------------------------------------------------------------ helpers

    /** Starts the app as this user: a woman lands on the message center, a man opens it from the feed. */
    private static MessageCenterActivity openAs(StandInServer.User user) throws IOException {
        // The city is saved before the app starts. In the city test the Beijing broadcast never
        // shows among the broadcast rows, while the "长沙" and "长沙市" ones do.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "location_city", "长沙市");
        Activity home = home(user);
        // Only sex 1 (the men in these tests) reaches the center through the feed button. For
        // anyone else the home activity is cast directly, so it must already be the message
        // center.
        if (user.sex == 1) {
            home.findViewById(R.id.message_image_btn).performClick();
            return next(MessageCenterActivity.class);
        }
        return (MessageCenterActivity) home;
    }

    /**
     * Index 0 is the broadcast tab and 1 is my dates, matching the tab titles asserted in the
     * first test.
     */
    private static Fragment tab(MessageCenterActivity center, int index) {
        ViewPager pager = center.findViewById(R.id.view_pager);
        return ((ContentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The list of a tab once it shows `count` rows. */
    private static RecyclerView list(MessageCenterActivity center, int index, int count) {
        // The adapter fills asynchronously, so this waits until the view exists and the count is
        // exactly `count`. For example, list(center, 0, 12) keeps waiting while 10 rows are shown.
        waitFor(count + " rows in tab " + index, () -> tab(center, index).getView() != null
                && ((RecyclerView) tab(center, index).getView().findViewById(R.id.recyclerView)).getAdapter()
                .getItemCount() == count);
        // The view is looked up again after the wait because detaching and attaching the tab
        // rebuilds it.
        RecyclerView list = tab(center, index).getView().findViewById(R.id.recyclerView);
        // Adapter rows exist before layout; the rows must be laid out before `row` or child
        // lookups can find them.
        waitFor("rows laid out", () -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals `text`, or null.
     * Callers click the result directly, so a missing tab title fails with a NullPointerException.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the open message popup and taps send. */
    private static void send(String text) {
        // The popup is its own window outside the activity's view tree, so it is found among all
        // windows.
        View popup = shownWindowWith(R.id.message_popup_input);
        assertNotNull("the message popup is shown", popup);
        ((EditText) popup.findViewById(R.id.message_popup_input)).setText(text);
        popup.findViewById(R.id.message_popup_send_btn).performClick();
    }

    /** A tap outside the open message popup. */
    private static void cancelPopup() {
        long t = SystemClock.uptimeMillis();
        // An ACTION_OUTSIDE touch sent to the popup's root closes it. The next line checks that no
        // window still holds the input field.
        shownWindowWith(R.id.message_popup_input).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertNull(shownWindowWith(R.id.message_popup_input));
    }

    /** The newest window on the screen (activity, dialog or popup) that holds this view id. */
    private static View shownWindowWith(int id) {
        try {
            // The window list is reached through reflection on WindowManagerGlobal; any reflection
            // failure becomes an AssertionError so the test fails.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object windows = global.getMethod("getInstance").invoke(null);
            String[] names = (String[]) global.getMethod("getViewRootNames").invoke(windows);
            // Walks the roots from last to first so the most recently added window wins. The root
            // is returned, not the view with the id.
            for (int i = names.length - 1; i >= 0; i--) {
                View root = (View) global.getMethod("getRootView", String.class).invoke(windows, names[i]);
                if (root.findViewById(id) != null) {
                    return root;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown as an AssertionError so the test fails at this
            // point.
            throw new AssertionError(e);
        }
    }

    /** The other user leaves a message (replyId 0) or a reply on his own phone. */
    private void message(StandInServer.User as, StandInServer.Broadcast on, int replyUserId, int replyId, String content)
            throws IOException {
        // Registers the session cookie value for this user, so the request below is made as `as`.
        server.sessions.put("phone-of-" + as.id, as.id);
        // A replyId of 0 makes a new message (type 0); anything else makes a reply (type 1). The
        // content is inserted as is, so it must not need JSON escaping.
        String json = "{\"meetid\":" + on.id + ",\"replyuserid\":" + replyUserId + ",\"type\":" + (replyId == 0 ? 0 : 1)
                + ",\"replyid\":" + replyId + ",\"content\":\"" + content + "\"}";
        // Goes straight to the server with a fresh OkHttp client, bypassing the app; the response
        // is only closed.
        Request request = new Request.Builder().url("http://api.funnydate.example:81/lybuser/Msgsave")
                .header("Cookie", "sid=phone-of-" + as.id)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Executes the post synchronously on the test thread and discards the response.
        new OkHttpClient().newCall(request).execute().close();
    }

    /** A pull up to load more while the phone has no network. */
    private static void pullWithoutNetwork(View refresh) {
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        // Every request through OkGo now fails with an IOException until the original client is
        // restored.
        OkGo.getInstance().setOkHttpClient(online.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        // A negative distance is a pull up to load more; positive distances elsewhere refresh.
        pull(refresh, -300);
        waitFor("the failure", () -> "网络异常,请检查网络".equals(toast()));
        // Restored only after the failure toast, so the failed request has already gone through
        // the broken client and later pulls go online again.
        OkGo.getInstance().setOkHttpClient(online);
    }

    private StandInServer.Message lastMessage() {
        // Assumes at least one message; an empty list throws.
        return server.messages.get(server.messages.size() - 1);
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void tabsAndButtonsAndMyDatesReloadedAfterAPaidSend() throws IOException {
        // Sex 2 here is a woman, so `openAs` lands directly on the message center.
        StandInServer.User she = member("13800000002", 2, "她");
        server.addBroadcast(she, "长沙市", "周末看电影");
        MessageCenterActivity center = openAs(she);
        list(center, 0, 1);
        // the broadcast tab's view is built again while the tab itself lives on
        center.getSupportFragmentManager().beginTransaction().detach(tab(center, 0)).commitNow();
        center.getSupportFragmentManager().beginTransaction().attach(tab(center, 0)).commitNow();
        list(center, 0, 1);
        View tabs = center.findViewById(R.id.magic_indicator1);
        assertEquals("交友广播 | 我的交友 |", visibleTexts(tabs));
        ViewPager pager = center.findViewById(R.id.view_pager);
        withText(tabs, "我的交友").performClick();
        assertEquals(1, pager.getCurrentItem());
        // Her own broadcast also appears as the first row of my dates.
        assertTrue(visibleTexts(row(list(center, 1, 1), 0)).contains("周末看电影"));
        withText(tabs, "交友广播").performClick();
        assertEquals(0, pager.getCurrentItem());

        // For her, the three header buttons open sending a broadcast, her money and her profile.
        assertOpens(center.findViewById(R.id.back_image_btn), SendDateBroastcastActivity.class);
        assertOpens(center.findViewById(R.id.message_image_btn), MyMoneyActivity.class);
        assertOpens(center.findViewById(R.id.person_info_image_btn), MineActivity.class);

        // a second broadcast today is paid; WeChat confirms, the order is paid, my dates show it
        center.findViewById(R.id.send_date_btn).performClick();
        // The for-result intent is captured so its result can be delivered back to the center by
        // hand below.
        ShadowActivity.IntentForResult forResult = shadowOf(center).getNextStartedActivityForResult();
        SendDateBroastcastActivity send = next(SendDateBroastcastActivity.class);
        type(send, R.id.textView_city, "长沙市");
        type(send, R.id.edit_text_date_rule, "喝杯咖啡");
        send.findViewById(R.id.send_broastcast_button).performClick();
        // Her second broadcast of the day comes with an order, which the test then marks paid
        // before WeChat's success arrives.
        waitFor("the order", () -> server.broadcasts.size() == 2 && server.broadcasts.get(1).order != null);
        server.broadcasts.get(1).order.paid = true;
        WeChatApp.pay(BaseResp.ErrCode.ERR_OK);
        assertTrue(send.isFinishing());
        // Robolectric does not route the finished activity's result back, so it is fed to the
        // center manually.
        shadowOf(center).receiveResult(forResult.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        // On that result the center switches to my dates, where the new broadcast is first of two
        // rows.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(visibleTexts(row(list(center, 1, 2), 0)).contains("喝杯咖啡"));
    }

    @Test
    public void broadcastListOfTheCityWithPhotosRefreshAndLoadMore() throws IOException {
        StandInServer.User she = member("13800000002", 2, "她");
        server.addBroadcast(she, "北京市", "北京的约会");
        // Added second, after the Beijing one, so it is the oldest broadcast of the city and ends
        // up as row 11.
        StandInServer.Broadcast withPhotos = server.addBroadcast(she, "长沙市", "带照片的约会");
        withPhotos.imgs[0] = PHOTO;
        withPhotos.imgs[1] = PHOTO;
        // Eleven more broadcasts, newest last. With newest first, row 0 is "约会11", and the first
        // page of 10 leaves two rows for the next page.
        for (int i = 1; i <= 11; i++) {
            server.addBroadcast(she, "长沙", "约会" + i);
        }
        MessageCenterActivity center = openAs(member("13800000001", 1, "他"));
        RecyclerView list = list(center, 0, 10);
        assertTrue(visibleTexts(row(list, 0)).contains("约会11"));

        View refresh = tab(center, 0).getView().findViewById(R.id.refreshLayout);
        row(list, 9);
        // A failed load more; the next pull retries the same page and brings the list to 12 rows.
        pullWithoutNetwork(refresh);
        pull(refresh, -300);
        list(center, 0, 12);
        View photos = row(list, 11).findViewById(R.id.photo_recycler_view);
        assertTrue(visibleTexts(row(list, 11)).contains("带照片的约会"));
        // The two filled photo slots become two photo items.
        assertEquals(2, ((RecyclerView) photos).getAdapter().getItemCount());
        waitFor("photos laid out", () -> ((RecyclerView) photos).getChildCount() == 2);
        Intent viewer = assertOpens(((RecyclerView) photos).getChildAt(1).findViewById(R.id.person_info_photo_img),
                BroastcastPhotoDisplayActivity.class);
        // The viewer gets the position of the tapped photo, the second one.
        assertEquals(1, viewer.getBundleExtra("broastcast_list").getInt("broastcast_list_position"));

        server.addBroadcast(she, "长沙市", "刚发的约会");
        row(list, 0);
        pull(refresh, 300);
        waitFor("the refreshed list", () -> visibleTexts(row(list, 0)).contains("刚发的约会"));
        // A refresh replaces the list with the first page again (10 rows), with the new broadcast
        // on top.
        assertEquals(10, list.getAdapter().getItemCount());
        row(list, 9);
        // After a refresh, paging starts over, so 13 rows can load.
        pull(refresh, -300);   // a full first page lets the older ones load again
        list(center, 0, 13);

        // his buttons: send a broadcast, and home back to the feed
        center.findViewById(R.id.message_image_btn).performClick();
        // For him the message button opens sending a broadcast for a result.
        assertEquals(SendDateBroastcastActivity.class.getName(),
                shadowOf(center).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // His back button opens the feed and finishes the center.
        assertOpens(center.findViewById(R.id.back_image_btn), MainActivity.class);
        assertTrue(center.isFinishing());
    }

    @Test
    public void leaveAMessageAndReplyUntilTheDailyLimitOpensBuyVip() throws IOException {
        // Sets the server's message limit to one, as the test's comment on the daily limit
        // describes.
        server.config.put("mSGCOUNT", "1");
        StandInServer.User she = member("13800000002", 2, "她");
        StandInServer.Broadcast date = server.addBroadcast(she, "长沙市", "周末看电影");
        StandInServer.User he = member("13800000001", 1, "他");
        MessageCenterActivity center = openAs(he);
        RecyclerView list = list(center, 0, 1);

        row(list, 0).findViewById(R.id.message_textView).performClick();
        // An empty message is rejected with a toast and nothing reaches the server.
        send("");
        assertEquals("留言内容不能为空", toast());
        send("我也想去");
        waitFor("my message", () -> visibleTexts(row(list, 0)).contains("我的留言 :  | 我也想去"));
        assertTrue(visibleTexts(row(list, 0)).contains("1条留言"));
        StandInServer.Message mine = lastMessage();
        // A new message is type 0 and is tied to the broadcast's id.
        assertEquals(0, mine.type);
        assertEquals(date.id, mine.meetId);

        // she answers on her phone
        message(she, date, he.id, mine.id, "好呀");
        // The app only shows her answer after a refresh.
        pull(tab(center, 0).getView().findViewById(R.id.refreshLayout), 300);
        waitFor("her answer", () -> visibleTexts(row(list, 0)).contains("我也想去 | Ta的回复:  | 她 |  回复  | 他: | 好呀 |"));
        // he opens a new message, thinks better of it (taps outside), and replies to her answer instead
        row(list, 0).findViewById(R.id.message_textView).performClick();
        // The new-message popup is closed by a tap outside, so the reply below starts from a
        // closed popup.
        cancelPopup();
        RecyclerView replies = row(list, 0).findViewById(R.id.message_reply_recycler_view);
        // Tapping her answer in the reply list opens the popup as a reply to it.
        replies.getChildAt(0).performClick();
        send("几点？");
        // Three messages: his first one, her answer and his reply.
        waitFor("my reply", () -> server.messages.size() == 3);
        assertEquals(1, lastMessage().type);
        // The reply's root is his first message, not her answer that he tapped.
        assertEquals(mine.id, lastMessage().rootId);
        waitFor("my reply shown", () -> visibleTexts(row(list, 0)).contains("几点？"));

        // the daily limit of one message is used: the next message opens the VIP offer and is not sent
        row(list, 0).findViewById(R.id.message_textView).performClick();
        send("再留一条");
        assertEquals("您的留言条数已经不够，请升级成为会员", toast());
        // Past the limit the app opens the BuyVipFragment offer instead of sending, so the server
        // still holds three messages.
        waitFor("the VIP offer", () -> center.getSupportFragmentManager().findFragmentByTag("BuyVipFragment") instanceof BuyVipFragment);
        assertEquals(3, server.messages.size());
    }

    @Test
    public void unreadTipBarMarksReadAndScrollsToTheBroadcast() throws IOException {
        StandInServer.User she = member("13800000002", 2, "她");
        StandInServer.Broadcast old = server.addBroadcast(she, "长沙市", "最早的约会");
        StandInServer.Broadcast second = server.addBroadcast(she, "长沙市", "第二个约会");
        // Ten broadcasts in all; with newest first, "最早的约会" is row 9 and "第二个约会" row 8.
        for (int i = 1; i <= 8; i++) {
            server.addBroadcast(she, "长沙市", "约会" + i);
        }
        StandInServer.User he = member("13800000001", 1, "他");
        // He messages the second broadcast first and the oldest one last, giving two unread
        // notifications.
        message(he, second, 0, 0, "在吗");
        message(he, old, 0, 0, "你好");
        MessageCenterActivity center = openAs(she);
        RecyclerView list = list(center, 0, 10);
        View bar = tab(center, 0).getView().findViewById(R.id.unread_message_tips_cly);
        waitFor("the tip bar", () -> bar.getVisibility() == View.VISIBLE);
        // The joined texts are compared with their separators removed.
        assertEquals("您有2条新留言", visibleTexts(bar).replace(" |", ""));
        // my dates made with the tip bar shows the same count
        NewMyDateFragment myDates = NewMyDateFragment.getInstance(true);
        center.getSupportFragmentManager().beginTransaction().add(android.R.id.content, myDates).commitNow();
        View itsBar = myDates.getView().findViewById(R.id.unread_message_tips_cly);
        waitFor("its tip bar", () -> visibleTexts(itsBar).equals("您有2条新留言 |"));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // The oldest broadcast (position 9) starts off screen.
        assertTrue(layout.findLastVisibleItemPosition() < 9);

        // The first tap reads the notification of the oldest broadcast, though it was messaged
        // last, and scrolls to it.
        bar.performClick();
        waitFor("one read", () -> server.notifications.stream().filter(n -> n.read).count() == 1);
        assertTrue(server.notifications.stream().filter(n -> n.meetId == old.id).allMatch(n -> n.read));
        waitFor("scrolled to the oldest", () -> layout.findLastVisibleItemPosition() == 9);
        waitFor("one left", () -> visibleTexts(bar).equals("您有1条新留言 |"));

        // The second tap reads the remaining one, hides the bar and brings position 8, the second
        // broadcast, into view.
        bar.performClick();
        waitFor("all read", () -> server.notifications.stream().allMatch(n -> n.read));
        waitFor("the bar hidden", () -> bar.getVisibility() == View.GONE);
        assertTrue(layout.findViewByPosition(8) != null);
    }

    @Test
    public void avatarTapOpensThePersonDetail() throws IOException {
        StandInServer.User she = member("13800000002", 2, "她");
        // Only she has media, so she is the only one whose detail opens.
        server.addMedia(she, "http://api.service.example:81/files/her.mp4", 2);
        server.addBroadcast(she, "长沙市", "周末看电影");
        StandInServer.User plain = member("13800000003", 2, "没资料的她");
        server.addBroadcast(plain, "长沙市", "喝茶");
        StandInServer.User other = member("13800000004", 1, "另一个他");
        server.addBroadcast(other, "长沙市", "打球");
        MessageCenterActivity center = openAs(member("13800000001", 1, "他"));
        RecyclerView list = list(center, 0, 3);

        // With newest first, row 0 is the other man, row 1 the woman without media and row 2 her.
        // A man tapping a man gets a toast.
        row(list, 0).findViewById(R.id.broastcast_girl_imageView).performClick();
        assertEquals(center.getString(R.string.man_can_not_check_man_info), toast());
        row(list, 1).findViewById(R.id.broastcast_girl_imageView).performClick();
        waitFor("no profile", () -> "该用户暂时没有更多资料".equals(toast()));
        row(list, 2).findViewById(R.id.broastcast_girl_imageView).performClick();
        PersonInfoDetailActivity detail = next(PersonInfoDetailActivity.class);
        // The detail receives her id in the "id" bundle.
        assertEquals(she.id, detail.getIntent().getBundleExtra("id").getInt("id"));
    }

    @Test
    public void myDatesPageAndDeleteAfterTheConfirmDialog() throws IOException {
        StandInServer.User she = member("13800000002", 2, "她");
        for (int i = 1; i <= 12; i++) {
            server.addBroadcast(she, "长沙市", "约会" + i);
        }
        MessageCenterActivity center = openAs(she);
        withText(center.findViewById(R.id.magic_indicator1), "我的交友").performClick();
        RecyclerView list = list(center, 1, 10);
        View refresh = tab(center, 1).getView().findViewById(R.id.refreshLayout);
        row(list, 9);
        // After the failed pull the retry loads the missing page: 12 rows.
        pullWithoutNetwork(refresh);   // the next pull loads the page this one missed
        pull(refresh, -300);
        list(center, 1, 12);

        row(list, 0).findViewById(R.id.date_imageview_dustbin).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(center.getString(R.string.delete_message_tips), shadowOf(confirm).getMessage().toString());
        // Cancelling the confirmation deletes nothing.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(12, server.broadcasts.size());
        row(list, 0).findViewById(R.id.date_imageview_dustbin).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> server.broadcasts.size() == 11);
        // After the delete the list reloads its first page, now topped by "约会11".
        waitFor("the list reloaded", () -> visibleTexts(row(list, 0)).contains("约会11"));
        assertFalse(server.broadcasts.stream().anyMatch(b -> b.meetContent.equals("约会12")));
        row(list, 9);
        pull(refresh, -300);   // the full first page lets the older ones load again
        // 11 broadcasts remain, so paging reaches 11 rows.
        list(center, 1, 11);
    }

    @Test
    public void myDatesShowMessagesAndSheRepliesAndLeavesAMessage() throws IOException {
        StandInServer.User she = member("13800000002", 2, "她");
        StandInServer.Broadcast tea = server.addBroadcast(she, "长沙市", "喝茶");
        StandInServer.Broadcast date = server.addBroadcast(she, "长沙市", "周末看电影");
        StandInServer.User he = member("13800000001", 1, "他");
        message(he, tea, 0, 0, "几点");
        message(he, tea, 0, 0, "在哪");
        // The date broadcast, added last, is row 0 with one message; the tea row holds two.
        message(he, date, 0, 0, "我也想去");
        StandInServer.Message his = lastMessage();
        MessageCenterActivity center = openAs(she);
        withText(center.findViewById(R.id.magic_indicator1), "我的交友").performClick();
        RecyclerView list = list(center, 1, 2);
        RecyclerView messages = row(list, 0).findViewById(R.id.message_recycler_view);
        waitFor("his message", () -> messages.getChildCount() == 1);
        assertTrue(visibleTexts(messages).startsWith("他 | "));
        assertTrue(visibleTexts(messages).endsWith("我也想去 |"));
        // each date keeps its own messages once the next date is shown
        RecyclerView teaMessages = row(list, 1).findViewById(R.id.message_recycler_view);
        // Each row's inner message list keeps its own adapter and count after the next row is
        // shown.
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals(2, teaMessages.getAdapter().getItemCount());

        // He has no media, so his avatar gives the "no profile" toast.
        messages.getChildAt(0).findViewById(R.id.avatar_message).performClick();
        waitFor("no profile", () -> "该用户暂时没有更多资料".equals(toast()));

        row(list, 0).findViewById(R.id.date_imageview_message).performClick();
        cancelPopup();
        row(list, 0);
        // Tapping his message opens the popup as a reply to him.
        messages.getChildAt(0).findViewById(R.id.root_view).performClick();
        send("好呀");
        waitFor("her reply", () -> server.messages.size() == 4);
        // The reply records his user id and his message's id.
        assertEquals(he.id, lastMessage().replyUserId);
        assertEquals(his.id, lastMessage().replyId);
        waitFor("her reply shown", () -> visibleTexts(row(list, 0)).contains("我也想去 | 回复  | 他 | "));
        assertTrue(visibleTexts(row(list, 0)).endsWith("好呀 |"));

        // The row's message button starts a new message, type 0, not a reply.
        row(list, 0).findViewById(R.id.date_imageview_message).performClick();
        send("还有人吗");
        waitFor("her message", () -> server.messages.size() == 5);
        assertEquals(0, lastMessage().type);
        waitFor("her message shown", () -> visibleTexts(row(list, 0)).endsWith("还有人吗 |"));

        // past the daily limit the server refuses her next message
        server.config.put("mSGCOUNT", "1");
        row(list, 0).findViewById(R.id.date_imageview_message).performClick();
        send("再问一次");
        waitFor("refused", () -> "发送留言失败".equals(toast()));
        assertEquals(5, server.messages.size());
    }

    @Test
    public void emptyListsOfferToSendABroadcast() throws IOException {
        MessageCenterActivity center = openAs(member("13800000002", 2, "她"));
        // Both tabs, when empty, show the empty layout, and its own send button opens sending a
        // broadcast.
        for (int index = 0; index < 2; index++) {
            withText(center.findViewById(R.id.magic_indicator1), index == 0 ? "交友广播" : "我的交友").performClick();
            View page = tab(center, index).getView();
            waitFor("the empty page", () -> page.findViewById(R.id.empty_lly).getVisibility() == View.VISIBLE);
            assertOpens(page.findViewById(R.id.empty_lly).findViewById(R.id.send_date_btn), SendDateBroastcastActivity.class);
        }
    }
}
