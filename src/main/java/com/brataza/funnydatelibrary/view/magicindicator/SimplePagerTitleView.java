/*
 * A single-line, centered, ellipsized text title with two colors. It switches color at the halfway
 * point of a scroll.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文字标题: 选中和未选中两种颜色, 滑过一半时切换
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Both colors are 0 until set. Setting the selected color does not repaint the text.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Adds 10 dp of padding on each side.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Repaints now, since a title starts out unselected.
        setTextColor(normalColor);
    }

    @Override
    public void onSelected() {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected() {
        setTextColor(mNormalColor);
    }

    @Override
    public void onEnter(float enterPercent) {
        // For example, 0.49 keeps the normal color and 0.5 turns the title selected. Leaving
        // mirrors this, so both titles switch on the same frame.
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }

    @Override
    public void onLeave(float leavePercent) {
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }
}
