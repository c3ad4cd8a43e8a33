/*
 * Plugs into ItemTouchHelper as its callback, with dragging off. While a swipe moves, onChildDraw
 * keeps the strip the row has uncovered in buttonInstance. onSwiped clears that strip before
 * reporting the position, and onDraw paints whatever strip is left, so the button shows only if
 * whoever draws the list calls onDraw.
 */
package com.calvevia.dietaqua.SwipeControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.R;

/**
 * Rows swipe to the right only; a swiped row calls onRightClicked with its position. While a row
 * moves, the space it leaves shows an "Approve" button, painted by onDraw.
 */
public class SwipeController extends ItemTouchHelper.Callback {
    private final SwipeControllerActions buttonsActions;
    private final float density;
    private final int buttonColor;
    private RectF buttonInstance;

    public SwipeController(Context context, SwipeControllerActions buttonsActions) {
        this.buttonsActions = buttonsActions;
        this.density = context.getResources().getDisplayMetrics().density;
        this.buttonColor = context.getColor(R.color.green);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions and only RIGHT for swipes, so onSwiped is never given LEFT.
        return makeMovementFlags(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Cleared first so a later onDraw does not paint the button where a row was already swiped
        // away.
        buttonInstance = null;
        if (direction == ItemTouchHelper.RIGHT) {
            buttonsActions.onRightClicked(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        // For a row whose left is 0 and a dX of 300, the strip runs from 0 to 300 at the row's
        // full height; a zero or negative dX leaves no button.
        buttonInstance = dX > 0 ? new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom()) : null;
    }

    public void onDraw(Canvas c) {
        if (buttonInstance == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(buttonColor);
        // Sizes are in dp scaled by density. At density 2 the corners get a 16 px radius and the
        // text is 32 px. The baseline sits 12 px below the centre, so the text reads as vertically
        // centred.
        c.drawRoundRect(buttonInstance, 8 * density, 8 * density, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawText("Approve", buttonInstance.centerX(), buttonInstance.centerY() + 6 * density, paint);
    }
}
