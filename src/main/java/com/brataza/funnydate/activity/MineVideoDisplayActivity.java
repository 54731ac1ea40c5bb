/*
 * Shows a user's media list as a vertically paged, full-screen feed where each page is either a
 * picture or a looping video. onCreate builds the RecyclerView with a ViewPagerLayoutManager,
 * registers the page listener, then reads the start index and the user's list from the intent
 * bundle and scrolls there. The layout manager's onPageSelected and onLayoutComplete callbacks
 * check each URL's suffix to decide whether to pause the shared GSYVideoManager or resume it and
 * start that page's player. mCurrentPosition is shared by the initial scroll and these callbacks,
 * and the activity's pause and destroy pause or release all playback.
 */
package com.brataza.funnydate.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.brataza.funnydate.R;
import com.brataza.funnydate.model.CommonResponse;
import com.brataza.funnydate.view.SampleCoverVideo;
import com.brataza.funnydate.viewpager.OnViewPagerListener;
import com.brataza.funnydate.viewpager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MineVideoDisplayActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PersonInfoDisplay";

    private RecyclerView mRecyclerView;
    private FrameLayout backFly;
    private BroastcastPhotoDisplayAdapter mAdapter;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Starts as an empty list so the page callbacks can run before data arrives; initData then
     * replaces it with the user's list, and the adapter is built on that same list, so callbacks
     * and adapter index the same items.
     */
    private List<CommonResponse.UserBean.ImgListBean> mList;
    private int mCurrentPosition; // 记录当前播放位置
    /**
     * Rebuilt on every video bind, so it only ever holds the builder of the most recently bound
     * video page.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private CommonResponse.UserBean userBean;

    /**
     *  传递进来的数据key值
     */
    public static final String MINE_VIDEO_LIST = "mine_video_list";
    public static final String MINE_VIDEO_LIST_POSITION = "mine_video_position";
    public static final String MINE_VIDEO_USERBEAN = "mine_video_user_bean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_video_display);
        initView();
        // The listener is registered before initData sets the adapter; until then mList is the
        // empty list from initView and every callback is guarded by its size check.
        initListener();
        initData();
    }

    private void initView() {
        backFly = findViewById(R.id.back_img_fly);
        mRecyclerView = findViewById(R.id.person_display_recycler);
        mLayoutManager = new ViewPagerLayoutManager(this,OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mList = new ArrayList<>();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra(MINE_VIDEO_LIST);
        // The stored index is one less than the bundle value, e.g. a passed 3 selects adapter item
        // 2.
        mCurrentPosition = bundle.getInt(MINE_VIDEO_LIST_POSITION)-1;
        userBean = (CommonResponse.UserBean) bundle.getSerializable(MINE_VIDEO_USERBEAN);
        mList = userBean.getImgList();
        mAdapter = new BroastcastPhotoDisplayAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // The scroll lays out the target page, and onLayoutComplete then plays or pauses according
        // to the item at mCurrentPosition.
        mRecyclerView.smoothScrollToPosition(mCurrentPosition);
    }


    private void initListener() {
        backFly.setOnClickListener(this);

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:"+position +"下一页:"+isNext);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Kept in sync so onLayoutComplete acts on the page the user last settled on.
                mCurrentPosition = position;
                Log.e(TAG, "选中位置:"+position+"是否是滑动到底部:"+isBottom);

                if (mList.size()>0){
                    // Only URLs ending in png count as pictures; every other URL is treated as a
                    // video and started.
                    if (mList.get(position).getUrl().endsWith("png")){
                        GSYVideoManager.onPause();
                    }else{
                        GSYVideoManager.onResume();
                        if(mList.size()>0){
                            playVideo(position);
                        }
                    }
                }
            }

            @Override
            public void onPageScroll(int position) {
                Log.e(TAG, "暂定位置:"+position);
            }

            @Override
            public void onLayoutComplete() {
                // Repeats the selection logic for the remembered page, covering the first layout,
                // where no page selection has happened yet.
                if (mList.size()>0){
                    if (mList.get(mCurrentPosition).getUrl().endsWith("png")){
                        GSYVideoManager.onPause();
                    }else{
                        GSYVideoManager.onResume();
                        playVideo(mCurrentPosition);
                    }
                }
            }
        });



    }

    /**
     * Looks the page up through the layout manager, which returns null when that position has no
     * laid-out view; in that case nothing is started.
     */
    private void playVideo(int position) {
        View itemView = mLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        SampleCoverVideo video = itemView.findViewById(R.id.video_view);
        video.startPlaying();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img_fly:
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * RecycleViewer适配器
     *
     */
    class BroastcastPhotoDisplayAdapter extends RecyclerView.Adapter<BroastcastPhotoDisplayAdapter.MineVideoDisplayViewHolder>{

        private List<CommonResponse.UserBean.ImgListBean> list;

        public BroastcastPhotoDisplayAdapter(List<CommonResponse.UserBean.ImgListBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public MineVideoDisplayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_display_info,parent,false);
            return new MineVideoDisplayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MineVideoDisplayViewHolder holder, int position) {
            // Passes the adapter position through so the player is configured with the page index
            // it belongs to.
            holder.onBindData(position,list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MineVideoDisplayViewHolder extends RecyclerView.ViewHolder{
            private ImageView personDisplayImageView;
            private SampleCoverVideo personDisplayVideo;

            public MineVideoDisplayViewHolder(View itemView) {
                super(itemView);
                personDisplayImageView = itemView.findViewById(R.id.image_view_person_display);
                personDisplayVideo  = itemView.findViewById(R.id.video_view);
            }

            private void onBindData(int position, CommonResponse.UserBean.ImgListBean bean){
                // Uses the same png suffix rule as the page callbacks, so a page shows the player
                // exactly when the callbacks try to start one.
                if(bean.getUrl().endsWith("png")){
                    personDisplayImageView.setVisibility(View.VISIBLE);
                    personDisplayVideo.setVisibility(View.GONE);
                    Glide.with(MineVideoDisplayActivity.this).load(bean.getUrl()).into(personDisplayImageView);
                }else{
                    // A fresh cover view is made for each bind and handed to the option builder as
                    // the player's thumbnail.
                    ImageView thumbView = new ImageView(MineVideoDisplayActivity.this);
                    if (thumbView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) thumbView.getParent();
                        viewGroup.removeView(thumbView);
                    }
                    // Glide's frame option is in microseconds, so the cover is the video frame at
                    // one second, cropped to fill.
                    Glide.with(MineVideoDisplayActivity.this)
                            .setDefaultRequestOptions(
                                    new RequestOptions()
                                            .frame(1000000).centerCrop())
                            .load(bean.getUrl())
                            .into(thumbView);

                    personDisplayImageView.setVisibility(View.GONE);
                    personDisplayVideo.setVisibility(View.VISIBLE);
                    gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                    // Touch gestures are disabled and the video loops, is cached while playing,
                    // and is tagged with TAG and the adapter position.
                    gsyVideoOptionBuilder
                            .setIsTouchWiget(false)
                            .setThumbImageView(thumbView)
                            .setUrl(bean.getUrl())
                            .setSetUpLazy(true)
                            .setVideoTitle("Person")
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(true)
                            .setLockLand(true)
                            .setLooping(true)
                            .setPlayTag(TAG)
                            .setShowFullAnimation(true)
                            .setNeedLockFull(true)
                            .setPlayPosition(position)
                            .setVideoAllCallBack(new GSYSampleCallBack() {
                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    // Sound is turned on once the video is prepared, unless the
                                    // player is already in fullscreen.
                                    if (!personDisplayVideo.isIfCurrentIsFullscreen()) {
                                        GSYVideoManager.instance().setNeedMute(false);
                                    }
                                }

                                @Override
                                public void onQuitFullscreen(String url, Object... objects) {
                                    super.onQuitFullscreen(url, objects);
                                    //退出全屏后静音
                                    GSYVideoManager.instance().setNeedMute(true);
                                }

                                @Override
                                public void onEnterFullscreen(String url, Object... objects) {
                                    super.onEnterFullscreen(url, objects);
                                    GSYVideoManager.instance().setNeedMute(false);
                                    // The fullscreen title is taken from the first extra argument
                                    // of the callback, cast to String.
                                    personDisplayVideo.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                                }
                            }).build(personDisplayVideo);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player once the activity is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the activity leaves the foreground; a later page selection or
        // layout resumes it.
        GSYVideoManager.onPause();
    }
}
