/*
 * Robolectric tests of the profile side of the app: my page, video uploads from it, buying VIP,
 * editing the profile, the settings screen, the money page and the list of paid contacts. Each
 * test puts users and orders straight into the StandInServer held as `server`, opens a screen as
 * that user, and drives it with clicks, typing and gallery or crop results. It then checks both
 * the views and the server's records. Asynchronous answers are awaited with waitFor and settle
 * before each assertion. WeChat Pay results are fed in through WeChatApp after the test marks the
 * server-side order paid or leaves it unpaid.
 */
package com.brataza.funnydate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brataza.funnydate.activity.GetMoneyActivity;
import com.brataza.funnydate.activity.InfoVerifyActivity;
import com.brataza.funnydate.activity.LoginChoiceActivity;
import com.brataza.funnydate.activity.MessageCenterActivity;
import com.brataza.funnydate.activity.MineActivity;
import com.brataza.funnydate.activity.MyMoneyActivity;
import com.brataza.funnydate.activity.MyPayedActivity;
import com.brataza.funnydate.activity.SecretProtocolActivity;
import com.brataza.funnydate.activity.SendDateBroastcastActivity;
import com.brataza.funnydate.activity.SettingActivity;
import com.brataza.funnydate.activity.SettingNewActivity;
import com.brataza.funnydatelibrary.view.LabelsView;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits the server, the screen openers (member, mine, open, next) and the view helpers (text,
 * row, pull, toast, pref, waitFor) from AppTestSupport.
 */
public class ProfileTest extends AppTestSupport {

    /** A confirmed payment from one user to another (the only way money and contacts appear). */
    private void paidReward(StandInServer.User payer, StandInServer.User payee, double amount, long paidTime) {
        // The order goes into server.orders already paid, so no payment flow runs; the money page
        // test adds twelve of these at 30 each and expects 360.0.
        StandInServer.Order order = new StandInServer.Order();
        order.paidTime = paidTime;
        order.kind = "reward";
        order.payerId = payer.id;
        order.targetId = payee.id;
        order.amount = amount;
        order.paid = true;
        server.orders.add(order);
    }

    /** The user scrolls the list to its end and pulls it up. */
    private static void pullUp(Activity activity, int list) {
        // The last row is brought on screen first so the list sits at its end when the negative
        // offset drags it upward; the positive offset used elsewhere pulls down from the first row
        // to refresh.
        RecyclerView recycler = activity.findViewById(list);
        row(recycler, recycler.getAdapter().getItemCount() - 1);
        pull(activity.findViewById(R.id.refreshLayout), -150);
    }

    /** The log-out button, confirmed in its dialog, leads back to the login choice. */
    private static void logOut(View button) {
        button.performClick();
        // Log-out asks for confirmation in an AlertDialog, and its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginChoiceActivity.class);
        // The default passed is true, so the check fails unless enable_logined was actually
        // written as false.
        assertEquals(false, pref("enable_logined", true));
    }

    // ---------------------------------------------------------------- my page

    @Test
    public void myPageShowsTheProfileAndLeadsToTheOtherScreens() throws Exception {
        // A man, sex 1, with two comma-separated labels; my page shows just the first one, "阳光开朗".
        StandInServer.User he = member("13900000001", 1, "小明");
        he.age = 25;
        he.city = "长沙市";
        he.labelName = "阳光开朗,幽默风趣";
        MineActivity mine = mine(he);
        assertEquals("25岁", text(mine, R.id.textView_age));
        assertEquals("长沙市", text(mine, R.id.textView_city));
        assertEquals("阳光开朗", text(mine, R.id.textView_label));
        // For a man who is not VIP, the banner offers the upgrade.
        assertEquals("开通VIP，享受更多特权", text(mine, R.id.textView31));
        assertOpens(mine.findViewById(R.id.ffl_set), SettingNewActivity.class);
        assertOpens(mine.findViewById(R.id.textView37), SettingActivity.class);
        assertOpens(mine.findViewById(R.id.push_date_broatcast_btn), SendDateBroastcastActivity.class);
        assertOpens(mine.findViewById(R.id.pay_text_view_btn), MyPayedActivity.class);
        // For him the money icon leads to the message center; for the woman below, the same icon
        // opens her money page.
        assertOpens(mine.findViewById(R.id.money_imageview), MessageCenterActivity.class);

        // A woman, sex 2, does not see the VIP area at all.
        StandInServer.User she = member("13900000002", 2, "小红");
        MineActivity hers = mine(she);
        assertFalse(hers.findViewById(R.id.my_vip_cly).isShown());
        assertOpens(hers.findViewById(R.id.money_imageview), MyMoneyActivity.class);
    }

