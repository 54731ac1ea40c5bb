/*
 * Shows a vertically paged, full-screen list of picture and video addresses passed in through the
 * launching Intent, one address per page. onCreate builds the views, attaches the back button and
 * page listeners, then reads the address list and start position and scrolls there. On each page
 * callback, an address ending in "png" pauses the shared GSYVideoManager, and any other address
 * resumes it and starts the player inside that page's item view. The adapter's holder shows either
 * a Glide-loaded ImageView or a video player built with a thumbnail frame, and mute follows
 * fullscreen state. Pausing the activity pauses playback, and destroying it releases all videos.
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
import com.brataza.funnydate.view.SampleCoverVideo;
import com.brataza.funnydate.viewpager.OnViewPagerListener;
import com.brataza.funnydate.viewpager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BroastcastPhotoDisplayActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private BroastcastPhotoDisplayAdapter mAdapter;
    /**
     * Page-snapping layout manager; it both delivers the page callbacks and supplies the item
     * views that playVideo looks up by position.
     */
    private ViewPagerLayoutManager mLayoutManager;

    private FrameLayout backFly;

    //记录当前的位置
    private int mCurrentPosition;

    //图片或视频的地址列表
    private List<String> mList;

    /**
     * Shared by every holder: each video bind replaces it with a new builder, so it only refers to
     * the most recently built one.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Used both as the log tag and as the play tag given to every video player built by the
     * adapter.
     */
    private static final String TAG = "PersonInfoDisplay";

    /**
     * Key of the Bundle extra in the launching Intent; the next two keys are read from inside that
     * Bundle, an int start position and a Serializable List<String> of addresses.
     */
    public static final String BROASTCAST_LIST = "broastcast_list";
    public static final String BROASTCAST_LIST_POSITION = "broastcast_list_position";
    public static final String BROASTCAST_LIST_CONTENT = "broastcast_list_content";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_video_display);
        // Order matters: initListener needs the views from initView, and initData runs last so the
        // page listener is in place before the adapter triggers the first layout.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        backFly = findViewById(R.id.back_img_fly);

        mRecyclerView = findViewById(R.id.person_display_recycler);
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Empty placeholder; initData replaces it with the list from the Intent.
        mList = new ArrayList<>();

    }

    private void initData() {
        // The launching Intent must carry this Bundle, otherwise the next line dereferences null;
        // the position falls back to 0 when its key is absent.
        Bundle bundle = getIntent().getBundleExtra(BROASTCAST_LIST);
        mCurrentPosition = bundle.getInt(BROASTCAST_LIST_POSITION, 0);
        mList =(List<String>) bundle.getSerializable(BROASTCAST_LIST_CONTENT);

        mAdapter = new BroastcastPhotoDisplayAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // mCurrentPosition already holds the start index here, so onLayoutComplete can start the
        // right item before any onPageSelected arrives.
        mRecyclerView.smoothScrollToPosition(mCurrentPosition);
    }

    private void initListener() {
        backFly.setOnClickListener(this);

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageScroll(int position) {
                Log.e(TAG, "暂定位置:" + position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + "下一页:" + isNext);

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                mCurrentPosition = position;
                Log.e(TAG, "选中位置:" + position + "是否是滑动到底部:" + isBottom);

                // Guards the get below against an empty list.
                if (mList.size() > 0) {
                    // Only addresses ending in "png" count as pictures; every other address,
                    // whatever its extension, is handed to the video player.
                    if (mList.get(position).endsWith("png")) {
                        // Pausing the single shared manager stops a video still running from the
                        // page just left.
                        GSYVideoManager.onPause();
                    } else {
                        GSYVideoManager.onResume();
                        if (mList.size() > 0) {
                            playVideo(position);
                        }
                    }
                }
            }

            @Override
            public void onLayoutComplete() {
                // Runs after layout, before any page has been selected, so it acts on the stored
                // start position rather than a callback argument.
                if (mList.size() > 0) {
                    if (mList.get(mCurrentPosition).endsWith("png")) {
                        GSYVideoManager.onPause();
                    } else {
                        GSYVideoManager.onResume();
                        playVideo(mCurrentPosition);
                    }
                }

            }
        });
    }

    /**
     * 播放视频
     * @param position
     */
    private void playVideo(int position) {
        // Returns null when the item at this position is not laid out yet, for example mid-scroll;
        // playback is then skipped for this call.
        View itemView = mLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        SampleCoverVideo gsyVideoPlayer = itemView.findViewById(R.id.video_view);
        gsyVideoPlayer.startPlaying();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_img_fly) {
            finish();
        }
    }

    /**
     * Binds each address to one full-screen page, keeping the list passed in rather than a copy of
     * its own.
     */
    class BroastcastPhotoDisplayAdapter extends RecyclerView.Adapter<BroastcastPhotoDisplayAdapter.BroastCastPhotoViewHolder> {
        private List<String> list;

        public BroastcastPhotoDisplayAdapter(List<String> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public BroastCastPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_person_display_info, viewGroup, false);
            return new BroastCastPhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BroastCastPhotoViewHolder broastCastPhotoViewHolder, int position) {
            broastCastPhotoViewHolder.onBindData(position, list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class BroastCastPhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView personDisplayImageView;
            private SampleCoverVideo personDisplayVideo;

            public BroastCastPhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                personDisplayImageView = itemView.findViewById(R.id.image_view_person_display);
                personDisplayVideo = itemView.findViewById(R.id.video_view);
            }

            private void onBindData(final int position, final String url) {
                // Holders are recycled between pictures and videos, so each branch sets the
                // visibility of both views.
                if (url.endsWith("png")) {
                    personDisplayImageView.setVisibility(View.VISIBLE);
                    personDisplayVideo.setVisibility(View.GONE);
                    Glide.with(BroastcastPhotoDisplayActivity.this)
                            .load(url)
                            .into(personDisplayImageView);
                } else {
                    // A new ImageView per bind becomes the player's thumbnail.
                    ImageView imageView = new ImageView(BroastcastPhotoDisplayActivity.this);
                    if (imageView.getParent() != null) {
                        ViewGroup vp = (ViewGroup) imageView.getParent();
                        vp.removeView(imageView);
                    }

                    // Asks Glide for a still frame of the video at the given time offset in
                    // microseconds, center-cropped, as the thumbnail image.
                    Glide.with(BroastcastPhotoDisplayActivity.this)
                            .setDefaultRequestOptions(new RequestOptions()
                                    .frame(1000000)
                                    .centerCrop())
                            .load(url).into(imageView);
                    personDisplayImageView.setVisibility(View.GONE);
                    personDisplayVideo.setVisibility(View.VISIBLE);
                    gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                    // Touch gestures are off and the video loops; the play tag and position
                    // identify this holder's player to the shared manager.
                    gsyVideoOptionBuilder.setIsTouchWiget(false)
                            .setThumbImageView(imageView)
                            .setUrl(url)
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
                                    // Unmutes when the inline player becomes ready; together with
                                    // the two callbacks below, sound is on inline at prepare and
                                    // fullscreen, and off after leaving fullscreen.
                                    if (!personDisplayVideo.isIfCurrentIsFullscreen()) {
                                        //非全屏时取消静音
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
                                    // Uses the first extra callback argument as the fullscreen
                                    // title, so objects must be non-empty with a String first
                                    // element.
                                    personDisplayVideo.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                                }
                            }).build(personDisplayVideo);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared player state once this screen goes away.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here is undone only by a later page callback, which calls onResume again.
        GSYVideoManager.onPause();
    }
}
