// Stand-in for androidx.recyclerview's ItemTouchHelper: a row dragged sideways is drawn through
// Callback.onChildDraw, and one let go past half its width, in a direction that getMovementFlags
// allows, goes to Callback.onSwiped.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int ACTION_STATE_SWIPE = 1;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder touched;
    private boolean swiping;
    private float startX, startY, dX;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.touchHelper = this;
        recyclerView.addItemDecoration(this);
    }

    private boolean allows(float dx) {
        int swipeFlags = callback.getMovementFlags(recyclerView, touched) >> 8;
        return (swipeFlags & (dx > 0 ? RIGHT : LEFT)) != 0;
    }

    boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = recyclerView.findHolderAt(event.getX(), event.getY() + recyclerView.getScrollY());
                startX = event.getX();
                startY = event.getY();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - startX;
                if (!swiping) {
                    int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                    swiping = touched != null && Math.abs(dx) > slop
                            && Math.abs(dx) > Math.abs(event.getY() - startY) && allows(dx);
                }
                if (swiping) {
                    dX = dx;
                    recyclerView.invalidate();
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                RecyclerView.ViewHolder holder = touched;
                // Only drag distance decides here; the library also swipes on a fast fling shorter
                // than half the width, and animates the row off before calling onSwiped.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dX) > holder.itemView.getWidth() / 2f && allows(dX)) {
                    callback.onSwiped(holder, dX > 0 ? RIGHT : LEFT);
                } else {
                    holder.itemView.setTranslationX(0);
                }
                recyclerView.invalidate();
                return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (swiping) {
            callback.onChildDraw(c, parent, touched, dX, 0, ACTION_STATE_SWIPE, true);
        }
    }

    public abstract static class Callback {

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (dragFlags | swipeFlags) | swipeFlags << 8 | dragFlags << 16;
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The library's default also moves the row by dY; this default ignores dY.
            viewHolder.itemView.setTranslationX(dX);
        }
    }
}
