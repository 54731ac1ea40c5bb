// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: a plain player view (no
// decoder, no surface): a thumb container and a title; it tracks the play state and reports to its callback.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;

    private final FrameLayout thumbImageViewLayout;
    private final TextView titleTextView;
    private String url;
    private String title;
    private GSYSampleCallBack callBack;
    private int currentState = STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageViewLayout = new FrameLayout(context);
        addView(thumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
    }

    public void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        thumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** 这个播放器不做全屏 */
    public boolean isIfCurrentIsFullscreen() {
        return false;
    }

    /** 释放之前的播放器，成为唯一的当前播放器并进入播放状态，然后回调 onPrepared(url, title, this) */
    public void startPlayLogic() {
        StandardGSYVideoPlayer old = GSYVideoManager.instance().getCurrentPlayer();
        if (old != null && old != this) {
            old.release();
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        // The state jumps straight to playing, and onPrepared fires before startPlayLogic returns.
        // GSYVideoPlayer passes through a preparing state, calls onPrepared later once its decoder
        // is ready, and hides the thumb while playing.
        currentState = STATE_PLAYING;
        if (callBack != null) {
            callBack.onPrepared(url, title, this);
        }
    }

    public void onVideoPause() {
        if (currentState == STATE_PLAYING) {
            currentState = STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (currentState == STATE_PAUSE) {
            currentState = STATE_PLAYING;
        }
    }

    public void release() {
        currentState = STATE_NORMAL;
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.instance().setCurrentPlayer(null);
        }
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }
}
