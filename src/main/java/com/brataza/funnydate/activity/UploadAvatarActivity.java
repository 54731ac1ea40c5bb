/*
 * Collects a profile picture, a nickname and, when enableManUser is false, at least one of two
 * contact numbers, then saves them to the server. Tapping the avatar opens a popup that starts
 * either the camera or the gallery picker. The gallery path first asks for storage permission if
 * it is not yet granted. onActivityResult sends either picture into a square UCrop crop, and a
 * file: crop result is uploaded as multipart, with the returned URL kept in uploadAvatarUrl. The
 * next-step button checks that URL, the checkbox and the fields before posting JSON, and on
 * success stores a preference flag, opens one of two activities and finishes.
 */
package com.brataza.funnydate.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.brataza.funnydate.MyApplication;
import com.brataza.funnydate.R;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SDCardUtils;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.fragment.ProtocalDialogFragment;
import com.brataza.funnydate.model.UploadAvatarResponse;
import com.brataza.funnydate.model.UploadPersonInfoResponse;
import com.brataza.funnydate.view.SelectPicPopupWindow;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadAvatarActivity  extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in onCreate by the bundle value. It decides which contact fields are shown and
     * checked, which placeholder is used, the "sex" parameter that is sent and which activity
     * opens after saving.
     */
    private boolean enableManUser = true;

    private CircleImageView defaultAvatar;
    private EditText nickNameEdt;
    private EditText wxNumberEdt;
    private EditText qqNumberEdt;
    private CheckBox checkBox;
    private Button nextStepBtn;

    private TextView protocolTv;


    /**
     * Set from the crop result in onActivityResult. Only a file: result is passed on to
     * uploadAvatarImageView.
     */
    private File uploadFile;
    /**
     * Only one of these two URIs is filled, chosen by SDK version in takePhoto. onActivityResult
     * repeats the same SDK test, so it reads the field that was actually set.
     */
    private Uri mProviderUri;
    private Uri mUri;

    /**
     * Request codes for startActivityForResult and requestPermissions. The crop result comes back
     * under UCrop.REQUEST_CROP instead, so these values must stay distinct from it.
     */
    private static final int RESULT_TAKE_PHOTO = 1;
    private static final int RESULT_GET_GALLERY_IMAGE = 2;
    private static final int RESULT_GET_PERMISSION = 3;
    private View mainPage;
    /**
     * Starts as the bundle's headImgUrl, so a user who already has one can pass the avatar check
     * without uploading again. A successful upload replaces it with the first returned URL.
     */
    private String uploadAvatarUrl;
    /**
     * Directory for cropped output, built once when the activity is constructed from the first
     * path returned by SDCardUtils.
     */
    private String imagePath = SDCardUtils.getSDCardPaths().get(0) + "/iov_pictures";
    private SelectPicPopupWindow mSelectPicPopupWindow;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_avatar);

        // ADJUST_PAN moves the window so the focused field stays visible above the keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The intent must carry the "personInfo" bundle. A "sex" value of 1 makes enableManUser
        // true, and any other value makes it false.
        enableManUser = getIntent().getBundleExtra("personInfo").getInt("sex") == 1;
        nickName = getIntent().getBundleExtra("personInfo").getString("nickName");
        uploadAvatarUrl = getIntent().getBundleExtra("personInfo").getString("headImgUrl");

        initView();
        initListener();
    }

    private void initView() {
        protocolTv = findViewById(R.id.protocol_tv);
        defaultAvatar = findViewById(R.id.default_avatar);
        nickNameEdt = findViewById(R.id.editText_nick_name);
        nickNameEdt.setText(nickName);

        wxNumberEdt = findViewById(R.id.editText_wx_number);
        qqNumberEdt = findViewById(R.id.editText_qq_number);
        checkBox = findViewById(R.id.checkBox);
        nextStepBtn = findViewById(R.id.next_step_button);
        mainPage = findViewById(R.id.main_page);


        // When enableManUser is true both contact fields are hidden. The check in onClick is also
        // skipped, so their empty text is what gets sent.
        wxNumberEdt.setVisibility(enableManUser? View.GONE:View.VISIBLE);
        qqNumberEdt.setVisibility(enableManUser? View.GONE:View.VISIBLE);

        if (enableManUser) {
            // frame(1000000) asks Glide for the frame at 1,000,000 microseconds (one second) when
            // the source is a video; for a still image it has no effect. The two branches differ
            // only in the placeholder image.
            Glide.with(this).setDefaultRequestOptions(
                    new RequestOptions()
                            .frame(1000000)
                            .centerCrop()
                            .placeholder(R.mipmap.boy))
                    .load(uploadAvatarUrl).into(defaultAvatar);
        } else {
            Glide.with(this).setDefaultRequestOptions(
                    new RequestOptions()
                            .frame(1000000)
                            .centerCrop()
                            .placeholder(R.mipmap.girl))
                    .load(uploadAvatarUrl).into(defaultAvatar);
        }
    }

    private void initListener() {
        protocolTv.setOnClickListener(this);
        defaultAvatar.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.protocol_tv:
                ProtocalDialogFragment protocalDialogFragment = new ProtocalDialogFragment();
                protocalDialogFragment.show(getFragmentManager(), "protocalDialogFragment");
                break;

            case R.id.default_avatar:
                // The popup is created on the first tap and then reused for later taps.
                if (mSelectPicPopupWindow == null) {
                    mSelectPicPopupWindow = new SelectPicPopupWindow(UploadAvatarActivity.this, itemsOnClick);
                }

                //显示窗口
                mSelectPicPopupWindow.showAtLocation(mainPage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.next_step_button:
                // Checks run in this order: avatar URL, agreement checkbox, nickname, then contact
                // numbers. The first one that fails shows a toast and nothing is sent.
                if (TextUtils.isEmpty(uploadAvatarUrl)){
                    Toast.makeText(UploadAvatarActivity.this, "头像不能为空", Toast.LENGTH_SHORT).show();
                }else if (!checkBox.isChecked()){
                    Toast.makeText(UploadAvatarActivity.this, "请同意用户服务协议", Toast.LENGTH_SHORT).show();
                }else {
                    String nickName = nickNameEdt.getText().toString().trim();
                    String wxNumber = wxNumberEdt.getText().toString().trim();
                    String qqNumber = qqNumberEdt.getText().toString().trim();

                    if (TextUtils.isEmpty(nickName))
                        Toast.makeText(UploadAvatarActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    else {
                        if (!enableManUser){
                            if (TextUtils.isEmpty(wxNumber) && TextUtils.isEmpty(qqNumber)){
                                Toast.makeText(UploadAvatarActivity.this, "微信号和QQ号码不能同时为空", Toast.LENGTH_SHORT).show();
                                // Leaves the switch, so uploadPersonInfo is not called when both
                                // numbers are empty.
                                break;
                            }
                        }

                        uploadPersonInfo(nickName, wxNumber, qqNumber);
                    }

                }
                break;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first so it closes whichever button was pressed.
        public void onClick(View v) {
            //隐藏弹出窗口
            mSelectPicPopupWindow.dismiss();

            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto();
                    break;
                case R.id.btn_pick_photo:
                    // Only the gallery path checks permission here. If it is not granted, the
                    // request goes out and getGalleryImage runs later from
                    // onRequestPermissionsResult under RESULT_GET_PERMISSION.
                    if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadAvatarActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_GET_PERMISSION);
                    } else {
                        getGalleryImage();
                    }
                    break;
            }
        }

    };

    private void takePhoto(){
        // The camera writes into DCIM/Camera, creating it if needed. Each file is named after the
        // current time in milliseconds, so repeated shots get distinct names.
        File cameraDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        if (!cameraDir.exists())
            cameraDir.mkdirs();
        File imgFile = new File(cameraDir.getPath() + "/" + System.currentTimeMillis() + ".jpeg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = FileProvider.getUriForFile(MyApplication.getInstance(),
                    "com.brataza.funnydate.fileprovider", imgFile);
            // MediaStore.EXTRA_OUTPUT 参数不能少
            mProviderUri = imageUri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // 添加_FLAG_GRANT_READ_URI_PERMISSION标记，将在新的activity的生命周期内授予这个 content URI 读取权限。
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mUri = Uri.fromFile(imgFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        }

        try {
            // Starting the intent throws ActivityNotFoundException when no app handles image
            // capture, and that case only shows a toast.
            startActivityForResult(intent, RESULT_TAKE_PHOTO);
        } catch (ActivityNotFoundException error) {
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the destination path at once, before any crop has finished.
     */
    public static String startUCrop(Activity context, String filePath, int requestCode, float aspectRatioX, float aspectRatioY) {
        // Builds the destination in the public Pictures directory with a millisecond-based name,
        // then starts UCrop with the caller's request code and aspect ratio. The cropped file only
        // exists once that request's result arrives.
        Uri uri = Uri.fromFile(new File(filePath));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imgFile = new File(dir, System.currentTimeMillis() + ".jpg");
        String imgPath = imgFile.getAbsolutePath();
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(imgFile));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL); // 设置在裁切页面可以进操作的动作
        options.setHideBottomControls(true);//是否隐藏显示底部操作栏
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.colorPrimary));//设置应用程序中所有工具栏的颜色
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.colorPrimary)); //设置一切状态栏的颜色
        options.setFreeStyleCropEnabled(true); // 设置您可以自由地裁剪框架或调整作物大小
        uCrop.withOptions(options);
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY);//固定裁剪框的宽高比例
        uCrop.start(context, requestCode);
        return imgPath;
    }

    private void getGalleryImage() {
        // setDataAndType is needed because calling setData and setType separately would each clear
        // the other. The result returns under RESULT_GET_GALLERY_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RESULT_GET_GALLERY_IMAGE);
    }

    //裁剪原始的图片
    public void cropRawPhoto(Uri uri) {
        // The crop is saved as JPEG at quality 100, framed 1:1 and scaled to at most 800 by 800.
        // For example, a square crop of 2400 by 2400 pixels is saved at 800 by 800. start(this)
        // uses UCrop's own request code, so the result reaches the REQUEST_CROP case.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));//设置应用程序中所有工具栏的颜色
        options.setToolbarTitle("裁剪头像");
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark)); //设置一切状态栏的颜色
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL); // 设置在裁切页面可以进操作的动作
        options.setHideBottomControls(true);//是否隐藏显示底部操作栏
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);//设置压缩后的图片的格式
        options.setCompressionQuality(100);//设置压缩后的图片的质量
        options.setFreeStyleCropEnabled(true);//设置是否可以让你自由地裁剪框架或调整作物大小。

        File imageFilepath = new File(imagePath);
        if (!imageFilepath.exists()) {
            imageFilepath.mkdirs();
        }
        // Uri.fromFile gives a file: URI, so in onActivityResult the crop output takes the file:
        // branch and is uploaded.
        Uri uritempFile = Uri.fromFile(new File(imagePath, System.currentTimeMillis() + ".jpg"));
        UCrop.of(uri, uritempFile)
                .withAspectRatio(1, 1)//固定裁剪框的宽高比例 (1:1)
                .withMaxResultSize(800, 800)//限制裁剪后的图片分辨率。这是有益的节省空间后裁剪的保存
                .withOptions(options)//设置裁剪图片可操作的手势
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This test runs before RESULT_OK and for any request code. UCrop.getError reads the
        // throwable that UCrop placed in the result intent.
        if (resultCode == UCrop.RESULT_ERROR) {
            Log.i("json", "", UCrop.getError(data));
            Toast.makeText(this, "图片裁剪失败，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_TAKE_PHOTO:
                    // Uses the same SDK test as takePhoto, so the URI that was given to the camera
                    // is the one cropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropRawPhoto(mProviderUri);
                    } else {
                        cropRawPhoto(mUri);
                    }
                    break;
                case RESULT_GET_GALLERY_IMAGE:
                    // For a gallery pick, the chosen image's URI is carried in the data of the
                    // result intent.
                    Uri uri = data.getData();
                    cropRawPhoto(uri);
                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop.getOutput returns the destination URI given in cropRawPhoto. A
                    // content: URI is resolved through uri2File but is not uploaded; a file: URI
                    // is turned into a File through java.net.URI and then uploaded.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null && resultUri.toString().startsWith("content:")) {
                        uploadFile = uri2File(resultUri);
                    }
                    if (resultUri.toString().startsWith("file:")) {
                        try {
                            uploadFile = new File(new URI(resultUri.toString()));
                            uploadAvatarImageView(uploadFile);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    // The preview shows the cropped image at once, whatever the upload result.
                    // uploadAvatarUrl changes only when the upload succeeds.
                    Glide.with(this).setDefaultRequestOptions(
                            new RequestOptions()
                                    .frame(1000000)
                                    .centerCrop()
                                    .placeholder(R.mipmap.touxiang))
                            .load(UCrop.getOutput(data)).into(defaultAvatar);
                    break;
            }
        }
    }

    /**
     * 将uri转换为file
     */
    private File uri2File(Uri uri) {
        // Asks the provider for the DATA column and reads the first row's file path from it.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        return new File(path);
    }


    /**
     * 上传头像
     */
    private void uploadAvatarImageView(File file) {
        // showLoading is matched by a dismissLoading call in both callbacks. tag(this) marks the
        // request with this activity so OkGo can cancel it by tag. The file is sent as multipart
        // part "avatar".
        showLoading();
        OkGo.<UploadAvatarResponse>post("http://api.service.example:81/upload")
                .tag(this)
                .isMultipart(true)
                .params("avatar", file)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<UploadAvatarResponse>(UploadAvatarResponse.class) {

                    @Override
                    public void onSuccess(Response<UploadAvatarResponse> response) {
                        dismissLoading();
                        // An upload counts only when the body reports success and the image list
                        // is not empty, and then only its first URL is kept.
                        if (response.body().isSuccess()){
                            if (response.body().getImgList().size() > 0){
                                uploadAvatarUrl = response.body().getImgList().get(0);
                            }else
                                Toast.makeText(UploadAvatarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

                        }else
                            Toast.makeText(UploadAvatarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Response<UploadAvatarResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(UploadAvatarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void uploadPersonInfo(String nickName, String wxNumber, String qqNumber) {
        showLoading();
        // "sex" is sent as 1 or 2, matching enableManUser. The contact values are sent as trimmed
        // text, which may be empty. "headimg" is either the URL from the bundle or the newly
        // uploaded one.
        Map<String,Object> params = new HashMap<>();
        params.put("sex", enableManUser ? 1 : 2);
        params.put("name", nickName);
        params.put("microSignal", wxNumber);
        params.put("qq", qqNumber);
        params.put("headimg", uploadAvatarUrl);

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<UploadPersonInfoResponse>post("http://api.service.example:81/appuser/save")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<UploadPersonInfoResponse>(UploadPersonInfoResponse.class) {

                    @Override
                    public void onSuccess(Response<UploadPersonInfoResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()){
                            // Stores the inverse of enableManUser under "is_girl_user", then opens
                            // MainActivity or MessageCenterActivity. finish removes this screen so
                            // Back does not come back to it.
                            SharedPreferencesUtils.setParam(UploadAvatarActivity.this, "is_girl_user", !enableManUser);

                            if (enableManUser)
                                startActivity( new Intent(UploadAvatarActivity.this, MainActivity.class));
                            else
                                startActivity( new Intent(UploadAvatarActivity.this, MessageCenterActivity.class));

                            finish();

                        }else
                            Toast.makeText(UploadAvatarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Response<UploadPersonInfoResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(UploadAvatarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Only RESULT_GET_PERMISSION is handled. A denial or an empty result shows a toast instead of
     * opening the gallery. The super call runs for every request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case RESULT_GET_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getGalleryImage();
                } else {
                    Toast.makeText(this, "请打开相册权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms. For example, a press at t shows the toast
        // and stores t. A press at t+1500 gives 1500, which is under 2000, so it exits. A press at
        // t+2500 instead shows the toast again and stores the new time.
        long curTime = System.currentTimeMillis();
        if (curTime - lastBackClickTime < 2000) {
            super.onBackPressed();

        } else {
            Toast.makeText(UploadAvatarActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackClickTime = curTime;
        }
    }


}
