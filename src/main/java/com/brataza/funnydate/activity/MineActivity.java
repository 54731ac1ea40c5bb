/*
 * Shows the signed-in user's own profile: it fetches the user record from the server and fills the
 * avatar, name, age, city, first label and VIP tip. It also shows a three-column grid of uploaded
 * videos, which replaces the upload prompt whenever the list is non-empty. Taps open settings,
 * broadcast, purchased-list, message or money screens, or a picker popup whose gallery choice
 * leads through a storage-permission check to the system video picker. A picked video is checked
 * for length and uploaded, and a successful upload, delete, settings return or VIP payment calls
 * initData again to redraw everything. Buying VIP asks the server for an order, passes its fields
 * to the WeChat SDK and sets isVipPay so that only the next WechatPayEvent is acted on.
 */
package com.brataza.funnydate.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.skyfishjy.library.RippleBackground;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brataza.funnydate.MyApplication;
import com.brataza.funnydate.R;
import com.brataza.funnydate.adapter.MineVideoAdapter;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.event.WechatPayEvent;
import com.brataza.funnydate.fragment.BuyVipFragment;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.EmptyContentResponse;
import com.brataza.funnydate.model.PayOrderResponse;
import com.brataza.funnydate.model.QueryVIpPriceResponse;
import com.brataza.funnydate.model.UploadAvatarResponse;
import com.brataza.funnydate.view.SelectPicPopupWindow;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as its own click handler for the profile controls, as the video adapter's upload/delete
 * listener and as the buy-VIP dialog's listener; isGirlUser, showLoading and dismissLoading are
 * not declared here, so they are inherited from BaseActivity.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener, MineVideoAdapter.UploadVideoListenner, BuyVipFragment.BuyVIpListener {
    private static final String TAG = "MineActivity";

    // 拍照
    private static final int RESULT_TAKE_PHOTO = 1;
    //image选择
    private static final int RESULT_GET_GALLERY_IMAGE = 2;
    // 相册权限
    private static final int RESULT_GET_PERMISSION = 3;

    // 设置页请求码
    public static final int RESULT_SETTING = 21;

    /**
     * Created on the first upload request and reused afterwards; both the upload button and the
     * adapter's uploadVedio show this same instance.
     */
    private SelectPicPopupWindow mSelectPicPopupWindow;
    private View root_view;

    //个人头像
    private CircleImageView avatarImg;
    //姓名
    private TextView nameTv;
    //年龄
    private TextView ageTv;
    //地区
    private TextView cityTv;
    //标签
    private TextView lableTv;
    //设置
    private View fflSet;
    //设置图标
    private ImageView setImgBtn;

    //推约会广播按钮
    private TextView pushDateBroastcastBtn;
    //查看我发布的视频按钮
    private TextView mineVideoTextView;
    //查看我购买的视频挑战按钮
    private TextView minePayListBtn;

    //上传视频按钮
    private ImageView uploadVideoImgBtn;
    //上传视频提示
    private TextView uploadTipsTextView;
    /**
     * The list below is handed to the adapter by reference, so bindData clears and refills it in
     * place rather than assigning a new list, or the grid would keep showing the old one.
     */
    private RecyclerView mMineVideoRecyclerView;
    private MineVideoAdapter mMineVideoAdapter;
    private List<CommonResponse.UserBean.ImgListBean> mVideoList = new ArrayList<>();


    //编辑资料
    @BindView(R.id.textView37)
    TextView editProfileTv;

    private ImageView goHomeBtn;
    private ImageView messageBtn;

    private BuyVipFragment mBuyVipFragment;

    //VIP入口
    @BindView(R.id.my_vip_cly)
    View mineVipCly;
    //开通VIP的时间提示
    @BindView(R.id.textView31)
    TextView vipTipsTv;
    /**
     * Set from getIsMember() == 1 in bindData; while true, tapping the VIP tip does nothing.
     */
    private boolean isVip = false;
    @BindView(R.id.my_pay_cly)
    View minePayCly;

    /**
     * 微信支付
     */

    private IWXAPI iwxapi;

    /**
     * ButterKnife.bind has to run before initView and initListener, because they use the bound
     * fields mineVipCly, minePayCly and editProfileTv; registerToWeixin sets up iwxapi, which
     * later pay and auth requests use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // The registration lets onMessageEvent receive payment results; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        registerToWeixin();
        initView();
        initListener();
        initData(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turned on only after a pay request has been sent in onBuyVIpClick, so payment events that
     * arrive while no VIP order is pending are ignored.
     */
    private boolean isVipPay = false;


    /**
     * Runs on the main thread, so it can show toasts and start the reload directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPayEvent wechatPayEvent) {
        Log.d(TAG, "onMessageEvent" + wechatPayEvent.isSuccess());
        if (!isVipPay) {
            return;
        }
        // Cleared before the result is read, so each order is handled once and a repeated event
        // falls through the early return.
        isVipPay = false;
        if (wechatPayEvent.isSuccess()) {
            // Stores the VIP flag locally under "enable_vip", then reloads the profile so the tip
            // shows the new expiry time.
            SharedPreferencesUtils.setParam(this, "enable_vip", true);
            Toast.makeText(this, getString(R.string.get_vip_success_tips), Toast.LENGTH_SHORT).show();
            //刷新VIP过期时间
            initData(true);
        } else {
            Toast.makeText(this, "购买VIP失败", Toast.LENGTH_SHORT).show();
        }

        //取消事件继续分发
        EventBus.getDefault().cancelEventDelivery(wechatPayEvent);
    }

    /**
     * 注册微信支付通道
     */
    private void registerToWeixin() {
        // The app id used here must be the same one placed in PayReq.appId in onBuyVIpClick; the
        // third argument asks the SDK to check the app signature.
        iwxapi = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Asks the WeChat app for authorization with the userinfo scope; nothing in this class reads
     * the reply.
     */
    private void getWechatToken() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);

    }


    /**
     * Sets the first layout before any server data arrives: the upload prompt is shown by default,
     * and bindData later swaps it for the grid when videos exist.
     */
    private void initView() {
        RippleBackground content = findViewById(R.id.ripple_content);
        content.startRippleAnimation();

        avatarImg = findViewById(R.id.imageview_avatar);
        nameTv = findViewById(R.id.text_name);
        ageTv = findViewById(R.id.textView_age);
        cityTv = findViewById(R.id.textView_city);
        lableTv = findViewById(R.id.textView_label);
        fflSet = findViewById(R.id.ffl_set);
        setImgBtn = findViewById(R.id.imageView_set);
        goHomeBtn = findViewById(R.id.home_imageview);
        messageBtn = findViewById(R.id.money_imageview);
        // The icon matches the onClick branch for money_imageview: the money screen for girl
        // users, the message center for the others.
        if (isGirlUser) {
            messageBtn.setImageResource(R.mipmap.home_money);
        } else {
            messageBtn.setImageResource(R.mipmap.home_message);
        }

        pushDateBroastcastBtn = findViewById(R.id.push_date_broatcast_btn);
        minePayListBtn = findViewById(R.id.pay_text_view_btn);

        // The VIP entry, the purchase section and the purchased-list button are shown only when
        // isGirlUser is false.
        mineVipCly.setVisibility(isGirlUser? View.GONE: View.VISIBLE);
        minePayCly.setVisibility(isGirlUser? View.GONE: View.VISIBLE);
        minePayListBtn.setVisibility(!isGirlUser ? View.VISIBLE : View.GONE);
        uploadVideoImgBtn = findViewById(R.id.imageView_upload_default);
        if (isGirlUser) {
            uploadVideoImgBtn.setImageResource(R.mipmap.upload_girl);
        } else {
            uploadVideoImgBtn.setImageResource(R.mipmap.upload);
        }
        uploadVideoImgBtn.setVisibility(View.VISIBLE);
        uploadTipsTextView = findViewById(R.id.textView_tips);
        uploadTipsTextView.setVisibility(View.VISIBLE);


        mineVideoTextView = findViewById(R.id.textView_mine_video);
        mMineVideoRecyclerView = findViewById(R.id.recycler_mine_video);
        // A vertical grid with three columns; the adapter receives this activity as its
        // UploadVideoListenner, so its cells call back into uploadVedio and deleteVedio.
        mMineVideoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mMineVideoAdapter = new MineVideoAdapter(this, mVideoList, this);
        mMineVideoRecyclerView.setAdapter(mMineVideoAdapter);
        // root_view is the anchor for the picker popup, so it must be found before any tap can
        // show it.
        root_view = findViewById(R.id.root_view);
    }

    /**
     * vipTipsTv is not wired here; bindData attaches its listener, so VIP taps only respond after
     * the first successful load.
     */
    private void initListener() {
        editProfileTv.setOnClickListener(this);
        uploadVideoImgBtn.setOnClickListener(this);
        pushDateBroastcastBtn.setOnClickListener(this);
        minePayListBtn.setOnClickListener(this);
        fflSet.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
        goHomeBtn.setOnClickListener(this);
    }


    /**
     * Posts with no body and no cache, so every call hits the network; tag(this) links the request
     * to this activity for OkGo's cancel-by-tag. A reply whose isSuccess is false shows a network
     * toast, and transport errors go only to JsonCallback's own onError.
     */
    private void initData(final boolean enableClearData) {
        //从服务器拉取数据
        OkGo.<CommonResponse>post("http://api.dating.example:81/lybuser/getUser").tag(this)
                .cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
                if (response.body().isSuccess()) {
                    bindData(response.body(), enableClearData);
                } else {
                    Toast.makeText(MineActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<CommonResponse> response) {
                super.onError(response);
            }
        });
    }


    /**
     * Chooses the layout from the video count: two items, for example, show the title and grid and
     * hide the prompt, while zero items do the opposite.
     */
    private void bindData(CommonResponse commonResponse, boolean enableClearData) {
        isVip = commonResponse.getUser().getIsMember() == 1;
        if (commonResponse.getUser().getImgList().size() > 0) {
            mineVideoTextView.setVisibility(View.VISIBLE);
            uploadVideoImgBtn.setVisibility(View.GONE);
            mMineVideoRecyclerView.setVisibility(View.VISIBLE);
            uploadTipsTextView.setVisibility(View.GONE);
        } else {
            mineVideoTextView.setVisibility(View.GONE);
            uploadVideoImgBtn.setVisibility(View.VISIBLE);
            uploadTipsTextView.setVisibility(View.VISIBLE);
            mMineVideoRecyclerView.setVisibility(View.GONE);
        }
        // frame takes microseconds, so 1,000,000 picks the frame at one second when the avatar URL
        // points to a video.
        RequestOptions options = new RequestOptions()
                .frame(1000000L)
                .centerCrop()
                .placeholder(R.mipmap.touxiang);
        Glide.with(this).setDefaultRequestOptions(options).load(commonResponse.getUser().getHeadImg()).into(avatarImg);
        nameTv.setText(commonResponse.getUser().getName());
        ageTv.setText(commonResponse.getUser().getAge() + "岁");
        // A member sees the expiry text formatted with getEndTimeStr; anyone else sees the prompt
        // to buy VIP.
        vipTipsTv.setText(isVip? getString(R.string.mine_vip_expiry_time, commonResponse.getUser().getEndTimeStr()) : getString(R.string.goto_get_vip));
        vipTipsTv.setOnClickListener(this);

        // The gender icon next to the age comes from isGirlUser, not from the server record.
        Drawable d = getResources().getDrawable(isGirlUser ? R.mipmap.ico_girl_white : R.mipmap.ico_boy_white);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        ageTv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        // The server city wins, and the stored "location_city" preference is the fallback: a
        // server city of "" with a stored "X" shows "X", and the view is hidden only when both are
        // empty.
        String cityName = (String) SharedPreferencesUtils.getParam(this, "location_city", "");
        cityTv.setText(TextUtils.isEmpty(commonResponse.getUser().getCity())? cityName: commonResponse.getUser().getCity());
        cityTv.setVisibility(TextUtils.isEmpty(commonResponse.getUser().getCity()) && TextUtils.isEmpty(cityName) ? View.GONE : View.VISIBLE);
        // Only the first comma-separated label is shown, so "a,b,c" displays "a"; when the label
        // is empty the view keeps its earlier text and visibility.
        if (!TextUtils.isEmpty(commonResponse.getUser().getLabelName())) {
            String[] labels = commonResponse.getUser().getLabelName().split(",");
            lableTv.setVisibility(View.VISIBLE);
            if (labels.length > 0) {
                lableTv.setText(labels[0]);
            }

        }
        // The user is set on the adapter before notifyDataSetChanged, so the rebound cells see the
        // new user together with the refilled list.
        if (mVideoList.size() > 0){
            mVideoList.clear();
        }
        mMineVideoAdapter.setUserBean(commonResponse.getUser());
        mVideoList.addAll(commonResponse.getUser().getImgList());
        mMineVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both settings entries use RESULT_SETTING, so returning from either with RESULT_OK
            // reloads the profile in onActivityResult.
            case R.id.textView37://编辑资料
                Intent intent = new Intent(this, SettingActivity.class);
                startActivityForResult(intent, RESULT_SETTING);
                break;
            case R.id.ffl_set://头像旁的设置
                startActivityForResult(new Intent(this, SettingNewActivity.class), RESULT_SETTING);
                break;

            case R.id.push_date_broatcast_btn://推约会
                Intent broadcastIntent = new Intent(this, SendDateBroastcastActivity.class);
                startActivity(broadcastIntent);
                break;
            case R.id.imageView_upload_default://上传约会视频
                if (mSelectPicPopupWindow == null) {
                    mSelectPicPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
                }
                mSelectPicPopupWindow.showAtLocation(root_view,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;


            // Girl users go to the message center and the others to MainActivity; either way this
            // screen finishes instead of staying on the back stack.
            case R.id.home_imageview:    //主页
                if (isGirlUser) {
                    startActivity(new Intent(this, MessageCenterActivity.class));//消息中心
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.pay_text_view_btn://查看已购买的视频列表
                startActivity(new Intent(this, MyPayedActivity.class));
                break;
            case R.id.money_imageview:
                if (isGirlUser) {
                    startActivity(new Intent(this, MyMoneyActivity.class));
                } else {
                    startActivity(new Intent(this, MessageCenterActivity.class));//消息中心
                }
                break;
            // This id belongs to vipTipsTv; the dialog is created once with this activity as its
            // BuyVIpListener and shown again on later taps.
            case R.id.textView31:
                if (isVip) {
                    return;
                }
                if (mBuyVipFragment == null) {
                    mBuyVipFragment = BuyVipFragment.getInstance(this);
                }
                mBuyVipFragment.show(getSupportFragmentManager(), "BuyVipFragment");
                break;
            default:
                break;
        }
    }


    /**
     * Dismisses the popup first, then acts only on the gallery button; any other choice just
     * closes it.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSelectPicPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo://相册
                    // Without storage permission it requests the permission with code
                    // RESULT_GET_PERMISSION instead of opening the picker in this tap.
                    if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MineActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_GET_PERMISSION);
                    } else {
                        getGalleryVideo();
                    }

                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Opens the system picker on external video media; the result comes back in onActivityResult
     * under RESULT_GET_GALLERY_IMAGE.
     */
    private void getGalleryVideo() {
        // 视频选择
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, RESULT_GET_GALLERY_IMAGE);
    }

    /**
     * The crop-error code is checked first, then every result other than RESULT_OK returns early,
     * so a cancelled picker or a settings screen closed without RESULT_OK reloads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == UCrop.RESULT_ERROR) { // 裁剪出错
            UCrop.getError(data);
            Log.i("json", "");
            return;
        } else if (resultCode != RESULT_OK) {  // 后退
            return;
        }
        switch (requestCode) {
            case RESULT_TAKE_PHOTO:
                break;
            case RESULT_GET_GALLERY_IMAGE:     //用户选择视频 回调
                // Turns the picked content URI into a file path through the shared MediaStore DATA
                // column, reading only the first row of the cursor.
                Uri uri = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumns, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumns[0]);
                cursor.moveToFirst();

                String videoPath = cursor.getString(columnIndex);
                cursor.close();
                // Videos over the limit only get a toast; shorter ones are uploaded from their
                // file path.
                if (isLocalVideoTooLong(videoPath)) {
                    Toast.makeText(MineActivity.this, "请上传15秒内的视频哦！", Toast.LENGTH_SHORT).show();
                } else {
                    uploadVideo(new File(videoPath));
                }
                break;
            case RESULT_SETTING:
                initData(true);
                break;
            default:
                break;
        }

    }

    /**
     * Shows the loading view, sends the file as a multipart field named "avatar", and hides the
     * loading view in both callbacks; on success the reload makes the new video appear in the
     * grid.
     */
    private void uploadVideo(final File file) {
        showLoading();
        OkGo.<UploadAvatarResponse>post("http://api.dating.example:81/upload").tag(this).isMultipart(true).params("avatar", file).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<UploadAvatarResponse>(UploadAvatarResponse.class) {
            @Override
            public void onSuccess(Response<UploadAvatarResponse> response) {
                dismissLoading();
                if (response.body().isSuccess()) {
                    initData(true);
                } else {
                    Toast.makeText(MineActivity.this, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<UploadAvatarResponse> response) {
                super.onError(response);
                dismissLoading();
                Toast.makeText(MineActivity.this, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /** 本地视频时长是否超过15秒 **/
    public static boolean isLocalVideoTooLong(String filePath) {
        // The retriever reports the duration in milliseconds as text, and integer division turns
        // it into whole seconds. Any exception, including text that does not parse, counts the
        // video as too long.
        int duration = 0;
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(filePath);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长单位 ms
            retr.release();
            // The division truncates: "15999" gives 15 and passes, while "16000" gives 16 and is
            // rejected, so anything under 16 seconds is accepted.
            duration = Integer.parseInt(time) / 1000;  // 秒
            if (duration > 15) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true; // 读不出时长的文件不当作15秒内的视频
        }
    }


    /**
     * Called from the adapter's cells; shows the same popup and leads to the same flow as the
     * upload button.
     */
    @Override
    public void uploadVedio() {
        if (mSelectPicPopupWindow == null) {
            mSelectPicPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
        }
        mSelectPicPopupWindow.showAtLocation(root_view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void deleteVedio(int imgId) {
        showLoading();
        Map<String, Integer> params = new HashMap<>();
        params.put("imgid", imgId);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<EmptyContentResponse>post("http://api.dating.example:81/lybuser/delImg").tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<EmptyContentResponse>(EmptyContentResponse.class) {
            @Override
            public void onSuccess(Response<EmptyContentResponse> response) {
                dismissLoading();
                if (response.body().isSuccess()) {
                    initData(true);
                    Toast.makeText(MineActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MineActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<EmptyContentResponse> response) {
                super.onError(response);
                dismissLoading();
                Toast.makeText(MineActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the chosen price id as {"id": ...} to create an order; the loading view is hidden
     * before the reply is checked.
     */
    @Override
    public void onBuyVIpClick(QueryVIpPriceResponse.DataBean dataBean) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", dataBean.getId());
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<PayOrderResponse>post("http://api.dating.example:81/lybuser/bugVip").tag(this).upJson(jsonObject).cacheMode(CacheMode.NO_CACHE).execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
            @Override
            public void onSuccess(Response<PayOrderResponse> response) {
                dismissLoading();
                if (response.body().isSuccess()) {
                    // An order with an empty data string stops here with a toast, and no payment
                    // is started.
                    if (TextUtils.isEmpty(response.body().getData())) {
                        Toast.makeText(MineActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                    } else {
                        //微信支付通道
                        PayOrderResponse wechatPayOrderResponse = response.body();
                        if (wechatPayOrderResponse.getCode() == 0) {
                            // xmlToMap gives the server-signed fields (prepayid, noncestr,
                            // timestamp, package, sign) copied into the request; appId and
                            // partnerId are fixed here and must match the registration in
                            // registerToWeixin.
                            final Map<String, String> map = wechatPayOrderResponse.xmlToMap();
                            PayReq request = new PayReq();
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                            request.prepayId = map.get("prepayid");
                            request.nonceStr = map.get("noncestr");
                            request.timeStamp = map.get("timestamp");
                            request.packageValue = map.get("package");
                            request.sign = map.get("sign");
                            request.extData = "brataza";
                            iwxapi.sendReq(request);
                            // Set after the request is sent, so onMessageEvent acts on the next
                            // payment result; a non-zero code sends nothing and leaves the flag
                            // false.
                            isVipPay = true;
                        }
                    }
                } else {
                    Toast.makeText(MineActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<PayOrderResponse> response) {
                super.onError(response);
                dismissLoading();
                Toast.makeText(MineActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
