/*
 * Keeps a drag handle and an optional text bubble in step with a RecyclerView in both directions.
 * Scrolling the list moves the handle through the scroll listener, and dragging the handle moves
 * the list through onTouchEvent and setRecyclerViewPosition. The handle's selected state is shared
 * by the two paths: while it is set, the scroll listener stays quiet so the finger alone places
 * the handle. setViewsToUse and setRecyclerView must both be called before either path does
 * anything.
 */
package com.valrotia.store.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draggable scroll handle for a RecyclerView, laid along the right edge. While the handle is
 * dragged the list jumps to the matching position and a bubble shows that position's text, when
 * the adapter implements BubbleTextGetter. The handle follows ordinary scrolling too.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * Implemented by adapters that label the fast scroller's bubble.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;
    /**
     * View height in pixels, set in onSizeChanged; it is the track length for both directions and
     * stays 0 until the first layout.
     */
    private int height;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // A selected handle means a drag is under way, and the drag positions the handle
            // itself.
            if (handle == null || handle.isSelected()) {
                return;
            }
            int offset = rv.computeVerticalScrollOffset();
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            // Maps the scroll fraction onto the track, e.g. offset 500 of a 2000 px range puts the
            // handle's centre a quarter of the way down; content that fits the view gives range 0
            // and the top.
            float proportion = range > 0 ? (float) offset / range : 0f;
            setBubbleAndHandlePosition(height * proportion);
        }
    };

    public RecyclerViewFastScroller(Context context) {
        super(context);
        init();
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END);
        setClipChildren(false);
    }

    /**
     * Inflates the scroller's own views: the bubble (a TextView, hidden until a drag) and the
     * handle.
     */
    public void setViewsToUse(int layoutResId, int bubbleResId, int handleResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        bubble = (TextView) findViewById(bubbleResId);
        if (bubble != null) {
            bubble.setVisibility(INVISIBLE);
        }
        handle = findViewById(handleResId);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            // Detaches the listener from the previous list so it never follows two; the new
            // recyclerView must not be null.
            this.recyclerView.removeOnScrollListener(onScrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handle == null || recyclerView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch in the handle's column starts a drag.
                if (event.getX() < handle.getX() - handle.getPaddingLeft()) {
                    // Returning false on ACTION_DOWN declines the whole gesture, so touches left
                    // of the handle reach the views underneath.
                    return false;
                }
                handle.setSelected(true);
                if (bubble != null) {
                    bubble.setVisibility(VISIBLE);
                }
                // fall through: the touch point is also the first drag position
            case MotionEvent.ACTION_MOVE:
                setBubbleAndHandlePosition(event.getY());
                // The handle is moved first because setRecyclerViewPosition reads its new Y to
                // detect the ends of the track.
                setRecyclerViewPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                if (bubble != null) {
                    bubble.setVisibility(INVISIBLE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setRecyclerViewPosition(float y) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || height == 0) {
            return;
        }
        int itemCount = adapter.getItemCount();
        float proportion;
        if (handle.getY() <= 0) {
            proportion = 0f;
        } else if (handle.getY() + handle.getHeight() >= height) {
            proportion = 1f;
        } else {
            proportion = y / height;
        }
        // Example: height 1000, y 500 and 40 items give position 20; a handle pinned at the bottom
        // gives 1 × 40, clamped to 39.
        int targetPos = Math.max(0, Math.min((int) (proportion * itemCount), itemCount - 1));
        // With a LinearLayoutManager the target row is put at the top of the list, not merely
        // brought into view.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPos, 0);
        } else {
            recyclerView.scrollToPosition(targetPos);
        }
        if (bubble != null && adapter instanceof BubbleTextGetter) {
            bubble.setText(((BubbleTextGetter) adapter).getTextToShowInBubble(targetPos));
        }
    }

    private void setBubbleAndHandlePosition(float y) {
        int handleHeight = handle.getHeight();
        // Centres the handle on y but keeps it inside the track, e.g. height 1000, handle 100 and
        // y 980 give 900.
        handle.setY(Math.max(0, Math.min(y - handleHeight / 2f, height - handleHeight)));
        if (bubble != null) {
            int bubbleHeight = bubble.getHeight();
            // The bubble's bottom edge sits at y, clamped so it stays on screen and ends at least
            // half a handle's height above the track's bottom.
            bubble.setY(Math.max(0, Math.min(y - bubbleHeight, height - bubbleHeight - handleHeight / 2f)));
        }
    }
}
