// Stand-in for cardswipelayout's me.yuqirong.cardswipelayout.CardItemTouchHelperCallback: swiping the top card
// left or right removes its item from the list and tells the adapter and the OnSwipeListener.
package me.yuqirong.cardswipelayout;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private OnSwipeListener<T> listener;

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);
        T item = dataList.remove(viewHolder.getLayoutPosition());
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, item,
                    direction == ItemTouchHelper.LEFT ? OnSwipeListener.SWIPE_LEFT : OnSwipeListener.SWIPE_RIGHT);
            if (dataList.isEmpty()) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only the ratio is reported here. The cardswipelayout library also rotates the dragged
        // card and scales and shifts the cards below it as it moves.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && listener != null) {
            float distance = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
            float ratio = Math.max(-1f, Math.min(1f, dX / distance));
            int direction = dX < 0 ? OnSwipeListener.SWIPE_LEFT
                    : dX > 0 ? OnSwipeListener.SWIPE_RIGHT : OnSwipeListener.SWIPE_NONE;
            listener.onSwiping(viewHolder, ratio, direction);
        }
    }
}
