/*
 * Tests the pay popup opened from the feed. Paying for a woman's contact goes through a WeChat
 * login, then an order on the server, then a WeChat pay request. VIPs get free looks up to a daily
 * count, VIP can be bought from a price sheet, and sharing to WeChat lowers the price once.
 * WeChatApp hands back each request bundle the app sent and delivers login, pay and share results.
 * Contacts and VIP only take effect when the server's order is marked paid before the success
 * result arrives.
 */
package com.brataza.funnydate;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brataza.funnydate.activity.MainActivity;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.fragment.BuyVipFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestSupport {
    /**
     * Application context used for preferences and string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static PopupWindow tapPay(MainActivity feed) {
        // The feed's home image button opens the pay popup for the woman on screen.
        feed.findViewById(R.id.home_imageview).performClick();
        return latestPopup();
    }

    private StandInServer.Order lastOrder() {
        // Locks the server while reading its order list, and returns null if it holds no orders.
        synchronized (server) {
            return server.orders.isEmpty() ? null : server.orders.get(server.orders.size() - 1);
        }
    }

    private static void waitForLoading() {
        // Assumes a loading dialog was shown; it waits until the latest dialog is no longer
        // showing.
        waitFor("the loading to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payingForAContactLogsInToWeChatOrdersAndRevealsItOnceThePaymentIsConfirmed() throws Exception {
        WeChatApp.install();
        StandInServer.User ann = woman("13900000001", "Ann");
        StandInServer.User man = member("13800000001", 1, "他");
        MainActivity feed = openFeed(man);
        PopupWindow popup = tapPay(feed);
        // Full price is 30, and the contact part stays hidden before payment.
        assertEquals("¥30.0", text(popup, R.id.pay_popup_price_tv));
        assertEquals(View.GONE, in(popup, R.id.pay_popup_paid_lly).getVisibility());

        // no WeChat login yet: the app asks WeChat for one first
        in(popup, R.id.pay_popup_pay_btn).performClick();
        // With no saved openid, the first request to WeChat is a login with this scope.
        assertEquals("snsapi_userinfo", WeChatApp.nextRequest().getString("_wxapi_sendauth_req_scope"));
        // Once the login code returns, the order is placed and a pay request follows.
        WeChatApp.login("code-1");
        Bundle payReq = WeChatApp.nextRequest();
        StandInServer.Order order = lastOrder();
        assertEquals("reward", order.kind);
        assertEquals(man.id, order.payerId);
        assertEquals(ann.id, order.targetId);
        assertEquals(30.0, order.amount, 0.001);
        assertFalse(order.openid.isEmpty());
        // The openid from the login is saved to preferences and reused later.
        assertEquals(order.openid, pref("wexin_login_open_id", ""));
        // Each pay request field is copied from the server's order; the package value is fixed.
        assertEquals(order.prepayId, payReq.getString("_wxapi_payreq_prepayid"));
        assertEquals(order.nonceStr, payReq.getString("_wxapi_payreq_noncestr"));
        assertEquals(order.timeStamp, payReq.getString("_wxapi_payreq_timestamp"));
        assertEquals("Sign=WXPay", payReq.getString("_wxapi_payreq_packagevalue"));
        assertEquals(order.sign, payReq.getString("_wxapi_payreq_sign"));

        order.paid = true; // what WeChat Pay and the backend would do
        WeChatApp.pay(BaseResp.ErrCode.ERR_OK);
        // The contact appears only after the paid order is confirmed.
        waitFor("the contact", () -> popup.isShowing() && in(popup, R.id.pay_popup_paid_lly).getVisibility() == View.VISIBLE);
        assertEquals("微信: wx_Ann", text(popup, R.id.pay_popup_wechat_tv));
        assertEquals("QQ: 100001", text(popup, R.id.pay_popup_qq_tv));
        // Each copy button puts the raw value, without its label, on the clipboard.
        in(popup, R.id.pay_popup_copy_wechat_tv).performClick();
        assertEquals("wx_Ann", clipboard());
        assertEquals("复制成功", toast());
        in(popup, R.id.pay_popup_copy_qq_tv).performClick();
        assertEquals("100001", clipboard());
    }

    @Test
    public void onlyAPaymentTheServerHoldsRevealsAndAFailedOneIsSaid() throws Exception {
        WeChatApp.install();
        woman("13900000001", "Ann");
        // With a saved openid the login step is skipped.
        SharedPreferencesUtils.setParam(app, "wexin_login_open_id", "o-saved");
        MainActivity feed = openFeed(member("13800000001", 1, "他"));
        PopupWindow popup = tapPay(feed);
        in(popup, R.id.pay_popup_pay_btn).performClick();
        // with a saved WeChat login the order goes out at once
        String prepayId = WeChatApp.nextRequest().getString("_wxapi_payreq_prepayid");
        assertEquals(lastOrder().prepayId, prepayId);
        assertEquals("o-saved", lastOrder().openid);

        // WeChat says success but the server's order is unpaid: a success toast, then the popup
        // closes with nothing revealed.
        WeChatApp.pay(BaseResp.ErrCode.ERR_OK); // the server's order is still unpaid
        assertEquals("支付成功", toast());
        waitForLoading();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, in(popup, R.id.pay_popup_paid_lly).getVisibility());

        // A cancelled payment only gives the failure toast.
        WeChatApp.pay(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", toast());
    }

    @Test
    public void aVipLooksForFreeUpToTheDailyCount() throws Exception {
        // Ann is made newer, and the test expects her to be the first woman in the feed.
        woman("13900000001", "Ann").createTime += 1000;
        woman("13900000002", "Bea");
        // Sets the server's daily free-look count to one for this VIP.
        server.config.put("mEET", "1");
        StandInServer.User man = member("13800000001", 1, "他");
        man.vipEnd = System.currentTimeMillis() + StandInServer.DAY;
        SharedPreferencesUtils.setParam(app, "enable_vip", true);
        MainActivity feed = openFeed(man);
        PopupWindow popup = tapPay(feed);
        // A VIP sees the free-look button in place of the buy-VIP button.
        assertEquals(View.GONE, in(popup, R.id.pay_popup_vip_btn).getVisibility());
        in(popup, R.id.pay_popup_vip_free_btn).performClick();
        waitFor("the contact", () -> in(popup, R.id.pay_popup_paid_lly).getVisibility() == View.VISIBLE);
        assertEquals("微信: wx_Ann", text(popup, R.id.pay_popup_wechat_tv));
        popup.dismiss();

        // The second woman comes after the one free look is used.
        swipeTo(feed.findViewById(R.id.recycler), 1);
        tapPay(feed);
        // Uses the first PopupWindow object again, relying on the feed showing the same popup.
        in(popup, R.id.pay_popup_vip_free_btn).performClick();
        waitForLoading();
        // Past the count, the free look is refused with a toast and the contact stays hidden.
        assertEquals(app.getString(R.string.vip_check_info_counter_tip), toast());
        assertEquals(View.GONE, in(popup, R.id.pay_popup_paid_lly).getVisibility());
    }

    @Test
    public void buyingVipListsThePricesOrdersAndTakesEffectOnAConfirmedPayment() throws Exception {
        WeChatApp.install();
        woman("13900000001", "Ann");
        StandInServer.User man = member("13800000001", 1, "他");
        MainActivity feed = openFeed(man);
        PopupWindow popup = tapPay(feed);
        // A non-VIP has no free-look button.
        assertEquals(View.GONE, in(popup, R.id.pay_popup_vip_free_btn).getVisibility());
        in(popup, R.id.pay_popup_vip_btn).performClick();
        BuyVipFragment[] buy = new BuyVipFragment[1];
        // Waits for the sheet's three price rows and its free-looks text, which load separately.
        waitFor("the prices and the free looks", () -> {
            buy[0] = (BuyVipFragment) feed.getSupportFragmentManager().findFragmentByTag("BuyVipFragment");
            return buy[0] != null && buy[0].getView() != null
                    && ((RecyclerView) buy[0].getView().findViewById(R.id.price_recycler_view)).getChildCount() == 3
                    && ((TextView) buy[0].getView().findViewById(R.id.textView29)).length() > 0;
        });
        View sheet = buy[0].getView();
        assertEquals(app.getString(R.string.free_to_check_info, "3"), ((TextView) sheet.findViewById(R.id.textView29)).getText().toString());
        RecyclerView prices = sheet.findViewById(R.id.price_recycler_view);
        // Second price row: three months for 80, the amount the order must carry.
        assertEquals("3个月 | ¥80", visibleTexts(prices.getChildAt(1)).replaceAll(" \\|$", ""));
        prices.getChildAt(1).performClick();
        sheet.findViewById(R.id.buy_vip_btn).performClick();

        Bundle payReq = WeChatApp.nextRequest();
        StandInServer.Order order = lastOrder();
        assertEquals(order.prepayId, payReq.getString("_wxapi_payreq_prepayid"));
        assertEquals("vip", order.kind);
        assertEquals(2, order.targetId);
        assertEquals(80.0, order.amount, 0.001);

        // A failed payment leaves the VIP preference false.
        WeChatApp.pay(BaseResp.ErrCode.ERR_COMM);
        assertEquals("购买VIP失败", toast());
        assertEquals(false, pref("enable_vip", false));
        // Only a paid order with a success result sets the VIP preference.
        order.paid = true;
        WeChatApp.pay(BaseResp.ErrCode.ERR_OK);
        assertEquals(app.getString(R.string.get_vip_success_tips), toast());
        assertEquals(true, pref("enable_vip", false));
        // the open feed treats him as a VIP at once
        waitForLoading();
        // The same popup now shows the VIP layout without reopening the feed.
        tapPay(feed);
        assertEquals(View.GONE, in(popup, R.id.pay_popup_vip_btn).getVisibility());
        assertEquals(View.VISIBLE, in(popup, R.id.pay_popup_vip_free_btn).getVisibility());
    }

    @Test
    public void sharingToWeChatTakesTheShareMoneyOffOnceAndNotBelowTheMinimum() throws Exception {
        WeChatApp.install();
        StandInServer.User ann = woman("13900000001", "Ann");
        ann.createTime += 1000;
        // Bea's minimum of 28 is above 30 less the 5 share discount.
        woman("13900000002", "Bea").exceptionalPriceMin = 28;
        SharedPreferencesUtils.setParam(app, "wexin_login_open_id", "o-saved");
        MainActivity feed = openFeed(member("13800000001", 1, "他"));
        PopupWindow popup = tapPay(feed);
        assertEquals("分享到微信立减 ¥5", text(popup, R.id.pay_popup_share_tv));
        in(popup, R.id.pay_popup_share_tv).performClick();
        Bundle share = WeChatApp.nextRequest();
        // The share goes to a WeChat chat session and carries the image file's bytes.
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertArrayEquals(server.files.get("standin.png").data, share.getByteArray("_wximageobject_imageData"));
        WeChatApp.share(BaseResp.ErrCode.ERR_OK);
        // After a successful share the price drops from 30 to 25.
        assertEquals("¥25.0", text(popup, R.id.pay_popup_price_tv));
        in(popup, R.id.pay_popup_share_tv).performClick();
        // The discount is given once per woman; a second share is refused.
        assertEquals("该女孩已经享受过分享优惠, 不可重复分享", toast());
        in(popup, R.id.pay_popup_pay_btn).performClick();
        String prepayId = WeChatApp.nextRequest().getString("_wxapi_payreq_prepayid");
        assertEquals(lastOrder().prepayId, prepayId);
        // The order uses the discounted amount.
        assertEquals(25.0, lastOrder().amount, 0.001);

        // 30 less 5 would be under her minimum of 28
        swipeTo(feed.findViewById(R.id.recycler), 1);
        tapPay(feed);
        in(popup, R.id.pay_popup_share_tv).performClick();
        assertEquals("打赏金额不能小于最低打赏金额, 不能在享受分享优惠", toast());
        // Below her minimum the share is refused before any activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