    @Test
    public void uploadsAShortVideoFromTheGalleryAndDeletesIt() throws Exception {
        // Short videos are limited to 15 seconds; deviceVideo's second argument is the clip's
        // duration in milliseconds, so 15000 is at the limit and 16000 is over it.
        MineActivity mine = mine(member("13900000003", 2, "小红"));
        File clip = deviceVideo("clip.mp4", "15000");
        mine.findViewById(R.id.imageView_upload_default).performClick();
        pickInGallery(mine, clip);
        RecyclerView videos = mine.findViewById(R.id.recycler_mine_video);
        // The adapter counts the upload tile plus the video, so one upload gives two items and one
        // media record on the server.
        waitFor("the video in the list", () -> videos.getAdapter().getItemCount() == 2);
        assertEquals(1, server.media.size());

        File longClip = deviceVideo("long.mp4", "16000");
        waitFor("the upload tile", () -> videos.getChildCount() == 2);
        // Tapping the photo image of the first row starts another upload.
        videos.getChildAt(0).findViewById(R.id.person_info_photo_img).performClick();
        pickInGallery(mine, longClip);
        // The 16-second clip is refused on the device with a toast, and no media record is added.
        assertEquals("请上传15秒内的视频哦！", toast());
        settle();
        assertEquals(1, server.media.size());
        // The delete icon belongs to the video's row, the second child after the upload tile.
        waitFor("the delete icon", () -> videos.getChildCount() == 2
                && videos.getChildAt(1).findViewById(R.id.delete_image_view).isShown());
        videos.getChildAt(1).findViewById(R.id.delete_image_view).performClick();
        // Deleting removes the server record and leaves just the upload tile.
        waitFor("deleted", () -> videos.getAdapter().getItemCount() == 1);
        assertTrue(server.media.isEmpty());
        assertEquals("删除成功", toast());
    }

