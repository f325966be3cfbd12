/*
 * Paints its lines with a fixed light-grey Paint instead of a drawable. The thickness is one dp
 * rounded to whole pixels, never below 1. getItemOffsets reserves exactly that thickness on the
 * same side onDraw paints, so each line fills the gap left after an item.
 */
package com.valrotia.store.ui.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey divider after each item. Orientation 1 (vertical) draws a line below every item,
 * orientation 0 (horizontal) a line at its right; a grid takes one of each.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int thickness;
    private final Paint paint = new Paint();

    public DividerItemDecoration(int orientation) {
        this.orientation = orientation;
        // The density comes from the system display metrics, not from the RecyclerView's context.
        // For example, density 2.625 rounds to 3px, and 0.75 rounds to 1.
        this.thickness = Math.max(1, Math.round(Resources.getSystem().getDisplayMetrics().density));
        paint.setColor(0xFFDDDDDD);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than RecyclerView.VERTICAL (1) is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // The line starts past the child's bottom margin but spans only the child's own
                // left to right, without side margins.
                c.drawRect(child.getLeft(), top, child.getRight(), top + thickness, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + thickness, child.getBottom(), paint);
            }
        }
    }
}
