package com.brataza.funnydatelibrary.view.magicindicator;

/**
 * 标题栏里的一个标题
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    /**
     * 滑动中, 该标题正在变为选中
     *
     * @param enterPercent 0 到 1
     */
    void onEnter(float enterPercent);

    /**
     * 滑动中, 该标题正在离开选中
     *
     * @param leavePercent 0 到 1
     */
    void onLeave(float leavePercent);
}
