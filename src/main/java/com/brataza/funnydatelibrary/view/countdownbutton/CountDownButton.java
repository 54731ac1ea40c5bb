/*
 * Disables the button and shows a seconds countdown for 60 seconds after startCount, then restores
 * the original text and enables it again. The timer is stopped on finish and on detach.
 */
package com.brataza.funnydatelibrary.view.countdownbutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮: startCount() 后 60 秒内不可点击, 显示剩余秒数
 */
public class CountDownButton extends Button {

    private static final long COUNT_MILLIS = 60 * 1000;
    private static final long INTERVAL_MILLIS = 1000;

    private CountDownTimer mTimer;
    private CharSequence mNormalText;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCount() {
        // A running timer is cancelled and replaced. The text is saved only when no timer is
        // running, so the countdown text is never saved as the normal text.
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mNormalText = getText();
        }
        setEnabled(false);
        // Shows "60s" at once instead of waiting for the first tick.
        setText((COUNT_MILLIS / INTERVAL_MILLIS) + "s");
        mTimer = new CountDownTimer(COUNT_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59400 ms becomes (59400 + 999) / 1000 = 60, and 400 ms becomes
                // "1s".
                setText(((millisUntilFinished + INTERVAL_MILLIS - 1) / INTERVAL_MILLIS) + "s");
            }

            @Override
            public void onFinish() {
                stopCount();
            }
        };
        mTimer.start();
    }

    private void stopCount() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so it stops changing a detached view.
        stopCount();
        super.onDetachedFromWindow();
    }
}
