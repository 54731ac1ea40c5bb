/*
 * Lets a user compose a date broadcast (a city, a requirement text and attached images or short
 * videos) and post it to the server, paying through the WeChat payment SDK whenever the server
 * answers with an order instead of accepting it outright. onCreate registers with EventBus and the
 * payment API, then starts independent requests for config, user info and, for girl users, today's
 * send count. Each of their callbacks may redraw the price/VIP tip text, so what is shown depends
 * on which reply arrives last. Attachments flow from gallery pick to crop (videos skip this) to a
 * multipart upload, and the returned URLs collect in mList, which feeds the grid and becomes
 * img1..imgN of the send request. Payment results come back as a WechatPayEvent, and the isVipPay
 * flag, set just before each payment request, decides whether the event settles the broadcast fee
 * or a VIP purchase.
 */
package com.brataza.funnydate.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brataza.funnydate.MyApplication;
import com.brataza.funnydate.R;
import com.brataza.funnydate.adapter.SendDateAttachImageAdapter;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SDCardUtils;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.event.WechatPayEvent;
import com.brataza.funnydate.fragment.BuyVipFragment;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.GetConfigResponse;
import com.brataza.funnydate.model.PayOrderResponse;
import com.brataza.funnydate.model.QueryVIpPriceResponse;
import com.brataza.funnydate.model.SendMeetCountResponse;
import com.brataza.funnydate.model.UploadAvatarResponse;
import com.brataza.funnydate.task.AddressPickTask;
import com.brataza.funnydate.view.SelectPicPopupWindow;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own click listener for back, city and send, receives add/delete callbacks from the
 * attachment adapter, and receives the chosen price plan from BuyVipFragment.
 */
