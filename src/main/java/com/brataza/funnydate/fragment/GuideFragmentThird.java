/*
 * Shows the third guide page: a title, body text and a looping video preview. onCreateView fills
 * the text and configures the player once. Playback starts only when LazyLoadFragment calls
 * requestData, after the page is both visible and attached to a created activity. The callbacks
 * switch sound through the shared GSYVideoManager instance as the player enters or leaves
 * fullscreen.
 */
package com.brataza.funnydate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.brataza.funnydate.R;
import com.brataza.funnydate.view.SampleCoverVideo;

public class GuideFragmentThird extends LazyLoadFragment{
    private static final String TAG = "GuidePagerAdapter";
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private SampleCoverVideo videoView;
    private String url = "http://media.videohost.example/2018/12/10/d0f6f5639b9f40dbaeec5ae6ade31685.mp4";

    public static GuideFragmentThird getInstance(){
        return  new GuideFragmentThird();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared fragment_guide_first layout; the two string resources set below are
        // what give this page its own text.
        View convertView = inflater.inflate(R.layout.fragment_guide_first, container,false);
        TextView content = convertView.findViewById(R.id.content);
        TextView title  = convertView.findViewById(R.id.title);
        content.setText(R.string.guide_content_3);
        title.setText(R.string.guide_title_3);
        // Nothing is applied to the player until build(videoView) closes this chain, and nothing
        // plays until requestData calls startPlayLogic.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        videoView = convertView.findViewById(R.id.video_view);
        // Touch gestures on the video are off and the clip loops, so the inline player acts as a
        // passive preview.
        gsyVideoOptionBuilder.setIsTouchWiget(false)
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
                .setPlayPosition(2)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Mute is a setting on the GSYVideoManager instance rather than on this view,
                    // so each callback sets it explicitly instead of relying on the previous
                    // state.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //非全屏时取消静音
                        if (!videoView.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    // Leaving fullscreen mutes again, so the inline preview continues silently
                    // after a fullscreen session.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    // Entering fullscreen turns sound on and puts the first extra callback
                    // argument, cast to String, into the title of the player that
                    // getCurrentPlayer() returns rather than into videoView's own title.
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        videoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(videoView);
        return convertView;
    }

    /**
     * Called by LazyLoadFragment once the page is visible and its activity is created;
     * isDataLoaded then stops repeat calls unless a forced update is requested.
     */
    @Override
    public void requestData() {
        videoView.startPlayLogic();
    }
}
