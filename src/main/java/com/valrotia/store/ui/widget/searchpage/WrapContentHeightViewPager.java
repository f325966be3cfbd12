/*
 * A ViewPager that takes its height from the current page instead of filling the available height.
 */
package com.valrotia.store.ui.widget.searchpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View view = null;

        // Find the child whose tag matches the current page
        for (int i = 0; i < getChildCount() && view == null; i++) {
            // Each page's tag must be an Integer page index, because any other non-null tag type
            // makes this cast throw.
            if (getChildAt(i).getTag() != null &&
                    ((Integer) getChildAt(i).getTag()) == getCurrentItem())
                view = getChildAt(i);
        }

        // If no tag matches, the first child is used instead. If there are no children at all, the
        // pager keeps its first measurement.
        if (view == null)
            view = getChildAt(0);

        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);

            // The larger of the raw height spec value and the child's measured height is used,
            // then forced as an exact height in the second measure.
            int height = (heightMeasureSpec > view.getMeasuredHeight()) ?
                    heightMeasureSpec : view.getMeasuredHeight();

            height = Math.abs(height);

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
