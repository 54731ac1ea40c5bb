/*
 * Turns a WeChat pay response into a WechatPayEvent on the default EventBus and then closes the
 * activity. Responses of any other type post nothing but still finish it.
 */
package com.brataza.funnydate.wxapi;

import com.brataza.funnydate.event.WechatPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的结果由微信回调到这里；接收微信消息的部分与WXEntryActivity相同
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are reported. The message picks success or cancellation, and every
        // other error code counts as failure.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String message;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                message = "支付成功";
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                message = "支付已取消";
            } else {
                message = "支付失败";
            }
            // The success flag is true only for ERR_OK, so a cancellation is posted as not
            // successful.
            EventBus.getDefault().post(new WechatPayEvent(baseResp.errCode == BaseResp.ErrCode.ERR_OK, message));
        }
        finish();
    }
}
