package com.brataza.funnydate;

import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brataza.funnydate.activity.MessageCenterActivity;
import com.brataza.funnydate.activity.SendDateBroastcastActivity;
import com.brataza.funnydate.activity.SplashActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import stubserver.StandInServer;

import static com.brataza.funnydate.ProfileTest.cropInUCrop;
import static com.brataza.funnydate.ProfileTest.deviceFile;
import static com.brataza.funnydate.ProfileTest.pickInGallery;
import static com.brataza.funnydate.ProfileTest.settle;
import static com.brataza.funnydate.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendBroadcastTest extends AppTestSupport {

    /** From the app's start: a woman opens the message center and taps "send a date broadcast". */
    private SendDateBroastcastActivity sendScreen(StandInServer.User she) throws IOException {
        loggedIn(she);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MessageCenterActivity center = next(MessageCenterActivity.class);
        center.findViewById(R.id.send_date_btn).performClick();
        SendDateBroastcastActivity send = next(SendDateBroastcastActivity.class);
        settle();
        return send;
    }

    private static void fillIn(SendDateBroastcastActivity send, String content) {
        send.findViewById(R.id.textView_city).performClick();
        waitFor("the provinces", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // 湖南
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 长沙
        ((EditText) send.findViewById(R.id.edit_text_date_rule)).setText(content);
    }

    @Test
    public void aWomansFirstBroadcastOfTheDayIsFreeWithUpToFiveUploads() throws Exception {
        StandInServer.User she = member("13700000001", 2, "小红");
        SendDateBroastcastActivity send = sendScreen(she);
        send.findViewById(R.id.send_broastcast_button).performClick();
        assertEquals("约会地点不能为空", ShadowToast.getTextOfLatestToast());
        fillIn(send, "");
        assertEquals("长沙", text(send, R.id.textView_city));
        send.findViewById(R.id.send_broastcast_button).performClick();
        assertEquals("约会要求不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.edit_text_date_rule)).setText("周末一起看电影");

        RecyclerView attached = send.findViewById(R.id.recyclerView);
        File clip = deviceFile("clip.mp4");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        for (int i = 1; i <= 5; i++) {
            attached.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.person_info_photo_img).performClick();
            if (i < 5) {
                pickInGallery(send, deviceFile("photo" + i + ".jpg"));
                cropInUCrop(send);
            } else {
                pickInGallery(send, clip);
            }
            int count = i + 1;
            waitFor("upload " + i, () -> attached.getAdapter().getItemCount() == count);
            settle();
        }
        attached.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.person_info_photo_img).performClick();
        assertEquals("最多可上传5个图片或视频", ShadowToast.getTextOfLatestToast());
        waitFor("the delete icon", () -> attached.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.delete_image_view).isShown());
        attached.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_image_view).performClick();
        assertEquals(5, attached.getAdapter().getItemCount());

        send.findViewById(R.id.send_broastcast_button).performClick();
        waitFor("sent", send::isFinishing);
        assertEquals("广播发送成功", ShadowToast.getTextOfLatestToast());
        StandInServer.Broadcast sent = server.broadcasts.get(0);
        assertTrue(sent.published());
        assertEquals("长沙", sent.meetCity);
        assertEquals("周末一起看电影", sent.meetContent);
        assertTrue(sent.imgs[0].endsWith(".png"));
        assertTrue(sent.imgs[3].endsWith(".mp4"));
        assertEquals("", sent.imgs[4]);
    }

    @Test
    public void theNextBroadcastOfTheDayIsPaidAndGoesOutOnlyAfterAConfirmedPayment() throws Exception {
        StandInServer.User she = member("13700000002", 2, "小红");
        server.addBroadcast(she, "长沙", "今天的第一条");
        SendDateBroastcastActivity send = sendScreen(she);
        fillIn(send, "再约一次");
        send.findViewById(R.id.send_broastcast_button).performClick();
        waitFor("the order", () -> server.orders.size() == 1);
        settle();
        StandInServer.Broadcast pending = server.broadcasts.get(1);
        assertEquals("meet", server.orders.get(0).kind);
        assertFalse(pending.published());
        assertFalse(send.isFinishing());

        server.orders.get(0).paid = true;   // WeChat Pay confirmed the order
        WeChatApp.pay(BaseResp.ErrCode.ERR_OK);
        waitFor("sent", send::isFinishing);
        assertEquals("广播发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pending.published());
    }
}
