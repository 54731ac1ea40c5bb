/*
 * Shows the second guide page with the same layout, video URL and player setup as
 * GuideFragmentFirst, but with the second title and description strings. onCreateView builds the
 * player with lazy setup, and requestData, the LazyLoadFragment hook, starts it. The callbacks
 * turn sound on when the video is prepared inline or enters fullscreen, and mute it when
 * fullscreen is left. The mute flag sits on the shared GSYVideoManager, so it carries over between
 * the two guide pages.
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

public class GuideFragmentSecond extends LazyLoadFragment {
    /**
     * Same play tag value as GuideFragmentFirst, and both pages also set play position 1.
     */
    private static final String TAG = "GuidePagerAdapter";
    private String url = "http://media.datingapp.example/2018/12/10/d0f6f5639b9f40dbaeec5ae6ade31685.mp4";
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private SampleCoverVideo videoView;

    public static GuideFragmentSecond getInstance() {
        return new GuideFragmentSecond();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the first guide layout; only the two strings below differ.
        View view = inflater.inflate(R.layout.fragment_guide_first, container, false);
        TextView contentTv = view.findViewById(R.id.content);
        TextView titleTv = view.findViewById(R.id.title);
        contentTv.setText(R.string.guide_content_2);
        titleTv.setText(R.string.guide_title_2);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        videoView = view.findViewById(R.id.video_view);
        // Builder options match the first page: looping, caching while playing, no inline touch
        // gestures and lazy setup.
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
                .setPlayPosition(1)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Sound is turned on only for inline playback; fullscreen has its own
                        // callback.
                        if (!videoView.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen mutes the shared manager, which affects later
                        // playback on either page.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // Shows the title passed as the first extra argument in the fullscreen
                        // player's title view.
                        videoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(videoView);
        return view;
    }

    @Override
    public void requestData() {
        // Starts playback; with lazy setup this is also when the player is prepared.
        videoView.startPlayLogic();
    }
}
