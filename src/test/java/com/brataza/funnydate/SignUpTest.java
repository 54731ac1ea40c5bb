package com.brataza.funnydate;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.brataza.funnydate.activity.LoginActivity;
import com.brataza.funnydate.activity.LoginChoiceActivity;
import com.brataza.funnydate.activity.MainActivity;
import com.brataza.funnydate.activity.MessageCenterActivity;
import com.brataza.funnydate.activity.SelectSexActivity;
import com.brataza.funnydate.activity.UploadAvatarActivity;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up and login: login choice, location, phone login, phone bind, sex, avatar, profile save. */
public class SignUpTest extends AppTestSupport {
    /**
     * Application context used for preferences and for building intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private LoginChoiceActivity loginChoice() {
        // Each call builds a fresh LoginChoiceActivity and takes it through create and resume with
        // setup().
        return Robolectric.buildActivity(LoginChoiceActivity.class).setup().get();
    }

    private LoginActivity loginScreen() {
        loginChoice().findViewById(R.id.login_button).performClick();
        return next(LoginActivity.class);
    }

    private void askCode(LoginActivity login, String phone) {
        type(login, R.id.phone_edit_text, phone);
        login.findViewById(R.id.get_verify_code_btn).performClick();
    }

    /** The SMS code the stand-in prints, as the user reads it off the phone. */
    private String smsCode(String phone) {
        // The code appears only after the request is handled, so the test waits for it before
        // reading it.
        waitFor("sms code", () -> server.smsCodeOf(phone) != null);
        return server.smsCodeOf(phone);
    }

