/*
 * Builds a row of titles and an indicator from the adapter, then passes page scroll and selection
 * events to them. Views are created only in onAttachToMagicIndicator, so the adapter and the
 * adjust mode must be set before MagicIndicator receives the navigator. After each layout, the
 * title rectangles go to the indicator. mCurrentIndex survives rebuilds and decides which title
 * gets onSelected.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行标题加一个指示器; adjustMode 时各标题等宽占满一行
 */
public class CommonNavigator extends FrameLayout {
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private List<IPagerTitleView> mTitleViews = new ArrayList<>();
    private boolean mAdjustMode;
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 放进 MagicIndicator 时根据 adapter 生成标题和指示器
     */
    void onAttachToMagicIndicator() {
        // Starts over each time, so repeated attaches never duplicate titles.
        removeAllViews();
        mTitleViews.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            // The indicator is added first so the titles are drawn above it. It is added only if
            // it is a View.
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            mTitleViews.add(titleView);
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // A zero width with weight 1 gives every title an equal share of the row. For
                // example, 4 titles in 400 px are 100 px each.
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) titleView, lp);
        }
        // Gives the new titles the selection state for the current index.
        onPageSelected(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The container does not exist before the first attach, and the indicator stays null when
        // there is no adapter.
        if (mIndicator == null || mTitleContainer == null) {
            return;
        }
        List<Rect> positions = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            // Rectangles are in the container's coordinates. The container and the indicator both
            // fill the navigator.
            positions.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        mIndicator.onPositionDataProvide(positions);
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
        // While moving between pages, the title at position leaves and the next one enters by the
        // same fraction. For example, position 1 at offset 0.3 calls onLeave(0.3) on title 1 and
        // onEnter(0.3) on title 2.
        if (positionOffset > 0 && position + 1 < mTitleViews.size()) {
            mTitleViews.get(position).onLeave(positionOffset);
            mTitleViews.get(position + 1).onEnter(positionOffset);
        } else if (positionOffset == 0) {
            // 滑动停下, 颜色回到选中/未选中
            refreshSelected();
        }
    }

    public void onPageSelected(int position) {
        // The index is stored before refreshing, because refreshSelected reads it.
        mCurrentIndex = position;
        refreshSelected();
    }

    private void refreshSelected() {
        // Every title is reset, and only the one at mCurrentIndex is selected.
        for (int i = 0; i < mTitleViews.size(); i++) {
            if (i == mCurrentIndex) {
                mTitleViews.get(i).onSelected();
            } else {
                mTitleViews.get(i).onDeselected();
            }
        }
    }
}
