/*
 * setViewPager hooks the indicator to a pager: a page change triggers a redraw, and an adapter
 * data change triggers both re-measure and redraw. Measuring and drawing both take the dot count
 * from getPageCount. Dots are centred in the padded area, and each one gets a translucent outline
 * over its fill.
 */
package com.valrotia.store.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the pager, with the current page's dot filled. A pager that loops
 * (AutoScrollViewPager's adapter reports Integer.MAX_VALUE pages) is shown by its real page count,
 * the current page taken modulo that count.
 */
public class InfiniteCirclePageIndicator extends View {

    private ViewPager viewPager;
    private final float radius;
    private final float gap;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change can alter the page count, so the size (requestLayout) and the dots
            // (invalidate) are both updated.
            requestLayout();
            invalidate();
        }
    };

    public InfiniteCirclePageIndicator(Context context) {
        this(context, null);
    }

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
        fillPaint.setColor(Color.WHITE);
        pagePaint.setColor(0x80FFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0x80000000);
    }

    /**
     * pager must not be null, since it is used straight away. Only an adapter already set on it is
     * observed. One set later is still counted at the next measure or draw, but its changes do not
     * trigger a re-measure.
     */
    public void setViewPager(ViewPager pager) {
        // The old pager is detached first, so it no longer invalidates this view after a switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
            }
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        // The looping adapter's getCount is Integer.MAX_VALUE, which would overflow the width in
        // onMeasure; its real count is used instead.
        if (adapter instanceof AutoScrollViewPager.ScreenSlidePagerAdapter) {
            return ((AutoScrollViewPager.ScreenSlidePagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The width is count diameters plus count-1 gaps plus padding, with +1 to cover what the
        // int cast drops. For example, at density 2 (radius 8, gap 16) with 3 pages: 48 + 32 = 80,
        // then 81.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Maps a looping position onto a dot; for example, with 5 real pages, item 1,000,002
        // lights dot 2. A normal adapter's position is already below count, so it is unchanged.
        int current = viewPager.getCurrentItem() % count;
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // Half the spare width goes before the row. If the view is narrower than the row, that
        // share is negative, and the dots start left of the padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Dot i's centre is one radius in from left, plus one diameter and one gap per step.
            // For example, with radius 8 and gap 16 the centres are at left+8, left+32 and
            // left+56.
            float cx = left + radius + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == current ? fillPaint : pagePaint);
            // The half-black outline is drawn over every dot, filled or not, so the white dots
            // keep an edge on light backgrounds.
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }
}
