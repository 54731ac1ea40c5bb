/*
 * Shows one user's photos and videos in a three-column grid and lets a locked viewer unlock them
 * or an unlocked viewer open them full size. When the lazy-load base calls requestData, a config
 * request and a details request start together. The details reply refills mLiveList with chosen
 * items first and sets the adapter's lock flag. The config reply supplies the unlock price. While
 * locked, each tile except the first is blurred and tapping it opens an UnlockPopupWindow;
 * otherwise tapping opens PersonInfoDisplayActivity. changeLockStatus uses mLiveAdapter, so the
 * view must already be created when the details reply arrives.
 */
package com.brataza.funnydate.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brataza.funnydate.R;
import com.brataza.funnydate.activity.PersonInfoDisplayActivity;
import com.brataza.funnydate.callback.JsonCallback;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.model.GetConfigResponse;
import com.brataza.funnydate.view.UnlockPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;

public class MyVideoFragment extends LazyLoadFragment {

    @BindView(R.id.root_view)
    View rootView;

    //直播fragment相关
    private List<CommonResponse.UserBean.ImgListBean> mLiveList = new ArrayList<>();
    /**
     * The adapter holds this same mLiveList instance, so the details callback refills it in place
     * and the adapter sees the change once setLocked notifies it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mLiveRecyclerView;
    private PersonInfoAdapter mLiveAdapter;

    /**
     * Handed to every UnlockPopupWindow this fragment opens; set by getInstance, or taken from the
     * host activity after recreation.
     */
    private UnlockPopupWindow.UnlockPopupWindowListener mListener;

    /**
     * Stays null until the config request succeeds; until then, taps on locked tiles do nothing.
     */
    private GetConfigResponse.DataBean configResponseData;
    /**
     * Stays null until the details request succeeds; the tile click handler reads its head image
     * and image list.
     */
    private CommonResponse.UserBean userBean;
    private int girlId;


