/*
 * Screen for editing the signed-in user's profile. On create it requests the current profile and
 * the identity list at the same time. Once the profile arrives it requests the label catalogue and
 * preselects the user's saved labels. Taps open pickers for identity and city, a photo chooser, a
 * save action and a logout confirmation. A chosen gallery image goes through a permission check
 * and a square UCrop crop, and a file result is then uploaded; the returned URL is kept in
 * uploadAvatarUrl. Saving maps the ticked label names back to label numbers and posts them as JSON
 * along with the form fields.
 */
package com.brataza.funnydate.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.OptionPicker;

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
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.IdlListResponse;
import com.brataza.funnydate.model.LabelListResponse;
import com.brataza.funnydate.model.LableItem;
import com.brataza.funnydate.model.UploadAvatarResponse;
import com.brataza.funnydate.task.AddressPickTask;
import com.brataza.funnydate.view.SelectPicPopupWindow;
import com.brataza.funnydatelibrary.view.LabelsView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// 编辑个人信息界面
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes shared by startActivityForResult and requestPermissions. They sit in one
     * switch with UCrop.REQUEST_CROP, so their values must differ from it or the switch will not
     * compile.
     */
    private static final int RESULT_TAKE_PHOTO = 1;
    private static final int RESULT_GET_GALLERY_IMAGE = 2;
    private static final int RESULT_GET_PERMISSION = 3;
    /**
     * Output folder for cropped images, built from the first entry SDCardUtils returns. It is
     * evaluated when the activity object is constructed, before onCreate.
     */
    private String imagePath = SDCardUtils.getSDCardPaths().get(0) + "/iov_pictures";
    private EditText ageEdt;
    private EditText nickNameEdt;
    private TextView sexTextView;
    private TextView cityTextView;
    private View backImgBtn;
    private String cityStr;
    private Uri mUri, mProviderUri;// 相机拍摄保存图片的路径
    private File uploadFile;
    /**
     * URL sent as headimg on save. It starts as the profile's current avatar and is replaced by
     * the first URL an upload returns.
     */
    private String uploadAvatarUrl;
    private SelectPicPopupWindow mSelectPicPopupWindow;
    private CircleImageView avatarImg;
    private View mainPage;
    private TextView loginOutBtn;
    private EditText phoneEdt;
    private LabelsView labelsView;
    /**
     * Identity entries from getIdList. idArray holds their names in the same order and stays null
     * until that request succeeds, which onClick checks before opening the picker.
     */
    private List<IdlListResponse.DataBean> idList = new ArrayList<>();
    private String[] idArray;
    private TextView identifyTv;
    /**
     * Label numbers joined by commas, rebuilt from scratch by every save.
     */
    private String labelIdsStr = "";
    private TextView saveBtn;
    /**
     * Full label catalogue in display order, so a LabelsView position is an index into it.
     */
    private List<LableItem> lableList = new ArrayList<>();
    /**
     * Saved label names split from the profile; null when the profile has none.
     */
    private String[] selectedLable;
    /**
     * Names currently ticked in LabelsView; a save reads these, not the view.
     */
    private List<String> selectedLabelNames = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // Pan mode moves the window instead of resizing it, so the form keeps its layout while the
        // keyboard covers part of it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // Views must be found before listeners are attached and before any request starts, because
        // the callbacks write into these fields.
        initView();

        initListener();

        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        sexTextView = findViewById(R.id.textView_sex_content);
        loginOutBtn = findViewById(R.id.login_out_btn);
        saveBtn = findViewById(R.id.textView_save_btn);
        mainPage = findViewById(R.id.root_view);
        backImgBtn = findViewById(R.id.imageView_back_btn);
        avatarImg = findViewById(R.id.person_imageView_avatar);
        labelsView = findViewById(R.id.labels_view);
        nickNameEdt = findViewById(R.id.edit_text_nick_name);
        phoneEdt = findViewById(R.id.edit_text_phone_content);
        ageEdt = findViewById(R.id.edit_text_age_content);
        identifyTv = findViewById(R.id.edit_text_identify_content);
        cityTextView = findViewById(R.id.textView_city_content);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        identifyTv.setOnClickListener(this);
        backImgBtn.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        loginOutBtn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // These two requests run in parallel. The label list is not requested here but from
        // bindData, because preselecting labels needs selectedLable from the profile.
        getPersonInfo();// 获取个人信息
        getIdList(); // 获取身份标签信息

    }

    /**
     * 获取个人数据信息
     */
    private void getPersonInfo() {
        // The post is tagged with the activity so it can be cancelled by tag, and caching is off
        // so each visit shows fresh server data. A success flag routes the body into bindData;
        // otherwise a toast is shown.
        OkGo.<CommonResponse>post("http://api.app-server.example:81/user/getUser")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
                    @Override
                    public void onSuccess(Response<CommonResponse> response) {
                        if (response.body().isSuccess()) {
                            // 绑定数据
                            bindData(response.body());
                        } else {
                            Toast.makeText(SettingActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<CommonResponse> response) {
                        // On failure only JsonCallback's own handling runs; unlike the other
                        // requests, no toast is shown here.
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取身份列表
     */
    private void getIdList() {
        OkGo.<IdlListResponse>post("http://api.app-server.example:81/user/getidlist")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<IdlListResponse>(IdlListResponse.class) {
                    @Override
                    public void onSuccess(Response<IdlListResponse> response) {
                        if (response.body().isSuccess()) {
                            idList = response.body().getData();
                            // The first identity becomes the default only while the field is still
                            // empty. If the profile arrives later with an identity it overwrites
                            // this default, and if it arrives first its value is kept.
                            if (TextUtils.isEmpty(identifyTv.getText().toString())) {
                                identifyTv.setText(idList.get(0).getName());
                            }
                            // Copied into a plain array because OptionPicker takes String[]; index
                            // i here matches index i in idList.
                            idArray = new String[idList.size()];
                            for (int i = 0; i < idList.size(); i++) {
                                idArray[i] = idList.get(i).getName();
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<IdlListResponse> response) {
                        super.onError(response);
                        Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取标签列表
     */
    private void getLabelList() {
        OkGo.<LabelListResponse>post("http://api.app-server.example:81/user/getlabellist")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<LabelListResponse>(LabelListResponse.class) {
                    @Override
                    public void onSuccess(Response<LabelListResponse> response) {
                        if (response.body().isSuccess()) {
                            // Clearing first lets a repeated fetch replace the catalogue instead
                            // of appending to it.
                            if (lableList.size() > 0) {
                                lableList.clear();
                            }
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                // Each server entry becomes a LableItem built from its name and
                                // id, in server order.
                                lableList.add(new LableItem(response.body().getData().get(i).getName(), response.body().getData().get(i).getId()));
                            }
                            // The provider makes LabelsView show each item's name as its text.
                            labelsView.setLabels(lableList, new LabelsView.LabelTextProvider<LableItem>() {
                                @Override
                                public CharSequence getLabelText(TextView label, int position, LableItem data) {
                                    return data.getLableName();
                                }
                            });
                            // Several labels may be ticked at once, up to the cap on the next
                            // line.
                            labelsView.setSelectType(LabelsView.SelectType.MULTI);
                            labelsView.setMaxSelect(3);// 最多只能选三个标签
                            // Saved names are matched by exact string equality against the
                            // catalogue. For example, saved "a,c" over the catalogue [a,b,c] gives
                            // positions [0,2] and adds a and c to selectedLabelNames. Saved names
                            // that are not in the catalogue are dropped, and because the split
                            // does not trim, a space after a comma prevents a match.
                            if (selectedLable != null) {
                                List<Integer> selectItem = new ArrayList<>();
                                for (int i = 0; i < lableList.size(); i++) {
                                    for (int j = 0; j < selectedLable.length; j++) {
                                        if (lableList.get(i).getLableName().equals(selectedLable[j])) {
                                            selectedLabelNames.add(lableList.get(i).getLableName());
                                            selectItem.add(i);
                                        }
                                    }
                                }
                                // On the first fetch no change listener is attached yet, so the
                                // preselected names were added to selectedLabelNames by hand
                                // above.
                                labelsView.setSelects(selectItem);
                            }
                            // Keeps selectedLabelNames in step with taps. A tick appends the
                            // label's name, and an untick removes one occurrence of it if present.
                            labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                                @Override
                                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                                    if (isSelect) {
                                        selectedLabelNames.add(lableList.get(position).getLableName());
                                    } else {
                                        if (selectedLabelNames.contains(lableList.get(position).getLableName())) {
                                            selectedLabelNames.remove(lableList.get(position).getLableName());
                                        }
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<LabelListResponse> response) {
                        super.onError(response);
                        Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 绑定数据
     */
    private void bindData(CommonResponse response) {
        // Fills the form from the profile's user object. It ends by starting the label request, so
        // that selectedLable is already set when the catalogue arrives.
        CommonResponse.UserBean userBean = response.getUser();
        // 标签名
        if (userBean.getLabelName() != null) {
            // Labels come as one comma-separated string of names, so "a,b" becomes [a, b]. When
            // the value is null, selectedLable stays null and nothing is preselected.
            selectedLable = userBean.getLabelName().split(",");
        }
        // Kept so that a save without a new upload sends the existing avatar URL back unchanged.
        uploadAvatarUrl = userBean.getHeadImg();
        // 头像
        Glide.with(this)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .placeholder(R.mipmap.girl)
                )
                .load(userBean.getHeadImg())
                .into(avatarImg);

        // 昵称
        nickNameEdt.setText(userBean.getName());
        // identify
        if (!TextUtils.isEmpty(userBean.getIdentityAttribute())) {
            // An empty identity leaves whatever getIdList may already have put in the field.
            identifyTv.setText(userBean.getIdentityAttribute());
        }
        // phone
        phoneEdt.setText(userBean.getTel());

        // sex
        sexTextView.setText(userBean.getSex() == 1 ? "男" : "女");

        // age
        ageEdt.setText(userBean.getAge() + "岁");

        // city
        String cityDefault = (String) SharedPreferencesUtils.getParam(SettingActivity.this, "location_city", "长沙市");
        // The profile's city wins. When it is empty, the city stored under location_city in
        // preferences is used, or the built-in default if that key is missing.
        cityTextView.setText(TextUtils.isEmpty(userBean.getCity()) ? cityDefault : userBean.getCity());
        // Started only now, once selectedLable has been set above.
        getLabelList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_text_identify_content:
                if (idArray == null) { // 身份列表尚未取到
                    break;
                }
                // The picker lists the names in idArray. The chosen string goes straight into
                // identifyTv, and that text is what a save sends as identityAttribute.
                OptionPicker picker = new OptionPicker(SettingActivity.this, idArray);
                picker.setCanceledOnTouchOutside(false);
                picker.setDividerRatio(0.0f);
                picker.setShadowColor(Color.RED, 40);
                picker.setSelectedIndex(1);
                picker.setCycleDisable(true);
                picker.setTextSize(11);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        identifyTv.setText(item);
                    }
                });
                picker.show();
                break;
            case R.id.imageView_back_btn:
                // RESULT_OK is returned whether or not anything was saved, the same as in
                // onBackPressed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.person_imageView_avatar:
                // 选择头像弹窗
                if (mSelectPicPopupWindow == null)
                    mSelectPicPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
                // The popup is created on first use and reused afterwards. It is anchored to the
                // root view at the bottom centre with no offset, and its buttons report to
                // itemsOnClick.
                mSelectPicPopupWindow.showAtLocation(mainPage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.textView_city_content:
                // A new task is made on each tap. County level is hidden, so only the city name
                // from the pick is written into the field; a failed load shows a toast instead.
                AddressPickTask task = new AddressPickTask(SettingActivity.this);
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        Toast.makeText(SettingActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        cityTextView.setText(city.getAreaName());
                    }
                });
                task.execute("湖南", "长沙");

                break;
            case R.id.textView_save_btn:
                // All validation and the network call happen in updateUserInfo.
                updateUserInfo();
                break;
            case R.id.login_out_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

                builder.setTitle(R.string.login_out_tips);

                builder.setMessage(R.string.login_out_msg);

                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clears the stored logged-in flag before leaving this screen.
                        SharedPreferencesUtils.setParam(SettingActivity.this, "enable_logined", false);
                        Intent intent = new Intent(SettingActivity.this, LoginChoiceActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from
                        // the login choice screen cannot return to the screens behind it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                builder.show();
                break;
            default:
                break;
        }
    }

    /**
     * 更新个人信息
     */
    private void updateUserInfo() {
        // Reset because the field persists between saves; without it, each save would append to
        // the previous numbers.
        labelIdsStr = "";
        // 标签编号
        List<Integer> labelIds = new ArrayList<>();
        // Maps each ticked name back to its catalogue entries and collects their numbers through
        // getLableImage. For example, ticked [b] over the catalogue [(a,1),(b,2)] gives [2]; a
        // name that matches several entries adds each of them.
        for (int i = 0; i < selectedLabelNames.size(); i++) {
            for (int j = 0; j < lableList.size(); j++) {
                if (lableList.get(j).getLableName().equals(selectedLabelNames.get(i))) {
                    labelIds.add(lableList.get(j).getLableImage());
                }
            }
        }
        // Joined with a trailing comma, so [2,5] gives "2,5,"; the last comma is cut off when the
        // map is built.
        for (Integer i : labelIds) {
            labelIdsStr = labelIdsStr + i + ",";
        }
        // If nothing is ticked, or no ticked name is found in the catalogue, the string stays
        // empty and the save stops before any request.
        if (TextUtils.isEmpty(labelIdsStr)) {
            Toast.makeText(SettingActivity.this, "个性标签不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // From here on, every exit path must call dismissLoading: the parse failure below, and
        // both network callbacks.
        showLoading();
        String nickNameStr = nickNameEdt.getText().toString().trim();
        String ageStr = ageEdt.getText().toString().trim();
        int age;
        try {
            // bindData shows the age with a suffix appended, so that suffix is stripped before
            // parsing; "25" plus the suffix gives 25. Any other non-numeric text ends the save
            // with a toast.
            age = Integer.valueOf(ageStr.replace("岁", ""));
        } catch (NumberFormatException e) {
            dismissLoading();
            Toast.makeText(SettingActivity.this, "请输入正确的年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        String city = cityTextView.getText().toString();
        String identifyStr = identifyTv.getText().toString().trim();
        // Values keep their Java types, so age goes out as a JSON number and the others as
        // strings.
        Map map = new HashMap<>();
        map.put("name", nickNameStr);
        map.put("age", age);
        // The empty case has already returned, so the string holds at least one number and a
        // comma; "2," becomes "2".
        map.put("label", labelIdsStr.substring(0, labelIdsStr.length() - 1));
        map.put("city", city);
        map.put("identityAttribute", identifyStr);
        map.put("headimg", uploadAvatarUrl);
        JSONObject jsonObject = new JSONObject(map);
        // upJson sends the object as the JSON request body, and the reply's success flag decides
        // which toast is shown.
        OkGo.<CommonResponse>post("http://api.app-server.example:81/user/update")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
                    @Override
                    public void onSuccess(Response<CommonResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            Toast.makeText(SettingActivity.this, "更新数据成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 打开相册
     */
    private void getGalleryImage() {
        // Pick from external images. The chosen image's Uri comes back in onActivityResult under
        // RESULT_GET_GALLERY_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, RESULT_GET_GALLERY_IMAGE);

    }

    /**
     * 裁剪照片
     */
    public void cropRawPhoto(Uri uri) {
        // UCrop options: themed toolbar and status bar, scale and rotate gestures, hidden bottom
        // controls, JPEG output at quality 100 and a freely movable crop frame.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setToolbarTitle("裁剪头像");
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(true);

        // Makes sure the output folder exists before UCrop writes into it.
        if (!new File(imagePath).exists())
            new File(imagePath).mkdirs();
        // The file name is the current time in milliseconds, so each crop writes a new file. The
        // result is square and at most 800 by 800 pixels, and UCrop reports back under
        // REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(new File(imagePath, System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(1.0f, 1.0f).withMaxResultSize(800, 800).withOptions(options).start(this);

    }


    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Only the pick-photo button is handled; any other popup button just closes the popup.
        public void onClick(View v) {
            mSelectPicPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    // The gallery opens at once only when storage write permission is already
                    // granted. Otherwise the answer to the request resumes the flow in
                    // onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(MyApplication.getInstance(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SettingActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                RESULT_GET_PERMISSION);
                    } else {
                        getGalleryImage();
                    }
                    break;

                default:
                    break;
            }

        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UCrop's error result is checked before the switch, whatever the request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            Log.i("json", "", UCrop.getError(data));
            Toast.makeText(this, "图片裁剪失败，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any result code other than RESULT_OK, such as a cancel, ends here with nothing done.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case RESULT_TAKE_PHOTO:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cropRawPhoto(mProviderUri);// 用provider路径裁剪
                        } else
                            cropRawPhoto(mUri);
                        break;
                    case RESULT_GET_GALLERY_IMAGE:
                        // The gallery Uri is cropped before anything is uploaded.
                        cropRawPhoto(data.getData());
                        break;
                    case UCrop.REQUEST_CROP:
                        final Uri resultUri = UCrop.getOutput(data);
                        // A content: result is only resolved to uploadFile through the media
                        // store.
                        if (null != resultUri && resultUri.toString().startsWith("content:")) {
                            uploadFile = uri2File(resultUri);

                        }
                        // The output Uri set in cropRawPhoto comes from Uri.fromFile, so this
                        // file: branch is the usual one. It converts the Uri through java.net.URI
                        // into a File and uploads it at once; a malformed URI only prints the
                        // stack trace.
                        if (resultUri.toString().startsWith("file:")) {
                            URI uri;
                            try {
                                uri = new URI(resultUri.toString());
                                uploadFile = new File(uri);
                                uploadAvatarImageView(uploadFile);

                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                        }
                        // The preview is loaded from the crop output whatever the outcome of the
                        // upload.
                        Glide.with(this)
                                .setDefaultRequestOptions(
                                        new RequestOptions()
                                                .frame(1000000)
                                                .centerCrop()
                                                .placeholder(R.mipmap.touxiang)
                                )
                                .load(UCrop.getOutput(data))
                                .into(avatarImg);

                        break;
                }
                break;
        }
    }

    /**
     * uri转file
     */
    private File uri2File(Uri uri) {
        // Reads the file path from the media store's DATA column at the cursor's first row and
        // wraps it in a File. managedQuery leaves the cursor's lifecycle to the activity, so it is
        // not closed here.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        return new File(img_path);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RESULT_GET_PERMISSION) {
            // A grant goes straight on to the gallery. A denial, or an empty result when the
            // request was interrupted, shows a toast instead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getGalleryImage();
            } else {
                Toast.makeText(SettingActivity.this, "请打开相册权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 上传头像
     */
    private void uploadAvatarImageView(File uploadFile) {
        // Multipart post with the file under the avatar field. On success the first returned URL
        // becomes uploadAvatarUrl, which the next save sends as headimg; the profile itself is
        // unchanged until the user presses save.
        showLoading();
        OkGo.<UploadAvatarResponse>post("http://api.app-server.example:81/upload")
                .tag(this)
                .isMultipart(true)
                .params("avatar", uploadFile)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<UploadAvatarResponse>(UploadAvatarResponse.class) {
                    @Override
                    public void onSuccess(Response<UploadAvatarResponse> response) {
                        dismissLoading();
                        if (response.body().isSuccess()) {
                            // An empty image list counts as a failure and keeps the previous URL.
                            if (response.body().getImgList().size() > 0) {
                                uploadAvatarUrl = response.body().getImgList().get(0);
                            } else {
                                Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<UploadAvatarResponse> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(SettingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the back button in the layout: RESULT_OK and then finish, without
        // calling super.
        setResult(RESULT_OK);
        finish();
    }
}
