/*
 * Reads the theme's divider once. Its intrinsic height serves as the thickness both when space is
 * reserved in getItemOffsets and when bars are drawn in onDraw, which keeps the gaps and the lines
 * the same size. A theme without a divider gives size 0: no space reserved and nothing drawn.
 */
package com.valrotia.store.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers from the theme's list divider: GRID draws one below and one at the right of every
 * cell, LIST only the one below each row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    public enum LIST_TYPE {
        LIST, GRID
    }

    private final Drawable divider;
    private final LIST_TYPE listType;

    public DividerGridItemDecoration(Context context, LIST_TYPE listType) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.listType = listType;
    }

    private int size() {
        // The 1-pixel floor keeps a divider with no intrinsic height visible; a color drawable,
        // for example, reports -1.
        return divider != null ? Math.max(1, divider.getIntrinsicHeight()) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is added only to the right and bottom of each child, so the first row and the
        // first column get no leading line.
        outRect.set(0, 0, listType == LIST_TYPE.GRID ? size() : 0, size());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            // In GRID mode the bottom bar runs on by one size to the right to fill the corner
            // where it meets the right bar. For example, a child right edge of 200 with size 2
            // gives a bar ending at 202.
            divider.setBounds(child.getLeft() - params.leftMargin, bottom, right + (listType == LIST_TYPE.GRID ? size : 0), bottom + size);
            divider.draw(c);
            if (listType == LIST_TYPE.GRID) {
                // The right bar spans from the top of the margin box down to the start of the
                // bottom bar, so the two do not overlap.
                divider.setBounds(right, child.getTop() - params.topMargin, right + size, bottom);
                divider.draw(c);
            }
        }
    }
}