    /**
     * girlId goes into the arguments Bundle so it survives recreation, while the listener is only
     * a plain field and is lost.
     */
    public static MyVideoFragment getInstance(UnlockPopupWindow.UnlockPopupWindowListener listener, int girlId) {
        MyVideoFragment fragment = new MyVideoFragment();
        fragment.mListener = listener;
        Bundle args = new Bundle();
        args.putInt("girl_id", girlId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through getInstance; with no arguments, getArguments
        // returns null here.
        girlId = getArguments().getInt("girl_id");
        // 系统重建时监听随 Fragment 丢失，改由宿主界面担任
        if (mListener == null) mListener = (UnlockPopupWindow.UnlockPopupWindowListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_video_list, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Three columns, scrolling vertically, not reversed.
        mLiveRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // Starts unlocked with an empty list; the real lock state arrives with the details reply.
        mLiveAdapter = new PersonInfoAdapter(getContext(), mLiveList,false);
        mLiveRecyclerView.setAdapter(mLiveAdapter);
    }

    class PersonInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<CommonResponse.UserBean.ImgListBean> mList;
        /**
         * When true, every position except 0 is blurred and opens the unlock popup on tap.
         */
        private boolean isLocked;

        //内容和底部
        private static final int CONTENT = 0;
        private static final int FOOTER = 1;

        private int[] images = new int[]{R.mipmap.img_video_1, R.mipmap.img_video_2, R.mipmap.img_video_1,
                R.mipmap.img_video_2, R.mipmap.img_video_1, R.mipmap.img_video_2, R.mipmap.img_video_1, R.mipmap.img_video_2, R.mipmap.img_video_1};

        public PersonInfoAdapter(Context mContext, List<CommonResponse.UserBean.ImgListBean> mList, boolean isLocked) {
            this.mContext = mContext;
            this.mList = mList;
            this.isLocked = isLocked;
        }

        /**
         * notifyDataSetChanged rebinds every tile, which is also how a freshly refilled list gets
         * drawn.
         */
        public void setLocked(boolean locked) {
            this.isLocked = locked;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_info_detail, parent, false);
            return new PersonInfoPhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Read from shared preferences on each bind, defaulting to false; it only decides
            // whether video tiles show the play icon.
            boolean enablePlayVideo = (boolean) SharedPreferencesUtils.getParam(mContext, "enable_auto_play_video", false);
            final PersonInfoPhotoViewHolder photoHolder = (PersonInfoPhotoViewHolder) holder;

            String photoPath = mList.get(position).getUrl();
            // A URL ending in "mp4" counts as a video: ".../a.mp4" takes this branch, while
            // ".../a.jpg" or ".../a.MP4" takes the image branch, because the check is
            // case-sensitive.
            if(photoPath.endsWith("mp4")) {
                // Only video items with choose equal to 1 show the verify label; INVISIBLE keeps
                // the label's space in the layout.
                photoHolder.verifyLabelTv.setVisibility(mList.get(position).getChoose() == 1 ? View.VISIBLE : View.INVISIBLE);
                // Position 0 always appears unblurred and tappable, even when the viewer is
                // locked.
                if (isLocked && position != 0) {
                    // frame(1000000) asks Glide for the frame at 1,000,000 microseconds (one
                    // second) into the video, center-cropped; the chained BlurTransformation then
                    // blurs it.
                    Glide.with(mContext)
                            .setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop())
                            .load(photoPath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The play icon and unlock tip change only after the image
                                    // loads; on failure the listener returns false, so Glide still
                                    // shows its error handling and these views keep whatever state
                                    // the recycled holder had.
                                    if(enablePlayVideo){
                                        photoHolder.playImg.setVisibility(View.VISIBLE);
                                    }
                                    photoHolder.unLockTipsTv.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1)))
                            .into(photoHolder.personInfoPhotoImg);
                } else {
                    // Unlocked, or position 0: the same one-second frame without blur, and the
                    // unlock tip is hidden.
                    Glide.with(mContext)
                            .setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop())
                            .load(photoPath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (enablePlayVideo) {
                                        photoHolder.playImg.setVisibility(View.VISIBLE);
                                    }
                                    photoHolder.unLockTipsTv.setVisibility(View.INVISIBLE);
                                    return false;
                                }
                            })
                            .into(photoHolder.personInfoPhotoImg);
                }
            }else {
                // Still images never show the verify label, whatever their choose value.
                photoHolder.verifyLabelTv.setVisibility(View.INVISIBLE);
                if (isLocked && position != 0) {
                    Glide.with(getContext())
                            .load(photoPath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    photoHolder.unLockTipsTv.setVisibility(View.VISIBLE);
                                    // Still images never show the play icon, locked or not.
                                    photoHolder.playImg.setVisibility(View.INVISIBLE);
                                    return false;
                                }
                            })
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1)))
                            .into(photoHolder.personInfoPhotoImg);
                } else {
                    Glide.with(getContext())
                            .load(photoPath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    photoHolder.playImg.setVisibility(View.INVISIBLE);
                                    photoHolder.unLockTipsTv.setVisibility(View.INVISIBLE);
                                    return false;
                                }
                            })
                            .into(photoHolder.personInfoPhotoImg);
                    // Hidden right away rather than only after loading, so a recycled holder
                    // doesn't show a stale tip while the image loads.
                    photoHolder.unLockTipsTv.setVisibility(View.INVISIBLE);
                }
            }

            // A new listener is set on every bind, so it captures the current position and the
            // isLocked value read when clicked.
            photoHolder.personInfoPhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLocked&&position != 0) {
                        // Without config the price is unknown, so the tap is ignored until
                        // getConfig has succeeded.
                        if(configResponseData != null) {
                            String lockMoney = configResponseData.getLOCKMONEY();
                            UnlockPopupWindow pop = new UnlockPopupWindow(getContext(), mListener);
                            pop.setAvatarImg(userBean.getHeadImg());
                            pop.setPrice("" + lockMoney);
                            // Anchored to the fragment's root view and shown along the bottom of
                            // the window.
                            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                        }
                    } else {
                        Intent intent = new Intent(mContext, PersonInfoDisplayActivity.class);
                        Bundle person_info_bundle = new Bundle();
                        person_info_bundle.putInt("person_diplay_id", girlId);
                        person_info_bundle.putSerializable("person_diplay_userbean", userBean);
                        // The activity gets the index in the user's original, unsorted image list,
                        // because sortVideo reordered mLiveList. For example, with original
                        // [imageA, chosenVideoB], grid position 0 holds chosenVideoB and the
                        // activity receives index 1.
                        person_info_bundle.putInt("person_diplay_position", userBean.getImgList().indexOf(mList.get(position)));
                        intent.putExtra("person_diplay_bundle", person_info_bundle);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero before the details reply arrives, so the grid starts empty.
            return mList.size();
        }

        /**
         * Looks up its four child views once per inflated tile; binds then only change their
         * content and visibility.
         */
        public class PersonInfoPhotoViewHolder extends RecyclerView.ViewHolder {
            ImageView personInfoPhotoImg;
            TextView unLockTipsTv;
            ImageView playImg;
            TextView verifyLabelTv;

            public PersonInfoPhotoViewHolder(View itemView) {
                super(itemView);
                personInfoPhotoImg = itemView.findViewById(R.id.person_info_photo_img);
                unLockTipsTv = itemView.findViewById(R.id.un_lock_tips_tv);
                playImg = itemView.findViewById(R.id.play_img);
                verifyLabelTv = itemView.findViewById(R.id.verify_label_tv);
            }
        }
    }

    @Override
    public void requestData() {
        // Both requests run asynchronously, so the config reply may arrive before or after the
        // details reply.
        getConfig();
        Map<String, Object> map = new HashMap<>();
        map.put("id", girlId);
        JSONObject jsonObject = new JSONObject(map);
        // Tagged with this fragment so OkGo can cancel both requests together by tag.
        PostRequest postRequest = OkGo.<CommonResponse>post("http://api.service.example:81/lybuser/getDetails")
                .tag(this)
                .upJson(jsonObject)
                .cacheMode(CacheMode.NO_CACHE);
        postRequest.execute(new JsonCallback<CommonResponse>(CommonResponse.class) {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
                // On a reply that is not a success, only a toast is shown; the list and lock state
                // stay as they were.
                if (!response.body().isSuccess()) {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                userBean = response.body().getUser();
                // Cleared before refilling so that calling requestData more than once doesn't
                // duplicate tiles.
                if (mLiveList.size() > 0) {
                    mLiveList.clear();
                }
                mLiveList.addAll(sortVideo(userBean.getImgList()));
                // A lock value of 0 means unlocked, so changeLockStatus(true) makes the adapter
                // unlocked; any other value locks it. This call also triggers the redraw.
                changeLockStatus(userBean.getLock() == 0);
            }

            @Override
            public void onError(Response<CommonResponse> response) {
                super.onError(response);
                Toast.makeText(getContext(), "网络异常,请检查网络后再操作", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A stable partition that puts chosen items first and keeps each group's order: [A(0), B(1),
     * C(0), D(1)] becomes [B, D, A, C]. Empty input gives an empty list, and the input list itself
     * is not changed.
     */
    @NonNull
    private List<CommonResponse.UserBean.ImgListBean> sortVideo(List<CommonResponse.UserBean.ImgListBean> list) {
        List<CommonResponse.UserBean.ImgListBean> chosenList = new ArrayList<>();
        List<CommonResponse.UserBean.ImgListBean> otherList = new ArrayList<>();
        List<CommonResponse.UserBean.ImgListBean> sortedList = new ArrayList<>();
        for (CommonResponse.UserBean.ImgListBean imgListBean : list) {
            if (imgListBean.getChoose() == 1) {
                chosenList.add(imgListBean);
            } else {
                otherList.add(imgListBean);
            }
        }
        sortedList.addAll(chosenList);
        sortedList.addAll(otherList);
        return sortedList;
    }

    private void getConfig() {
        Map<String, Object> configUrlMap = new HashMap<>();
        // The config request sends this version string and type 0 as its JSON body.
        configUrlMap.put("version", "V1.2.4");
        configUrlMap.put("type", 0);
        JSONObject json = new JSONObject(configUrlMap);
        PostRequest postConfigRequest = OkGo.<GetConfigResponse>post("http://api.service.example:81/lybuser/getconfig")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(json);
        postConfigRequest.execute(new JsonCallback<GetConfigResponse>(GetConfigResponse.class) {

            @Override
            public void onSuccess(Response<GetConfigResponse> response) {
                if(response.body().isSuccess()) {
                    // Kept for later tile clicks; a failed config leaves it null, so locked tiles
                    // stay unresponsive.
                    configResponseData = response.body().getData();
                } else {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<GetConfigResponse> response) {
                super.onError(response);
                Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes "unlocked" and passes its inverse, because the adapter stores a locked flag.
     */
    private void changeLockStatus(boolean unlocked) {
        mLiveAdapter.setLocked(!unlocked);
    }
}
