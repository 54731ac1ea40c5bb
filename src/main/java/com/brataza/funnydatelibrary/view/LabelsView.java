/*
 * Lays out clickable text labels left to right and starts a new line when the next label would
 * pass the right padding. It also tracks which labels are selected. setLabels builds one TextView
 * per item and tags it with its index, so onClick can map a tap back to the data in mLabels and to
 * the order kept in mSelectPositions. onMeasure and onLayout apply the same wrap test with the
 * word and line margins. Selection works only when the type is MULTI. setSelectType clears the
 * selection on a change, and the setMaxSelect cap applies both to taps and to setSelects.
 */
package com.brataza.funnydatelibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局: 标签一行放不下就换行, 可按 SelectType 选择标签
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    /**
     * Unselected labels use grey text and a grey border. Selected labels use one accent color for
     * both the fill and the border, with white text.
     */
    private static final int COLOR_NORMAL_TEXT = 0xFF666666;
    private static final int COLOR_NORMAL_STROKE = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFFF93A3F;

    /**
     * These spacings are in pixels, converted from dp in the constructor. mWordMargin goes between
     * labels on a line, mLineMargin between lines, and mPaddingH and mPaddingV inside each label.
     */
    private int mWordMargin;
    private int mLineMargin;
    private int mPaddingH;
    private int mPaddingV;
    /**
     * The size is kept in pixels and passed to setTextSize with COMPLEX_UNIT_PX, so it is not
     * scaled a second time.
     */
    private float mTextSizePx;

    private SelectType mSelectType = SelectType.NONE;
    /**
     * The default of 0 means no cap.
     */
    private int mMaxSelect;
    /**
     * Items are in the same order as the child views, so a child's tag indexes this list.
     */
    private List<Object> mLabels = new ArrayList<>();
    // 已选中的位置, 按选中顺序
    private List<Integer> mSelectPositions = new ArrayList<>();
    private OnLabelSelectChangeListener mOnLabelSelectChangeListener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are 8, 8, 12 and 5 dp, which is 16, 16, 24 and 10 px at density 2.
        mWordMargin = dp(8);
        mLineMargin = dp(8);
        mPaddingH = dp(12);
        mPaddingV = dp(5);
        // The 14 sp size also follows the user's font-scale setting.
        mTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width the limit is never reached, so every label stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps the first label on its line even when it alone is wider
            // than the limit. For example, with a limit of 200, a line already at 150, a margin of
            // 16 and a child of 40, the total is 206, which is more than 200, so the child starts
            // a new line.
            if (lineWidth > 0 && lineWidth + mWordMargin + childWidth > maxLineWidth) {
                // 换行
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + mLineMargin;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // The word margin is added only between labels, never before the first label on a
                // line.
                lineWidth += (lineWidth > 0 ? mWordMargin : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is never closed inside the loop, so it is counted here.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;

        // resolveSize keeps the content size under an AT_MOST limit and takes the given size under
        // EXACTLY.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge is in local coordinates, because l and r are in parent coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A larger x means the line already holds a label. x already includes the previous
            // word margin, so this matches the wrap test in onMeasure.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mWordMargin;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * 设置标签, provider 给出每个标签显示的文字
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Rebuilds everything from scratch. The old selection is dropped without notifying the
        // listener.
        removeAllViews();
        mLabels.clear();
        mSelectPositions.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                T data = labels.get(i);
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
                label.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
                // The provider receives the styled TextView itself along with the index and data.
                label.setText(provider.getLabelText(label, i, data));
                // The tag is the index read back in onClick. setSelects and clearSelects also use
                // it as the child position, which holds because children are added only here, in
                // list order.
                label.setTag(i);
                label.setOnClickListener(this);
                mLabels.add(data);
                addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                // Gives each new label its unselected look.
                showSelected(label, false);
            }
        }
    }

    public void setSelectType(SelectType selectType) {
        if (mSelectType != selectType) {
            mSelectType = selectType;
            // Any change of type clears the selection, and the listener is not called.
            clearSelects();
        }
    }

    /**
     * 多选时最多能选几个, 小于等于 0 表示不限
     */
    public void setMaxSelect(int maxSelect) {
        mMaxSelect = maxSelect;
    }

    /**
     * 按位置选中标签(不回调监听)
     */
    public void setSelects(List<Integer> positions) {
        // Clearing first makes the given positions replace the earlier selection. Under NONE the
        // call only clears.
        clearSelects();
        if (mSelectType == SelectType.NONE || positions == null) {
            return;
        }
        for (Integer position : positions) {
            // Null, out-of-range and repeated positions are skipped. For example, [2, 2, 7] with 5
            // labels selects only label 2.
            if (position == null || position < 0 || position >= getChildCount() || mSelectPositions.contains(position)) {
                continue;
            }
            // Once the cap is reached, the remaining positions are ignored, so the earliest
            // positions in the list win.
            if (mMaxSelect > 0 && mSelectPositions.size() >= mMaxSelect) {
                break;
            }
            mSelectPositions.add(position);
            showSelected((TextView) getChildAt(position), true);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mOnLabelSelectChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mSelectType == SelectType.NONE) {
            return;
        }
        TextView label = (TextView) v;
        int position = (Integer) label.getTag();
        // Tapping a selected label always deselects it. Tapping an unselected label when the cap
        // is full does nothing and calls no listener.
        if (mSelectPositions.contains(position)) {
            setSelected(label, position, false);
        } else if (mMaxSelect <= 0 || mSelectPositions.size() < mMaxSelect) {
            setSelected(label, position, true);
        }
    }

    private void setSelected(TextView label, int position, boolean isSelect) {
        if (isSelect) {
            mSelectPositions.add(position);
        } else {
            // Integer.valueOf makes this remove the value rather than the element at that index.
            mSelectPositions.remove(Integer.valueOf(position));
        }
        showSelected(label, isSelect);
        if (mOnLabelSelectChangeListener != null) {
            // The listener receives the data item at the label's index in mLabels.
            mOnLabelSelectChangeListener.onLabelSelectChange(label, mLabels.get(position), isSelect, position);
        }
    }

    private void clearSelects() {
        // Each label's unselected look is restored before the list is emptied.
        for (Integer position : mSelectPositions) {
            showSelected((TextView) getChildAt(position), false);
        }
        mSelectPositions.clear();
    }

    private void showSelected(TextView label, boolean isSelect) {
        label.setSelected(isSelect);
        // A new drawable is made on every call, so no two labels share a background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setStroke(dp(1), isSelect ? COLOR_SELECTED : COLOR_NORMAL_STROKE);
        background.setColor(isSelect ? COLOR_SELECTED : Color.WHITE);
        label.setBackground(background);
        label.setTextColor(isSelect ? Color.WHITE : COLOR_NORMAL_TEXT);
    }

    private int dp(float value) {
        // Adding 0.5f rounds to the nearest pixel instead of truncating. For example, 14 dp at
        // density 1.5 gives 21.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * NONE: 标签不可选; MULTI: 可多选(最多 maxSelect 个)
     */
    public enum SelectType {
        NONE, MULTI
    }
}