    @Test
    public void theVideoUploadPicksAmongTheVideos() throws Exception {
        MineActivity mine = mine(member("13900000010", 2, "小红"));
        // The upload tile opens a popup whose pick button must start the gallery on the video
        // collection rather than on images.
        mine.findViewById(R.id.imageView_upload_default).performClick();
        in(latestPopup(), R.id.btn_pick_photo).performClick();
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                shadowOf(mine).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void buysVipAndShowsItOnlyAfterAConfirmedPayment() throws Exception {
        StandInServer.User he = member("13900000004", 1, "小明");
        MineActivity mine = mine(he);
        // The first purchase leaves the order unpaid, so the server does not count him as VIP and
        // the banner still offers VIP.
        StandInServer.Order order = buyVip(mine, 1);
        assertEquals("vip", order.kind);
        assertFalse(server.isVip(he));
        assertEquals("开通VIP，享受更多特权", text(mine, R.id.textView31));
        // A payment cancelled in WeChat produces the VIP failure toast.
        WeChatApp.pay(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("购买VIP失败", toast());

        order = buyVip(mine, 2);   // he tries again
        order.paid = true;   // WeChat Pay confirmed the order
        WeChatApp.pay(BaseResp.ErrCode.ERR_OK);
        // The banner's text changes to start with "VIP会员" once the confirmed payment is reported.
        waitFor("the VIP end", () -> text(mine, R.id.textView31).startsWith("VIP会员"));
        assertEquals(mine.getString(R.string.get_vip_success_tips), toast());
        mine.findViewById(R.id.textView31).performClick();   // a VIP is not offered VIP again
        settle();
        // Still two orders: the click on a VIP's banner started no new purchase.
        assertEquals(2, server.orders.size());
    }

    /** Opens the VIP offer on my page and buys the preselected price; returns the server's order, the nth. */
    private StandInServer.Order buyVip(MineActivity mine, int nth) {
        // The banner click shows BuyVipFragment, and the wait checks the fragment, its view and
        // the price list's adapter in turn, since each may still be null while the prices load.
        mine.findViewById(R.id.textView31).performClick();
        waitFor("the VIP prices", () -> {
            Fragment dialog = mine.getSupportFragmentManager().findFragmentByTag("BuyVipFragment");
            return dialog != null && dialog.getView() != null && ((RecyclerView) dialog.getView()
                    .findViewById(R.id.price_recycler_view)).getAdapter() != null;
        });
        mine.getSupportFragmentManager().findFragmentByTag("BuyVipFragment").getView()
                .findViewById(R.id.buy_vip_btn).performClick();
        // nth is the expected total number of orders, so a call with 2 after one failed attempt
        // waits for the second order and returns server.orders.get(1).
        waitFor("the VIP order", () -> server.orders.size() == nth);
        settle();
        return server.orders.get(nth - 1);
    }

    // ---------------------------------------------------------------- edit profile and settings

    @Test
    public void editsTheProfile() throws Exception {
        // Her label "2" shows as the second of the eight label views, index 1, which is selected.
        StandInServer.User she = member("13900000005", 2, "小红");
        she.age = 22;
        she.label = "2";
        she.labelName = "成熟稳重";
        MineActivity mine = mine(she);
        mine.findViewById(R.id.textView37).performClick();
        SettingActivity edit = next(SettingActivity.class);
        LabelsView labels = edit.findViewById(R.id.labels_view);
        waitFor("the labels", () -> labels.getChildCount() == 8);
        assertEquals("学生", text(edit, R.id.edit_text_identify_content));
        assertEquals("22岁", text(edit, R.id.edit_text_age_content));
        assertEquals("13900000005", text(edit, R.id.edit_text_phone_content));
        assertTrue(labels.getChildAt(1).isSelected());
        // Unselecting her single label leaves none, which the save refuses.
        labels.getChildAt(1).performClick();
        edit.findViewById(R.id.textView_save_btn).performClick();
        assertEquals("个性标签不能为空", toast());

        edit.findViewById(R.id.edit_text_identify_content).performClick();
        // Item 1 of the identity dialog replaces the "学生" the screen showed before.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("白领", text(edit, R.id.edit_text_identify_content));
        pickCity(edit.findViewById(R.id.textView_city_content), 1, 1);   // 广东, 深圳
        assertEquals("深圳", text(edit, R.id.textView_city_content));
        // At most three labels can be held, so index 6 stays unselected and the save stores three
        // names.
        for (int i : new int[]{0, 2, 5, 6}) {
            labels.getChildAt(i).performClick();   // the fourth is refused
        }
        type(edit, R.id.edit_text_nick_name, "小红红");

        edit.findViewById(R.id.person_imageView_avatar).performClick();
        pickInGallery(edit, deviceFile("photo.jpg"));
        cropInUCrop(edit);
        // A file count of three on the server marks the cropped avatar as uploaded.
        waitFor("the avatar upload", () -> server.files.size() == 3);
        settle();
        edit.findViewById(R.id.textView_save_btn).performClick();
        waitFor("saved", () -> "更新数据成功".equals(toast()));
        assertEquals("小红红", she.name);
        assertEquals(22, she.age);
        assertEquals("深圳", she.city);
        assertEquals("白领", she.identityAttribute);
        assertEquals("阳光开朗,幽默风趣,温柔可人", she.labelName);
        assertTrue(she.headImg.matches("http://api.app-server.example:81/files/\\w+\\.png"));
        assertTrue(server.files.containsKey(she.headImg.substring(she.headImg.lastIndexOf('/') + 1)));
        // Back leaves the editor, and the RESULT_OK delivered by hand makes my page reload and
        // show the new name and city.
        edit.onBackPressed();
        shadowOf(mine).receiveResult(new Intent(mine, SettingActivity.class), Activity.RESULT_OK, null);
        waitFor("my page shows the new name", () -> "小红红".equals(text(mine, R.id.text_name)));
        assertEquals("深圳", text(mine, R.id.textView_city));

        // The editor is reopened to check that its own log-out button also works.
        mine.findViewById(R.id.textView37).performClick();
        SettingActivity again = next(SettingActivity.class);
        logOut(again.findViewById(R.id.login_out_btn));
    }

    @Test
    public void theIdentityPickerWaitsForItsListAndTheAgeIsSavedAsTyped() throws Exception {
        StandInServer.User she = member("13900000011", 2, "小红");
        she.labelName = "成熟稳重";
        loggedIn(she);
        SettingActivity edit;
        // Holding the server's monitor while the screen opens and the field is clicked means the
        // picker is tapped before the identity list has come back; settle then lets it through.
        synchronized (server) {   // the identity list is still on its way
            edit = open(SettingActivity.class, new Intent());
            edit.findViewById(R.id.edit_text_identify_content).performClick();
        }
        settle();
        // An empty age is refused, and the typed "23" is then saved as the integer 23.
        type(edit, R.id.edit_text_age_content, "");
        edit.findViewById(R.id.textView_save_btn).performClick();
        assertEquals("请输入正确的年龄", toast());
        type(edit, R.id.edit_text_age_content, "23");
        edit.findViewById(R.id.textView_save_btn).performClick();
        waitFor("saved", () -> "更新数据成功".equals(toast()));
        assertEquals(23, she.age);
    }

    @Test
    public void settingsShowTheServiceWeChatThePrivacyPageAndLogOut() throws Exception {
        MineActivity mine = mine(member("13900000006", 1, "小明"));
        mine.findViewById(R.id.ffl_set).performClick();
        SettingNewActivity settings = next(SettingNewActivity.class);
        // The service WeChat id comes from the server, so the label is awaited before it is
        // checked.
        waitFor("the service WeChat id", () -> "客服微信：service_wx".equals(text(settings, R.id.textView34)));
        settings.findViewById(R.id.image_btn_sicret).performClick();
        SecretProtocolActivity privacy = next(SecretProtocolActivity.class);
        // The privacy page is a WebView loading a fixed URL.
        assertEquals("http://com.dateapp.example/arivacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        privacy.findViewById(R.id.imageView_back_btn).performClick();
        // The back image finishes the privacy page.
        assertTrue(privacy.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes one click per frame

        // Log-out from the settings screen behaves like the one in the profile editor.
        logOut(settings.findViewById(R.id.button));
    }

    // ---------------------------------------------------------------- money and paid contacts

    @Test
    public void myMoneyPagesTheRewardsShowsTheBalanceAndLeadsToWithdrawing() throws Exception {
        StandInServer.User she = member("13900000007", 2, "小红");
        StandInServer.User he = member("13900000008", 1, "小明");
        long now = System.currentTimeMillis();
        // Twelve rewards of 30, one minute apart with the newest at now: 12 × 30 = 360.0 for both
        // the balance and the total, and two more rows than the first page of ten.
        for (int i = 0; i < 12; i++) {
            paidReward(he, she, 30, now - i * 60000L);
        }
        MineActivity mine = mine(she);
        mine.findViewById(R.id.money_imageview).performClick();
        MyMoneyActivity money = next(MyMoneyActivity.class);
        RecyclerView rewards = money.findViewById(R.id.get_money_recycler_view);
        waitFor("the first page", () -> rewards.getAdapter().getItemCount() == 10);
        assertEquals("360.0", text(money, R.id.my_money_remains_tv));
        assertEquals("累计打赏收益: 360.0", text(money, R.id.total_money_tv));
        // The first row is the newest reward, so the payer, the time of now to the minute and
        // ¥30.0 are expected.
        assertEquals("小明 | " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)) + " | ￥30.0 |",
                visibleTexts(row(rewards, 0)));
        pullUp(money, R.id.get_money_recycler_view);
        // Loading more brings the two remaining rewards, 10 + 2 = 12.
        waitFor("the second page", () -> rewards.getAdapter().getItemCount() == 12);
        // Scrolling back to the top and pulling down replaces the list with the first page, back
        // to 10 rows.
        row(rewards, 0);
        pull(money.findViewById(R.id.refreshLayout), 150);
        waitFor("the refreshed first page", () -> rewards.getAdapter().getItemCount() == 10);
        pullUp(money, R.id.get_money_recycler_view);
        waitFor("the second page again", () -> rewards.getAdapter().getItemCount() == 12);

        // While she is not certified, the withdraw button leads to the verification page with the
        // service contacts.
        money.findViewById(R.id.textView_get_money_btn).performClick();
        InfoVerifyActivity verify = next(InfoVerifyActivity.class);
        waitFor("the service contacts", () -> "我的QQ：10000".equals(text(verify, R.id.qq_content_tv)));
        assertEquals("我的微信: service_wx", text(verify, R.id.wechat_content_tv));
        verify.findViewById(R.id.wechat_copy_tv).performClick();
        assertEquals("service_wx", clipboard());
        verify.findViewById(R.id.qq_copy_tv).performClick();
        assertEquals("10000", clipboard());
        // Both copies put their contact on the clipboard; the toast is checked after the second.
        assertEquals("复制成功", toast());

        // Once she is certified, the same button opens the withdraw screen with her balance of
        // 360.0.
        she.isCertification = 1;
        mine.findViewById(R.id.money_imageview).performClick();
        MyMoneyActivity again = next(MyMoneyActivity.class);
        again.findViewById(R.id.textView_get_money_btn).performClick();
        GetMoneyActivity withdraw = next(GetMoneyActivity.class);
        assertEquals("360.0", text(withdraw, R.id.money_number_tv));
        assertEquals("10000", text(withdraw, R.id.qq_tv));
        assertEquals("提现请联系客服，每次提现平台将收取10%的提现手续费", text(withdraw, R.id.get_money_tips_textView));
    }

    @Test
    public void myPaidContactsPageAndCopyTheContacts() throws Exception {
        StandInServer.User he = member("13900000009", 1, "小明");
        long now = System.currentTimeMillis();
        // Eleven women, each paid 30 by him one minute apart; only the first, and newest, has
        // WeChat and QQ set, so her row copies them while the second row reports both as invalid.
        for (int i = 0; i < 11; i++) {
            StandInServer.User she = member("1390000010" + i, 2, "女" + i);
            she.labelName = "温柔可人";
            if (i == 0) {
                she.microSignal = "wx_0";
                she.qq = "10001";
            }
            paidReward(he, she, 30, now - i * 60000L);
        }
        MineActivity mine = mine(he);
        mine.findViewById(R.id.pay_text_view_btn).performClick();
        MyPayedActivity paid = next(MyPayedActivity.class);
        RecyclerView contacts = paid.findViewById(R.id.my_payed_recycler_view);
        // Ten rows on the first page, and the eleventh after loading more.
        waitFor("the first page", () -> contacts.getAdapter().getItemCount() == 10);
        View first = row(contacts, 0), second = row(contacts, 1);
        assertTrue(visibleTexts(first).startsWith("女0 | 温柔可人 | "));
        first.findViewById(R.id.textView_get_wechat_number).performClick();
        assertEquals("wx_0", clipboard());
        assertEquals("微信复制成功", toast());
        first.findViewById(R.id.textView_get_qq_number).performClick();
        assertEquals("10001", clipboard());
        assertEquals("QQ号码复制成功", toast());
        second.findViewById(R.id.textView_get_wechat_number).performClick();
        assertEquals("微信号码无效", toast());
        second.findViewById(R.id.textView_get_qq_number).performClick();
        assertEquals("QQ号码无效", toast());
        pullUp(paid, R.id.my_payed_recycler_view);
        waitFor("the second page", () -> contacts.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aFailedPageOfPaidContactsIsLoadedAgainAndARefreshedRowLosesHerOldLabels() throws Exception {
        StandInServer.User he = member("13900000009", 1, "小明");
        for (int i = 0; i < 11; i++) {
            StandInServer.User she = member("1390000010" + i, 2, "女" + i);
            she.labelName = "温柔可人";
            paidReward(he, she, 30, System.currentTimeMillis() - i * 60000L);
        }
        loggedIn(he);
        MyPayedActivity paid = open(MyPayedActivity.class, new Intent());
        RecyclerView contacts = paid.findViewById(R.id.my_payed_recycler_view);
        waitFor("the first page", () -> contacts.getAdapter().getItemCount() == 10);
        // The session map is copied and then cleared, so the next page request fails; putting it
        // back lets the repeated pull-up load that page.
        Map<String, Integer> live = new HashMap<>(server.sessions);
        server.sessions.clear();   // the next page fails
        pullUp(paid, R.id.my_payed_recycler_view);
        waitFor("the failure", () -> "网络异常,请检查网络后再操作".equals(toast()));
        server.sessions.putAll(live);
        pullUp(paid, R.id.my_payed_recycler_view);
        waitFor("the second page", () -> contacts.getAdapter().getItemCount() == 11);

        // Her label name is now null on the server, so after a refresh the first row must show an
        // empty label rather than her old "温柔可人".
        server.userByTel("13900000100").labelName = null;
        // The list is scrolled to its top before pulling down to refresh.
        row(contacts, 0);
        pull(paid.findViewById(R.id.refreshLayout), 150);
        waitFor("the refreshed first page", () -> contacts.getAdapter().getItemCount() == 10);
        assertEquals("", ((TextView) row(contacts, 0).findViewById(R.id.textView_label)).getText().toString());
    }
}
