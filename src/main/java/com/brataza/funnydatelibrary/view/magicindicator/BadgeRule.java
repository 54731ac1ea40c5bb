/*
 * Holds an anchor edge and a pixel offset, which BadgePagerTitleView adds to that edge's
 * coordinate. The values are fixed at construction.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

/**
 * 徽章左上角的位置 = 参照边 + 偏移(像素)
 */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public int getOffset() {
        return mOffset;
    }
}
