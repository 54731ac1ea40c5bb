/*
 * Receives title rectangles from CommonNavigator after each layout, and the page position on each
 * scroll.
 */
package com.brataza.funnydatelibrary.view.magicindicator;

import android.graphics.Rect;

import java.util.List;

/**
 * 标题下面跟随页面移动的指示器
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset);

    /**
     * 各标题在标题栏中的位置
     */
    void onPositionDataProvide(List<Rect> positions);
}
