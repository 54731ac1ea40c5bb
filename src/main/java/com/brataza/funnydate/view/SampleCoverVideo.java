/*
 * Video player view built on StandardGSYVideoPlayer. It adds only a public startPlaying method,
 * which calls the inherited startPlayLogic to begin playback.
 */
package com.brataza.funnydate.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表和引导页里用的视频播放器, 由 GSYVideoOptionBuilder 配置后调用 startPlaying() 播放
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始播放当前配置的视频
     */
    public void startPlaying() {
        startPlayLogic();
    }
}
