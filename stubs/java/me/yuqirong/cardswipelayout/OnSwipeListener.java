// Stand-in for cardswipelayout's me.yuqirong.cardswipelayout.OnSwipeListener: told while a card is dragged,
// when it is swiped away, and when no card is left.
package me.yuqirong.cardswipelayout;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {

    /** direction 的取值 */
    int SWIPE_NONE = 0;
    int SWIPE_LEFT = 1;
    int SWIPE_RIGHT = 4;

    /** ratio: 横向拖动距离与滑出距离之比，-1..1（向左为负） */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

    void onSwipedClear();
}
