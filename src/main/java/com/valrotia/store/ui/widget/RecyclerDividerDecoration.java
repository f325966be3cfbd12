/*
 * Reserves a strip under each list row and paints the theme's list divider into it. getItemOffsets
 * and onDraw apply the same last-item test, so the gap and the drawing match, and both do nothing
 * when the theme has no divider.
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
 * The theme's list divider below each row of a vertical list, except the last.
 */
public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public RecyclerDividerDecoration(Context context) {
        // The drawable may be null when the theme defines no listDivider, and every later use
        // checks for that; the TypedArray is recycled as soon as the one value is read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        // The bottom offset equals the divider's intrinsic height, e.g. 2 px for a 2 px drawable,
        // which is the strip onDraw later fills; the last adapter item gets 0.
        outRect.set(0, 0, 0, divider == null || last ? 0 : divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The last item gets no divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getAdapter() != null
                    && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just under the child's bottom margin, inside the space reserved
            // by getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