    private void logIn(LoginActivity login, String phone) {
        askCode(login, phone);
        type(login, R.id.verify_code_edit_text, smsCode(phone));
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * UploadAvatarActivity reads the sex, nickName and headImgUrl from the personInfo bundle.
     */
    private static Intent profileIntent(int sex, String nickName, String headImgUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        bundle.putString("nickName", nickName);
        bundle.putString("headImgUrl", headImgUrl);
        return new Intent(RuntimeEnvironment.getApplication(), UploadAvatarActivity.class).putExtra("personInfo", bundle);
    }

    @Test
    public void loginChoiceButtonsOpenTheLoginScreen() {
        LoginActivity login = loginScreen();
        // A plain login carries no openId extra, unlike the WeChat bind.
        assertNull(login.getIntent().getStringExtra("openId"));
        // The second entry on the choice screen opens the same login screen.
        loginChoice().findViewById(R.id.textView26).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void locationStartsOnceThePermissionIsGrantedAndAFixSavesTheCity() throws Exception {
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Both location permissions start denied, so the activity must request them, with request
        // code 1.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        LoginChoiceActivity choice = loginChoice();
        assertEquals(1, shadowOf(choice).getLastRequestedPermission().requestCode);
        boolean[] started = {false};
        // The location client is swapped for a subclass that records the startLocation call before
        // passing it on.
        setField(choice, "locationClient", new AMapLocationClient(choice.getApplicationContext()) {
            @Override
            public void startLocation() {
                started[0] = true;
                super.startLocation();
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Delivering the grant for request code 1 must start location.
        choice.onRequestPermissionsResult(1, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(started[0]);

        // A fix without an error code stores its city in location_city.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setCity("长沙市");
        ((AMapLocationListener) fieldOf(choice, "locationListener")).onLocationChanged(fix);
        assertEquals("长沙市", pref("location_city", ""));
    }

    @Test
    public void aFailedFixKeepsTheSavedCity() {
        SharedPreferencesUtils.setParam(app, "location_city", "长沙市");
        AMapLocation failed = new AMapLocation("lbs");
        // A fix carrying an error code must leave the saved city unchanged.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        ((AMapLocationListener) fieldOf(loginChoice(), "locationListener")).onLocationChanged(failed);
        assertEquals("长沙市", pref("location_city", ""));
    }

    @Test
    public void phoneLoginOfAManOpensTheFeed() {
        StandInServer.User man = member("13800000011", 1, "他");
        logIn(loginScreen(), man.tel);
        next(MainActivity.class);
        // A man's login stores his token, id and the logged-in flag, and sets is_girl_user to
        // false.
        assertEquals(man.token, pref("token", ""));
        assertEquals(man.id, pref("user_id", 0));
        assertEquals(true, pref("enable_logined", false));
        assertEquals(false, pref("is_girl_user", true));
    }

    @Test
    public void phoneLoginRoutesAWomanAndANewUser() {
        StandInServer.User woman = member("13800000012", 2, "她");
        logIn(loginScreen(), woman.tel);
        next(MessageCenterActivity.class);
        assertEquals(true, pref("is_girl_user", false));

        // An unknown number creates a new user with isOne 0 and leads to the sex screen.
        logIn(loginScreen(), "13800000013");
        next(SelectSexActivity.class);
        assertEquals(0, server.userByTel("13800000013").isOne);
    }

    @Test
    public void phoneLoginChecksItsInput() {
        LoginActivity login = loginScreen();
        // Input is checked in order: an empty phone, an invalid number with no SMS code issued,
        // then an empty code and a malformed one.
        login.findViewById(R.id.get_verify_code_btn).performClick();
        assertEquals("手机号码不能为空", toast());
        askCode(login, "2380000001");
        assertEquals("您输入的手机号码无效", toast());
        assertNull(server.smsCodeOf("2380000001"));

        type(login, R.id.phone_edit_text, "");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("手机号码不能为空", toast());
        type(login, R.id.phone_edit_text, "13800000014");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("验证码不能为空", toast());
        type(login, R.id.verify_code_edit_text, "12345");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("您输入的手机验证码无效", toast());

        askCode(login, "13800000014");
        String code = smsCode("13800000014");
        // The wrong code is picked to differ from the issued one: 000001 if the server sent
        // 000000, otherwise 000000.
        type(login, R.id.verify_code_edit_text, code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.login_button).performClick();
        waitFor("wrong code answer", () -> "短信验证码错误或失效".equals(toast()));
        // A rejected code keeps the login screen open and opens no session.
        assertFalse(login.isFinishing());
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void phoneBindOfAWeChatUserLeadsToSexWithTheWeChatProfile() {
        // The openId extra turns the login into a phone bind for that WeChat account.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("nickName", "微信用户abcd")
                .putExtra("headImgUrl", "http://api.service.example:81/files/standin.png").putExtra("openId", "oWeChat1");
        LoginActivity login = open(LoginActivity.class, intent);
        askCode(login, "13800000015");
        String code = smsCode("13800000015");
        type(login, R.id.verify_code_edit_text, code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.login_button).performClick();
        // A wrong code gives the bind error; retyping the issued code binds the phone, stores the
        // openId on the user and opens a session.
        waitFor("wrong code answer", () -> "绑定手机号码出错".equals(toast()));
        type(login, R.id.verify_code_edit_text, code);
        login.findViewById(R.id.login_button).performClick();
        SelectSexActivity sex = next(SelectSexActivity.class);
        StandInServer.User user = server.userByTel("13800000015");
        assertEquals("oWeChat1", user.wxopenid);
        assertTrue(server.sessions.containsValue(user.id));
        // The WeChat nickname and head image are passed on to the sex screen in the personInfo
        // bundle.
        Bundle info = sex.getIntent().getBundleExtra("personInfo");
        assertEquals("微信用户abcd", info.getString("nickName"));
        assertEquals("http://api.service.example:81/files/standin.png", info.getString("headImgUrl"));
    }

    @Test
    public void choosingASexOpensTheAvatarScreen() {
        Bundle wechat = new Bundle();
        wechat.putString("nickName", "微信用户abcd");
        wechat.putString("headImgUrl", "http://api.service.example:81/files/standin.png");
        SelectSexActivity sex = open(SelectSexActivity.class,
                new Intent(app, SelectSexActivity.class).putExtra("personInfo", wechat));
        sex.findViewById(R.id.next_step_button).performClick();
        // Next without a choice is refused; tapping boy then girl keeps the last one, so sex 2
        // reaches the avatar screen with the WeChat nickname filled in.
        assertEquals("请至少选择一类性别", toast());
        sex.findViewById(R.id.imageView_boy).performClick();
        sex.findViewById(R.id.imageView_girl).performClick();
        sex.findViewById(R.id.next_step_button).performClick();
        UploadAvatarActivity avatar = next(UploadAvatarActivity.class);
        assertEquals(2, avatar.getIntent().getBundleExtra("personInfo").getInt("sex"));
        assertEquals("微信用户abcd", ((EditText) avatar.findViewById(R.id.editText_nick_name)).getText().toString());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSavedWithTheProfile() throws Exception {
        // A user with sex 0 and no name, with an open session, fills in the avatar screen as a
        // man, sex 1.
        StandInServer.User user = server.addUser("13800000016", 0, null);
        session(user);
        UploadAvatarActivity screen = open(UploadAvatarActivity.class, profileIntent(1, null, null));

        screen.findViewById(R.id.default_avatar).performClick();
        Uri picked = pickInGallery(screen, deviceFile("avatar.jpg"));
        int filesBefore = server.files.size();
        // The gallery result is sent on to uCrop, with the picked Uri as its input.
        ShadowActivity.IntentForResult crop = cropInUCrop(screen);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // gallery and uCrop, played here
        // The upload adds exactly one file, and the screen keeps its URL in uploadAvatarUrl.
        waitFor("avatar upload", () -> server.files.size() == filesBefore + 1 && avatarUrl(screen) != null);

        type(screen, R.id.editText_nick_name, "小明");
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        // With the agreement ticked and a nickname typed, the man's profile save opens the feed
        // and stores the uploaded URL as his head image.
        screen.findViewById(R.id.next_step_button).performClick();
        next(MainActivity.class);
        assertEquals(avatarUrl(screen), user.headImg);
        assertTrue(server.files.containsKey(user.headImg.substring(user.headImg.lastIndexOf('/') + 1)));
        assertEquals(1, user.sex);
        assertEquals("小明", user.name);
        assertEquals(false, pref("is_girl_user", true));
    }

    private static String avatarUrl(UploadAvatarActivity screen) {
        return (String) fieldOf(screen, "uploadAvatarUrl");
    }

    @Test
    public void profileSaveChecksInOrderThenOpensAWomansMessageCenter() throws Exception {
        StandInServer.User user = server.addUser("13800000017", 0, "微信用户abcd");
        session(user);
        UploadAvatarActivity screen = open(UploadAvatarActivity.class, profileIntent(2, null, null));
        // Without a head image the first check fails on the avatar.
        screen.findViewById(R.id.next_step_button).performClick();
        assertEquals("头像不能为空", toast());

        String head = "http://api.service.example:81/files/standin.png";
        // A head image URL in the intent satisfies the avatar check.
        screen = open(UploadAvatarActivity.class, profileIntent(2, null, head));
        // her form is longer than a small screen: it scrolls down to the whole button
        ((ScrollView) screen.findViewById(R.id.main_page).getParent()).fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        // The button counts as fully shown when its visible rectangle is as tall as the button.
        Rect shown = new Rect();
        View button = screen.findViewById(R.id.next_step_button);
        assertTrue(button.getGlobalVisibleRect(shown));
        assertEquals(button.getHeight(), shown.height());
        button.performClick();
        assertEquals("请同意用户服务协议", toast());
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        // The checks follow in order: agreement, nickname, then WeChat or QQ, and the last failure
        // starts no activity.
        screen.findViewById(R.id.next_step_button).performClick();
        assertEquals("昵称不能为空", toast());
        type(screen, R.id.editText_nick_name, "小红");
        screen.findViewById(R.id.next_step_button).performClick();
        assertEquals("微信号和QQ号码不能同时为空", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // A QQ number alone is enough; the save sets sex 2, isOne 1, the QQ and the given head
        // image, and a woman goes to the message center.
        type(screen, R.id.editText_qq_number, "123456");
        screen.findViewById(R.id.next_step_button).performClick();
        next(MessageCenterActivity.class);
        assertEquals(true, pref("is_girl_user", false));
        assertEquals(2, user.sex);
        assertEquals(1, user.isOne);
        assertEquals("123456", user.qq);
        assertEquals(head, user.headImg);
    }

    @Test
    public void userAgreementOpensAndCloses() {
        UploadAvatarActivity screen = open(UploadAvatarActivity.class, profileIntent(1, null, null));
        screen.findViewById(R.id.protocol_tv).performClick();
        // Pending fragment transactions are run at once, so the dialog can be found by its tag.
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment agreement = (DialogFragment) screen.getFragmentManager().findFragmentByTag("protocalDialogFragment");
        assertTrue(agreement.getDialog().isShowing());
        assertEquals(screen.getString(R.string.protocol_content_title),
                ((TextView) agreement.getView().findViewById(R.id.content_tv_title)).getText().toString());
        // The close image removes the fragment.
        agreement.getView().findViewById(R.id.imageView_close).performClick();
        screen.getFragmentManager().executePendingTransactions();
        assertNull(screen.getFragmentManager().findFragmentByTag("protocalDialogFragment"));
    }

    @Test
    public void backTwiceLeavesTheSignUpScreens() {
        // Each of the three sign-up screens asks for a second back press before it finishes.
        Activity[] screens = {open(LoginActivity.class, new Intent(app, LoginActivity.class)),
                open(SelectSexActivity.class, new Intent(app, SelectSexActivity.class)),
                open(UploadAvatarActivity.class, profileIntent(1, null, null))};
        for (Activity screen : screens) {
            // Toasts are reset so that each screen's own toast is the one checked.
            ShadowToast.reset();
            screen.onBackPressed();
            assertEquals("再按一次退出程序", toast());
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void weChatLoginOpensThePhoneBindOrTheFeed() throws Exception {
        WeChatApp.install();
        ActivityController<LoginChoiceActivity> first = Robolectric.buildActivity(LoginChoiceActivity.class).setup();
        first.get().findViewById(R.id.wechat_login_fly).performClick();
        // The WeChat login button sends an auth request with the userinfo scope.
        assertEquals("snsapi_userinfo", WeChatApp.nextRequest().getString("_wxapi_sendauth_req_scope"));

        // An unknown WeChat account has its openId stored in wexin_login_open_id and is sent to
        // the phone bind with that openId, a nickname and a head image.
        WeChatApp.login("wechat-code-1");
        LoginActivity login = next(LoginActivity.class);
        String openId = (String) pref("wexin_login_open_id", "");
        assertFalse(openId.isEmpty());
        assertEquals(openId, login.getIntent().getStringExtra("openId"));
        assertFalse(login.getIntent().getStringExtra("nickName").isEmpty());
        assertFalse(login.getIntent().getStringExtra("headImgUrl").isEmpty());
        // The first choice screen is destroyed before the second login.
        first.destroy();

        // Once a man has that openId, the same WeChat code logs him straight into the feed, with a
        // session and his token stored.
        StandInServer.User man = member("13800000018", 1, "他");
        man.wxopenid = openId;
        loginChoice();
        WeChatApp.login("wechat-code-1");
        next(MainActivity.class);
        assertTrue(server.sessions.containsValue(man.id));
        assertEquals(man.token, pref("token", ""));
    }
}