public class SendDateBroastcastActivity extends BaseActivity
        implements View.OnClickListener, SendDateAttachImageAdapter.SelectImageListner, BuyVipFragment.BuyVIpListener {
    private ImageView backImageViewBtn;
    private TextView cityTextView, sendBroastcastBtn, sendBroastcastTv;
    private EditText dateRuleEdt;
    private RecyclerView mAttachImageRecyclerView;
    private SendDateAttachImageAdapter mAdapter;
    /**
     * Server URLs of uploaded attachments; the same list object is handed to the adapter, so every
     * add or remove here must be followed by notifyDataSetChanged, and its order fixes the img1,
     * img2... numbering sent with the broadcast.
     */
    private List<String> mList = new ArrayList<>();
    private SelectPicPopupWindow mSelectPicPopupWindow;
    private View rootView;

    /**
     * Request codes matched in onActivityResult; RESULT_GET_PERMISSION is only used as the code of
     * the storage permission request.
     */
    private static final int RESULT_TAKE_PHOTO = 1;  //拍照
    private static final int RESULT_GET_GALLERY_IMAGE = 2;  //相册照片
    private static final int RESULT_GET_PERMISSION = 3;
    /**
     * Camera output URIs; onActivityResult crops mProviderUri on Android N and later and mUri
     * below that.
     */
    private Uri mUri;
    private Uri mProviderUri;

    /**
     * Crop output directory under the first SD card path, computed when the activity is
     * constructed, so getSDCardPaths must return at least one entry.
     */
    private String imagePath = SDCardUtils.getSDCardPaths().get(0) + "/iov_pictures";
    private File uploadFile;
    private String uploadAvatarUrl;
    private IWXAPI iwxapi;
    @BindView(R.id.get_vip_textView)
    TextView getVipTv;

    /**
     * Outcome of the latest payment event, copied from WechatPayEvent before it is acted on.
     */
    private boolean isPayed;

    /**
     * Set immediately before each sendReq so onMessageEvent can tell a VIP purchase (true) from a
     * broadcast fee (false).
     */
    private boolean isVipPay = false;//true表示正在vip充值支付

    /**
     * Null until getConfig succeeds; changeVipTipsUI leaves the tip text untouched while it is
     * null.
     */
    private GetConfigResponse configResponse;

    /**
     * Null until initMyData succeeds; getConfig then falls back to the config's meet count.
     */
    private CommonResponse.UserBean mSelfUserBean;

    private BuyVipFragment mBuyVipFragment;

    /**
     * Starts true and is overwritten by getSendMeetCount: true when the server says today's free
     * broadcast is still available.
     */
    private boolean enableFree = true;//默认今日还未发送过广播

    /**
     * ButterKnife.bind must run before initView because changeVipTipsUI touches getVipTv, which is
     * a bound view; EventBus is registered before any payment can post its result event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_send_date_broadcast);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        registerToWeixin();
        initView();
        initListener();
        getConfig();
        initMyData();
        // Only girl users query the daily count, since setSendBroastcastPrice only consults
        // enableFree for them.
        if (isGirlUser) {
            getSendMeetCount();
        }
    }

    private void initView() {
        sendBroastcastTv = findViewById(R.id.send_broastcast_tips_textView);
        backImageViewBtn = findViewById(R.id.imageView_back);
        rootView = findViewById(R.id.root_view);
        cityTextView = findViewById(R.id.textView_city);
        dateRuleEdt = findViewById(R.id.edit_text_date_rule);
        sendBroastcastBtn = findViewById(R.id.send_broastcast_button);
        mAttachImageRecyclerView = findViewById(R.id.recyclerView);
        // Attachments are laid out three per row.
        mAttachImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mAdapter = new SendDateAttachImageAdapter(this, mList, this);
        mAttachImageRecyclerView.setAdapter(mAdapter);
        // configResponse is still null here because getConfig has only just been sent, so this
        // call only sets the VIP button visibility and the meet count text goes unused.
        changeVipTipsUI(isVipUser,"10");
    }


    /**
     * 修改广播VIP界面样式/文案
     */
    private void changeVipTipsUI(boolean isVip,String meetCount) {
        // With no config yet the tip text stays as laid out; only the button visibility below is
        // updated.
        if (configResponse != null&&configResponse.getData() != null){
            // Non-VIP girls get the free/paid price text; everyone else gets the VIP meet-count
            // text or, for a non-VIP boy, the non-VIP tip with the send price.
            if (!isVip && isGirlUser) {
                setSendBroastcastPrice(configResponse.getData().getSENDPRICE());
            } else {
                sendBroastcastTv.setText(isVip ? getString(R.string.already_vip_function,meetCount) : getString(R.string.non_vip_send_brostcast_tips,configResponse.getData().getSENDPRICE()));
            }
        }
        // The buy-VIP button is shown only to non-VIP users; getSendMeetCount reads this
        // visibility to decide whether it may redraw the price.
        getVipTv.setVisibility(isVip ? View.GONE : View.VISIBLE);
    }


    private void initListener() {
        backImageViewBtn.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        sendBroastcastBtn.setOnClickListener(this);
    }

    /**
     * The app must be registered with the payment API before sendReq is called in either payment
     * flow.
     */
    private void registerToWeixin() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Fetches the current user; isMember == 1 is treated as VIP and that status, not isVipUser,
     * drives the redraw, along with the user's own meet count.
     */
    private void initMyData() {
        //                获取用户信息，isMember为1表示VIP
        final String url = "http://api.server.example:81/lybuser/getUser";
        OkGo.<CommonResponse>post(url)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
                    @Override
                    public void onSuccess(Response<CommonResponse> response) {
                        if (response.body().isSuccess()) {
                            mSelfUserBean = response.body().getUser();
                            changeVipTipsUI(mSelfUserBean.getIsMember() == 1,""+mSelfUserBean.getMeetCount());
                        } else {
                            Toast.makeText(SendDateBroastcastActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Posts a version and type as JSON and keeps the returned config, whose SENDPRICE and
     * mEETCOUNT feed every tip text on this screen.
     */
    private void getConfig() {
        final String url = "http://api.server.example:81/lybuser/getconfig";
        Map<String, Object> params = new HashMap<>();
        params.put("version", "V1.2.4");
        params.put("type", 0);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<GetConfigResponse>post(url)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject)
                .execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {
                    @Override
                    public void onSuccess(Response<GetConfigResponse> response) {
                        if (response.body().isSuccess()) {
                            configResponse = response.body();
                            // Sets the price text first; for VIP users the call below then
                            // overwrites it with the meet-count text.
                            setSendBroastcastPrice(configResponse.getData().getSENDPRICE());
                            // Uses the user's meet count when initMyData has already finished,
                            // otherwise the config default.
                            changeVipTipsUI(isVipUser,mSelfUserBean == null ? configResponse.getData().getmEETCOUNT() :""+mSelfUserBean.getMeetCount());
                        } else {
                            Toast.makeText(SendDateBroastcastActivity.this, "获取配置文件失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GetConfigResponse> response) {
                        super.onError(response);
                        Toast.makeText(SendDateBroastcastActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_city://选择地区
                // County selection is hidden, so the picker ends at city level.
                AddressPickTask task = new AddressPickTask(this);
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        Toast.makeText(SendDateBroastcastActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // Only the city name is kept, and this text is what setSendBroastcast
                        // validates and sends as meetCity.
                        cityTextView.setText(city.getAreaName());
                    }
                });
                task.execute("湖南", "长沙");
                break;
            case R.id.send_broastcast_button:
                setSendBroastcast();
                break;
        }
    }

    /**
     * Validates both fields, then posts meetCity, meetContent and one imgN entry per attachment;
     * for example, two uploaded URLs become img1 and img2. An empty data field means the broadcast
     * was accepted without payment. A non-empty data field carries a payment order, which is
     * launched only when code is 0.
     */
    private void setSendBroastcast() {
        if (TextUtils.isEmpty(cityTextView.getText().toString().trim())) {
            Toast.makeText(this, "约会地点不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(dateRuleEdt.getText().toString().trim())) {
            Toast.makeText(this, "约会要求不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "http://api.server.example:81/lybuser/sendmeet";
        Map<String, Object> params = new HashMap<>();
        params.put("meetCity", cityTextView.getText().toString().trim());
        params.put("meetContent", dateRuleEdt.getText().toString().trim());
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                params.put("img" + (i + 1), mList.get(i));
            }
        }

        // The loading indicator is dismissed in both callbacks; during payment it is already gone,
        // and completion arrives later through onMessageEvent.
        showLoading();
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<PayOrderResponse>post(url)
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
                    @Override
                    public void onSuccess(Response<PayOrderResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            if (TextUtils.isEmpty(response.body().getData())) {
                                Toast.makeText(SendDateBroastcastActivity.this, "广播发送成功", Toast.LENGTH_SHORT).show();
                                // The original intent is returned with RESULT_OK so the caller can
                                // tell a broadcast was posted.
                                setResult(RESULT_OK, getIntent());
                                finish();
                            } else {
                                PayOrderResponse payOrderResponse = response.body();
                                if (payOrderResponse.getCode() == 0) {
                                    // xmlToMap supplies the signed prepay fields; each key read
                                    // below must be present or the PayReq field stays null.
                                    Map<String, String> resultunifiedorder = payOrderResponse.xmlToMap();
                                    PayReq payReq = new PayReq();
                                    payReq.appId = "YOUR_WECHAT_APP_ID";
                                    payReq.partnerId = "YOUR_WECHAT_MCH_ID";
                                    payReq.prepayId = resultunifiedorder.get("prepayid");
                                    payReq.nonceStr = resultunifiedorder.get("noncestr");
                                    payReq.timeStamp = resultunifiedorder.get("timestamp");
                                    payReq.packageValue = resultunifiedorder.get("package");
                                    payReq.sign = resultunifiedorder.get("sign");
                                    payReq.extData = "sampleapp";
                                    // Marks the pending payment as a broadcast fee so a successful
                                    // event finishes this screen.
                                    isVipPay = false;
                                    iwxapi.sendReq(payReq);
                                }
                            }
                        } else {
                            Toast.makeText(SendDateBroastcastActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<PayOrderResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(SendDateBroastcastActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The picked image comes back to onActivityResult under RESULT_GET_GALLERY_IMAGE.
     */
    private void getGalleryImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_GET_GALLERY_IMAGE);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void cropRawPhoto(Uri uri) {

        UCrop.Options options = new UCrop.Options();
        //修改标题栏颜色
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        //修改标题栏标题
        options.setToolbarTitle("裁剪头像");
        //修改状态栏颜色
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        //设置手势缩放 旋转 拖动
        options.setAllowedGestures(1, 2, 3);
        //隐藏底部操作控件
        options.setHideBottomControls(true);

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        //允许自由缩放
        options.setFreeStyleCropEnabled(true);

        // The output directory must exist before UCrop writes the cropped file.
        File file = new File(imagePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The millisecond timestamp gives each crop its own file name.
        Uri fileName = Uri.fromFile(new File(imagePath, System.currentTimeMillis() + ".jpg"));

        UCrop.of(uri, fileName)
                .withAspectRatio(1, 1)//设置裁剪区域比例
                .withMaxResultSize(800, 800)//设置最大裁剪区域尺寸
                .withOptions(options)   //设置属性
                .start(this);   //裁剪图片

    }

    /**
     * 相册选择照片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filePath;

        // A crop error is checked before resultCode == RESULT_OK, whatever the request code; a
        // cancelled result falls through both branches and does nothing.
        if (resultCode == UCrop.RESULT_ERROR) {
            Log.i("json", "", UCrop.getError(data));
            Toast.makeText(this, "图片裁剪失败，请重新选择", Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_GET_GALLERY_IMAGE://图片相册选取结果
                    Uri uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the picked URI to a file path through the DATA column, reading the
                    // first row.
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    filePath = cursor.getString(columnIndex);
                    cursor.close();
                    // A path containing "mp4", such as ".../clip.mp4", is treated as a video and
                    // uploaded directly without cropping.
                    if (filePath != null && filePath.contains("mp4")) {
                        uploadVideo(filePath);
                        break;
                    }
                    cropRawPhoto(data.getData());//开始对图片进行裁剪处理
                    break;
                case RESULT_TAKE_PHOTO://拍照结果
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropRawPhoto(mProviderUri);////开始对图片进行裁剪处理
                    }else {
                        cropRawPhoto(mUri);
                    }
                    break;

                case UCrop.REQUEST_CROP://裁剪图片结果
                    // A content: result is only resolved into uploadFile here; the upload starts
                    // only for a file: result.
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null && resultUri.toString().startsWith("content:")) {
                        uploadFile = uri2File(resultUri);
                    }
                    if (resultUri != null && resultUri.toString().startsWith("file:")) {
                        try {
                            uploadFile = new File(new URI(resultUri.toString()));
                            uploadAvatarImageView(uploadFile);//上传照片到服务器
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
        }

    }

    /**
     * Rejects videos longer than 15 seconds and sends accepted ones through the same upload as
     * cropped images.
     */
    private void uploadVideo(String videoPath) {
        if (isLocalVideoTooLong(videoPath)) {
            Toast.makeText(this, "请上传15秒内的视频哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadFile = new File(videoPath);
        uploadAvatarImageView(uploadFile);//上传照片到服务器
    }

    /**
     * Duration comes in milliseconds and is divided by 1000 as an integer, so 15999 ms gives 15
     * and passes while 16000 ms gives 16 and is rejected. Any exception, such as an unreadable
     * file or a missing duration, counts as too long.
     */
    private boolean isLocalVideoTooLong(String videoPath) {
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(videoPath);
            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // ms
            retr.release();

            if (Integer.parseInt(duration) / 1000 <= 15) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Looks up the DATA column for the URI and wraps that path in a File.
     */
    private File uri2File(Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        img_path = actualimagecursor.getString(actual_image_column_index);
        return new File(img_path);
    }

    /**
     * 上传头像到服务器
     */
    private void uploadAvatarImageView(File file) {
        showLoading();
        final String url = "http://api.server.example:81/upload";
        OkGo.<UploadAvatarResponse>post(url)
                .tag(this)
                .isMultipart(true)
                .params("avatar", file)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<UploadAvatarResponse>(UploadAvatarResponse.class) {
                    @Override
                    public void onSuccess(Response<UploadAvatarResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            if (response.body().getImgList().size() > 0) {
                                uploadAvatarUrl = response.body().getImgList().get(0);
                                mList.addAll(response.body().getImgList());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(SendDateBroastcastActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SendDateBroastcastActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<UploadAvatarResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(SendDateBroastcastActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onSelect() {
        if (mList.size() >= 5) {
            Toast.makeText(this, "最多可上传5个图片或视频", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSelectPicPopupWindow == null) {
            mSelectPicPopupWindow = new SelectPicPopupWindow(SendDateBroastcastActivity.this, itemsOnClick);
        }
        mSelectPicPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void deleteVedio(int position) {
        // The adapter's positions run one ahead of mList indices, so position 1 removes the first
        // URL.
        mList.remove(position - 1);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the pick-photo button is handled; without storage permission this click only requests
     * it and does not open the gallery.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSelectPicPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SendDateBroastcastActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_GET_PERMISSION);
                    } else {
                        getGalleryImage();
                    }
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPayEvent event) {
        // The event's outcome is stored before isVipPay decides which purchase it settles.
        isPayed = event.isSuccess();
        // For a broadcast fee only success acts, returning RESULT_OK and finishing as a free send
        // does; a failed fee payment leaves the screen as it is.
        if (!isVipPay) {
            if (isPayed) {
                Toast.makeText(SendDateBroastcastActivity.this, "广播发送成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK, getIntent());
                finish();
                EventBus.getDefault().cancelEventDelivery(event);
            }
        } else {//正在进行VIP支付
            if (isPayed) {//支付成功
                // A successful VIP purchase is persisted under "enable_vip" and the tips are
                // redrawn with the config meet count, which needs configResponse to have loaded.
                isVipUser = true;
                SharedPreferencesUtils.setParam(this, "enable_vip", isVipUser);
                Toast.makeText(SendDateBroastcastActivity.this, getString(R.string.get_vip_success_tips), Toast.LENGTH_SHORT).show();
                changeVipTipsUI(true,configResponse.getData().getmEETCOUNT());
            } else {
                Toast.makeText(SendDateBroastcastActivity.this, "购买VIP失败", Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so payment events stop reaching this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置广播价格
     */
    private void setSendBroastcastPrice(String price) {
        if (isGirlUser && enableFree) {//今日免费
            sendBroastcastTv.setText(getResources().getString(R.string.send_broastcast_tips_free));
        } else if (isGirlUser) {//付费
            String tips = getResources().getString(R.string.send_broastcast_tips, price);
            sendBroastcastTv.setText(tips);
        } else {//男用户
            String tips = getResources().getString(R.string.send_broastcast_tips_boy, price);
            sendBroastcastTv.setText(tips);
        }
    }

    /**
     * 当前用户今日是否已发布过广播接口
     */
    private void getSendMeetCount() {
        String url = "http://api.server.example:81/lybuser/sendmeetcount";
        OkGo.<SendMeetCountResponse>post(url)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<SendMeetCountResponse>(SendMeetCountResponse.class) {
                    @Override
                    public void onSuccess(Response<SendMeetCountResponse> response) {
                        if (response.body().isSuccess()) {
                            /**
                             * 0表示可以发送免费广播，1表示不能发送免费广播，付费发送
                             */
                            if (response.body().getData() == 0) {
                                enableFree = true;
                            } else {
                                enableFree = false;
                            }
                            // Redraws only when config has loaded and the VIP button is visible,
                            // so a VIP meet-count text already on screen is not replaced by a
                            // price.
                            if (configResponse != null && getVipTv.getVisibility() == View.VISIBLE) {
                                setSendBroastcastPrice(configResponse.getData().getSENDPRICE());
                            }
                        } else {
                            Toast.makeText(SendDateBroastcastActivity.this, "获取当日发送广播次数失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<SendMeetCountResponse> response) {
                        super.onError(response);
                        Toast.makeText(SendDateBroastcastActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 立即开通
     */
    @OnClick(R.id.get_vip_textView)
    public void getVIpClick() {
        if (mBuyVipFragment == null) {
            mBuyVipFragment = BuyVipFragment.getInstance(this);
        }
        mBuyVipFragment.show(getSupportFragmentManager(), "BuyVipFragment");
    }

    /**
     * 购买VIP
     */
    @Override
    public void onBuyVIpClick(QueryVIpPriceResponse.DataBean dataBean) {
        if (dataBean == null) return;
        showLoading();
        //                Id:int,会员价格id
        Map<String, Object> map = new HashMap<>();
        map.put("id", dataBean.getId());
        JSONObject jsonObject = new JSONObject(map);
        String url = "http://api.server.example:81/lybuser/bugVip";
        OkGo.<PayOrderResponse>post(url)
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<PayOrderResponse>(PayOrderResponse.class) {
                    @Override
                    public void onSuccess(Response<PayOrderResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            if (TextUtils.isEmpty(response.body().getData())) {
                                Toast.makeText(SendDateBroastcastActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                            } else {
                                PayOrderResponse payOrderResponse = response.body();
                                if (payOrderResponse.getCode() == 0) {
                                    Map<String, String> resultunifiedorder = payOrderResponse.xmlToMap();
                                    PayReq payReq = new PayReq();
                                    payReq.appId = "YOUR_WECHAT_APP_ID";
                                    payReq.partnerId = "YOUR_WECHAT_MCH_ID";
                                    payReq.prepayId = resultunifiedorder.get("prepayid");
                                    payReq.nonceStr = resultunifiedorder.get("noncestr");
                                    payReq.timeStamp = resultunifiedorder.get("timestamp");
                                    payReq.packageValue = resultunifiedorder.get("package");
                                    payReq.sign = resultunifiedorder.get("sign");
                                    payReq.extData = "sampleapp";
                                    isVipPay = true;
                                    iwxapi.sendReq(payReq);
                                }
                            }
                        } else {
                            Toast.makeText(SendDateBroastcastActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<PayOrderResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(SendDateBroastcastActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
