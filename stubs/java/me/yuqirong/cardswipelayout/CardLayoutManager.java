// Stand-in for cardswipelayout's me.yuqirong.cardswipelayout.CardLayoutManager: lays the first cards out as a
// centred stack (item 0 on top, the ones below smaller and lower); touching the top card starts the swipe.
package me.yuqirong.cardswipelayout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private static final int SHOW_COUNT = 3;
    private static final float SCALE_GAP = 0.1f;

    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        float offset = 16 * recyclerView.getResources().getDisplayMetrics().density;
        // 从最下面一张开始添加，位置 0 的卡片最后添加，画在最上面
        for (int position = Math.min(getItemCount(), SHOW_COUNT) - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            view.setScaleX(1 - position * SCALE_GAP);
            view.setScaleY(1 - position * SCALE_GAP);
            // Cards here drop 16 dp per step down the stack. The library's CardLayoutManager
            // instead shifts each card by a share of its measured height and, with more than three
            // cards, lays out one more beneath.
            view.setTranslationY(position * offset);
            view.setOnTouchListener(position == 0 ? new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startSwipe(recyclerView.getChildViewHolder(v));
                    }
                    return false;
                }
            } : null);
        }
    }
}
