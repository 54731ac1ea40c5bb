package com.brataza.funnydate.viewpager;

/**
 * 整页滑动列表的翻页回调
 */
public interface OnViewPagerListener {

    /**
     * 第一次有页面布局完成
     */
    void onLayoutComplete();

    /**
     * 某一页离开屏幕
     *
     * @param isNext   是否是向下一页滑动时离开的
     * @param position 离开的页面位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 滑动停止后选中了新的一页
     *
     * @param position 选中的位置
     * @param isBottom 是否是最后一页
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 开始拖动当前页
     *
     * @param position 当前页的位置
     */
    void onPageScroll(int position);
}
