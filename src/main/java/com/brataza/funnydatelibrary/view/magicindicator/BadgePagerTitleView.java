/*
 * Wraps another title view and lays a badge view over it. The badge's top-left corner is placed by
 * the X and Y BadgeRules relative to the title's content box. Selection and scroll callbacks go
 * straight to the inner title, so an inner title must be set before any of them arrive. Selecting
 * also removes the badge unless auto-cancel is turned off.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 可在标题右上角显示徽章(如未读数)的标题, 外观和选中效果由内部标题决定
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    /**
     * This is cast to View when added, so any implementation placed here must also be a View.
     */
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    /**
     * When a rule is null, the badge keeps the position FrameLayout gave it on that axis.
     */
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;
    private boolean mAutoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView != null) {
            // The old inner title is taken out before the new one replaces it.
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView != null) {
            // 放在最底层, 徽章盖在上面
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 设置徽章, null 表示去掉徽章
     */
    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            // The badge is added after the inner title, so it is drawn on top of it.
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
        // The new layout pass makes onLayout apply the changed rule.
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        mYBadgeRule = yBadgeRule;
        requestLayout();
    }

    /**
     * 选中该标题时是否自动去掉徽章
     */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places both children first, and the badge is then moved to its rule
        // position.
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || mInnerPagerTitleView == null) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        int contentLeft = inner.getLeft();
        int contentRight = inner.getRight();
        int contentTop = inner.getTop();
        int contentBottom = inner.getBottom();
        // For a TextView, the content box is the text itself, computed as if it were centered in
        // the view. For example, in a view 100 px wide with text 40 px wide, the box runs from
        // left + 30 to left + 70.
        if (inner instanceof TextView) {
            // 以文字本身的范围为参照
            TextView textView = (TextView) inner;
            int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
            Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
            // Ascent is negative, so descent minus ascent is the text height.
            int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
            contentLeft = inner.getLeft() + (inner.getWidth() - textWidth) / 2;
            contentRight = contentLeft + textWidth;
            contentTop = inner.getTop() + (inner.getHeight() - textHeight) / 2;
            contentBottom = contentTop + textHeight;
        }
        // For example, CONTENT_RIGHT with an offset of -5 and contentRight at 70 gives badgeLeft =
        // 65.
        int badgeLeft = mXBadgeRule == null ? mBadgeView.getLeft()
                : anchorValue(mXBadgeRule.getAnchor(), contentLeft, contentTop, contentRight, contentBottom) + mXBadgeRule.getOffset();
        int badgeTop = mYBadgeRule == null ? mBadgeView.getTop()
                : anchorValue(mYBadgeRule.getAnchor(), contentLeft, contentTop, contentRight, contentBottom) + mYBadgeRule.getOffset();
        // Uses the size the badge was measured to in FrameLayout's measure pass.
        mBadgeView.layout(badgeLeft, badgeTop, badgeLeft + mBadgeView.getMeasuredWidth(), badgeTop + mBadgeView.getMeasuredHeight());
    }

    private int anchorValue(BadgeAnchor anchor, int contentLeft, int contentTop, int contentRight, int contentBottom) {
        // BadgeAnchor has no bottom value, so none of its three constants reaches the default
        // branch.
        switch (anchor) {
            case CONTENT_LEFT:
                return contentLeft;
            case CONTENT_TOP:
                return contentTop;
            case CONTENT_RIGHT:
                return contentRight;
            default:
                return contentBottom;
        }
    }

    @Override
    public void onSelected() {
        mInnerPagerTitleView.onSelected();
        if (mAutoCancelBadge) {
            // The badge is removed for good and has to be set again to show.
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected() {
        mInnerPagerTitleView.onDeselected();
    }

    @Override
    public void onEnter(float enterPercent) {
        mInnerPagerTitleView.onEnter(enterPercent);
    }

    @Override
    public void onLeave(float leavePercent) {
        mInnerPagerTitleView.onLeave(leavePercent);
    }
}
