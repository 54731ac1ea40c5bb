/*
 * Supplies the pages of a ViewPager. instantiateItem inflates a page, fills its title and text by
 * position and configures its SampleCoverVideo through a GSYVideoOptionBuilder. setPrimaryItem
 * starts playback only when the page on screen changes. Sound is controlled through the shared
 * GSYVideoManager instance: preparing outside fullscreen and entering fullscreen unmute it, and
 * leaving fullscreen mutes it.
 */
package com.brataza.funnydate.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.brataza.funnydate.R;
import com.brataza.funnydate.view.SampleCoverVideo;

/**
 * Three-page guide pager. Each page inflates its own title, its text and a looping video player
 * that starts once its page is the one shown.
 */
public class GuidePagerAdapter extends PagerAdapter {
    private static final String TAG = "GuidePagerAdapter";

    /**
     * Every page is configured with this one address, so all three pages play the same video.
     */
    private String url = "https://video.example/2018/08/21/1.mp4";


    /**
     * Replaced by a fresh builder on each instantiateItem call and only used within that call to
     * configure that page's player.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * -1 matches no page, so the first setPrimaryItem call, for position 0, always starts
     * playback; after that it holds the page whose player was last started.
     */
    private int playingPosition = -1;

    public GuidePagerAdapter(Context context) {

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the three title and text branches in instantiateItem.
        return 3;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_pager_layout,container,false);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        // Positions are bounded by getCount, so only 0 to 2 arrive here, and each one picks its
        // own title and text resources.
        if(position == 0){
            content.setText(R.string.guide_content_1);
            title.setText(R.string.guide_title_1);
        }else if(position == 1){
            content.setText(R.string.guide_content_2);
            title.setText(R.string.guide_title_2);
        }else if(position == 2){
            content.setText(R.string.guide_content_3);
            title.setText(R.string.guide_title_3);
        }
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        final SampleCoverVideo videoView = view.findViewById(R.id.video_view);
        // Touch on the player is disabled, setup is lazy and playback loops. Every page gets the
        // same TAG as its play tag, so only the page position passed as play position tells the
        // pages apart.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(url)
                .setSetUpLazy(true)//是否开启延迟加载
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
                        // Unmutes the shared manager only when the video is prepared outside
                        // fullscreen.
                        if (!videoView.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen sets the shared manager back to muted.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        //objects[0]是title
                        videoView.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                    }
                })
                .build(videoView);
        // The page must be added to the container before it is returned, because ViewPager keys it
        // by the returned view.
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Playback starts when the page is shown, not when ViewPager builds a neighbouring page
        // ahead, which would take the shared video manager from the page on screen.
        if (position != playingPosition) {
            // Recorded before starting, so further setPrimaryItem calls for the same page, which
            // ViewPager can make repeatedly, do nothing.
            playingPosition = position;
            ((SampleCoverVideo) ((View) object).findViewById(R.id.video_view)).startPlayLogic();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the page view returned by instantiateItem, so it can be removed from the
        // container directly.
        container.removeView((View)object);
    }
}
