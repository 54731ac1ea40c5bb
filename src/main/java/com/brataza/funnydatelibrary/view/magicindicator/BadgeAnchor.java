/*
 * Names the content edge that a BadgeRule measures its offset from.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

/**
 * 徽章的定位参照: 标题文字内容的左、上、右边
 */
public enum BadgeAnchor {
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT
}
