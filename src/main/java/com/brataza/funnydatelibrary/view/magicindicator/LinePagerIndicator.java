/*
 * Draws a fixed-width rounded bar at the bottom of the view. Its center moves between the centers
 * of the current and next titles by the scroll offset. Rectangles come from onPositionDataProvide
 * and the position from onPageScrolled, and each call redraws.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标题下方的短横线, 随页面滑动在两个标题之间移动
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mLineRect = new RectF();
    private List<Rect> mPositions = new ArrayList<>();
    /**
     * Colors are chosen by page index. While null, the paint keeps its current color.
     */
    private List<Integer> mColors;
    private int mLineHeight;
    private int mLineWidth;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // The bar is 3 dp tall and 30 dp wide.
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 30);
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        mPositions = positions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the rectangles arrive or while the position lies past them.
        if (mPositions.isEmpty() || mPosition >= mPositions.size()) {
            return;
        }
        Rect current = mPositions.get(mPosition);
        // On the last title, next is the same as current, so the bar stays put.
        Rect next = mPositions.get(Math.min(mPosition + 1, mPositions.size() - 1));
        // For example, centers at 50 and 150 with an offset of 0.4 put the bar's center at 90.
        float centerX = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * mPositionOffset;
        float bottom = getHeight();
        mLineRect.set(centerX - mLineWidth / 2f, bottom - mLineHeight, centerX + mLineWidth / 2f, bottom);
        if (mColors != null && !mColors.isEmpty()) {
            // With two colors, pages alternate between them. The color follows the current page
            // and is not blended.
            mPaint.setColor(mColors.get(mPosition % mColors.size()));
        }
        // A radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2f, mLineHeight / 2f, mPaint);
    }
}
