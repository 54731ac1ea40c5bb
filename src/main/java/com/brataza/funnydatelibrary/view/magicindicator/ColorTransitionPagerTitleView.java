/*
 * Blends the text color between the normal and selected colors through a scroll, instead of
 * switching at the halfway point as the parent class does.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * 滑动时文字颜色在未选中色和选中色之间渐变的标题
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(float enterPercent) {
        // ArgbEvaluator blends each channel, giving the normal color at 0 and the selected color
        // at 1.
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(float leavePercent) {
        // A title that is leaving blends the other way, from selected to normal.
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }
}
