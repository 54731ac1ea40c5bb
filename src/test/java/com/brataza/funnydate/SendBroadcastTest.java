package com.brataza.funnydate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.brataza.funnydate.activity.SendDateBroastcastActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendBroadcastTest extends AppTestSupport {

    /** From the app's start: a woman opens the message center and taps "send a date broadcast". */
    private static SendDateBroastcastActivity sendScreen(StandInServer.User she) throws IOException {
        // The send button on the screen home returns for her opens the broadcast form.
        home(she).findViewById(R.id.send_date_btn).performClick();
        return next(SendDateBroastcastActivity.class);
    }

    private static void fillIn(SendDateBroastcastActivity send, String content) {
        pickCity(send.findViewById(R.id.textView_city), 2, 0);   // 湖南, 长沙
        // An empty content is typed as given, so the test can reach the missing-content check.
        type(send, R.id.edit_text_date_rule, content);
    }

    @Test
    public void aWomansFirstBroadcastOfTheDayIsFreeWithUpToFiveUploads() throws Exception {
        StandInServer.User she = member("13700000001", 2, "小红");
        SendDateBroastcastActivity send = sendScreen(she);
        // With no broadcast yet today, the tips show the free text.
        assertEquals(send.getString(R.string.send_broastcast_tips_free), text(send, R.id.send_broastcast_tips_textView));
        // The send checks the place first, then the content.
        send.findViewById(R.id.send_broastcast_button).performClick();
        assertEquals("约会地点不能为空", toast());
        fillIn(send, "");
        assertEquals("长沙", text(send, R.id.textView_city));
        send.findViewById(R.id.send_broastcast_button).performClick();
        assertEquals("约会要求不能为空", toast());
        type(send, R.id.edit_text_date_rule, "周末一起看电影");

        RecyclerView attached = send.findViewById(R.id.recyclerView);
        File clip = deviceVideo("clip.mp4", "10000");
        // Four photos, each cropped, then one video; the first row stays the add tile, so after
        // the i-th upload the adapter holds i + 1 items.
        for (int i = 1; i <= 5; i++) {
            row(attached, 0).findViewById(R.id.person_info_photo_img).performClick();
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
        // A sixth pick is refused with the five-item limit toast.
        row(attached, 0).findViewById(R.id.person_info_photo_img).performClick();
        assertEquals("最多可上传5个图片或视频", toast());
        waitFor("the delete icon", () -> attached.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.delete_image_view).isShown());
        row(attached, 1).findViewById(R.id.delete_image_view).performClick();
        // Deleting one of the five leaves four uploads plus the add tile, five items again.
        assertEquals(5, attached.getAdapter().getItemCount());

        send.findViewById(R.id.send_broastcast_button).performClick();
        waitFor("sent", send::isFinishing);
        assertEquals("广播发送成功", toast());
        // RESULT_OK is what makes the calling screen reload.
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());   // the message center reloads my dates
        StandInServer.Broadcast sent = server.broadcasts.get(0);
        assertTrue(sent.published());
        assertEquals("长沙", sent.meetCity);
        assertEquals("周末一起看电影", sent.meetContent);
        // Four attachments remain after the deletion, so the video sits in slot 3 and slot 4 is
        // empty.
        assertTrue(sent.imgs[0].endsWith(".png"));
        assertTrue(sent.imgs[3].endsWith(".mp4"));
        assertEquals("", sent.imgs[4]);
    }

    @Test
    public void aPickedPhotoWithoutAFilePathIsCroppedAndUploaded() throws Exception {
        SendDateBroastcastActivity send = sendScreen(member("13700000003", 2, "小红"));
        RecyclerView attached = send.findViewById(R.id.recyclerView);
        row(attached, 0).findViewById(R.id.person_info_photo_img).performClick();
        // A null file gives a gallery result for a photo with no file path; cropping and uploading
        // must still work.
        pickInGallery(send, null);
        cropInUCrop(send);
        waitFor("the upload", () -> attached.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theNextBroadcastOfTheDayIsPaidAndGoesOutOnlyAfterAConfirmedPayment() throws Exception {
        StandInServer.User she = member("13700000002", 2, "小红");
        // A broadcast already sent today makes the next one paid, and the tips quote the price 5.
        server.addBroadcast(she, "长沙", "今天的第一条");
        // this time from my page, which is not to take the payment for its own VIP purchase
        mine(she).findViewById(R.id.push_date_broatcast_btn).performClick();
        SendDateBroastcastActivity send = next(SendDateBroastcastActivity.class);
        assertEquals(send.getString(R.string.send_broastcast_tips, "5"), text(send, R.id.send_broastcast_tips_textView));
        fillIn(send, "再约一次");
        send.findViewById(R.id.send_broastcast_button).performClick();
        waitFor("the order", () -> server.orders.size() == 1);
        settle();
        StandInServer.Broadcast pending = server.broadcasts.get(1);
        // The send creates a "meet" order and an unpublished broadcast, and the form stays open.
        assertEquals("meet", server.orders.get(0).kind);
        assertFalse(pending.published());
        assertFalse(send.isFinishing());
        WeChatApp.pay(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled payment here must not show my page's VIP failure toast, and the form stays
        // open.
        assertNotEquals("购买VIP失败", toast());
        assertFalse(send.isFinishing());

        server.orders.get(0).paid = true;   // WeChat Pay confirmed the order
        WeChatApp.pay(BaseResp.ErrCode.ERR_OK);
        waitFor("sent", send::isFinishing);
        assertEquals("广播发送成功", toast());
        assertTrue(pending.published());
        // Paying for the broadcast must not set the enable_vip preference to true.
        assertEquals(false, pref("enable_vip", false));
    }
}
