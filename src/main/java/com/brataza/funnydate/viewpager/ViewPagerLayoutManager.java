/*
 * Linear layout manager that snaps one item per page with a PagerSnapHelper. It turns RecyclerView
 * layout, scroll-state and child-detach events into page callbacks. onLayoutCompleted reports the
 * first populated layout and sets the starting selected position. onScrollStateChanged reports the
 * start of a drag and, when scrolling stops on a different snapped item, a new selection. Each
 * detached child is reported as released, with its direction taken from the last scroll delta
 * saved by the scroll overrides. mSelectedPosition is the shared state that stops onPageSelected
 * from firing twice for the same page.
 */
package com.brataza.funnydate.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一页一个条目的 RecyclerView 布局管理器(类似竖向的 ViewPager), 用 PagerSnapHelper 对齐整页
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    // 最近一次滑动的位移, 大于等于 0 表示往下一页滑
    private int mDrift;
    private boolean hasLayoutChildren;
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The identity check stops a re-attach to the same RecyclerView from adding the detach
        // listener a second time, which would report every release twice.
        if (mRecyclerView != view) {
            mPagerSnapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
            mRecyclerView = view;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // An empty layout resets both fields, so the next populated layout counts as the first
        // again and fires onLayoutComplete once more.
        if (getChildCount() == 0) {
            hasLayoutChildren = false;
            mSelectedPosition = RecyclerView.NO_POSITION;
            return;
        }
        if (!hasLayoutChildren) {
            hasLayoutChildren = true;
            // The first laid-out child becomes the current page, so a later idle state on that
            // same item is not counted as a new selection.
            mSelectedPosition = getPosition(getChildAt(0));
            if (mOnViewPagerListener != null) {
                mOnViewPagerListener.onLayoutComplete();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // findSnapView returns the child closest to the snap point, which at the start of a
            // drag is the page being dragged.
            View current = mPagerSnapHelper.findSnapView(this);
            if (current != null && mOnViewPagerListener != null) {
                mOnViewPagerListener.onPageScroll(getPosition(current));
            }
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            // Idle can arrive without a page change, for example after a short drag that snaps
            // back; this check drops those. With 5 items, stopping on position 4 reports isBottom
            // as true.
            if (position != mSelectedPosition) {
                mSelectedPosition = position;
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign is used later: a delta of zero or more marks the move as toward the next
        // page, and a negative delta marks it as toward the previous page.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // 新的一页由 onLayoutCompleted 和 onScrollStateChanged 通知
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // Reads mDrift from the most recent scroll call, so a detach that doesn't come
                // from scrolling carries the last scroll's direction, or true if no scroll has
                // happened yet.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };
}
