/*
 * Draws a grey track with an accent segment between two PinView thumbs, and converts between tick
 * index, tick value (valueAt, indexOf) and x on the track (xOf, nearestIndex). leftIndex and
 * rightIndex are the state, and leftIndex never exceeds rightIndex. The pins are built only in
 * onSizeChanged, so setters used before layout just store indices and updatePins places the pins
 * once they exist. A touch picks a thumb, movePressedPin drags it freely in x while snapping its
 * index, and release snaps the thumb onto its tick.
 */
package com.valrotia.store.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrotia.store.R;

/**
 * A horizontal bar with two draggable thumbs that pick a range of tick values. The ticks run from
 * tickStart to tickEnd in steps of tickInterval (the last step may be shorter, so tickEnd is always
 * reachable). Each thumb carries a PinView showing its value. The listener hears every change the
 * user makes; setting the range in code does not call it.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private int tickStart = 0;
    private int tickEnd = 100;
    private int tickInterval = 1;
    private int leftIndex = 0;
    /**
     * Initialised after the tick fields, so the default range covers all 101 ticks, 0 to 100.
     */
    private int rightIndex = getTickCount() - 1;

    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PinView leftPin;
    private PinView rightPin;
    private PinView pressedPin;
    /**
     * Y of the track, set 16 dp above the bottom padding in onSizeChanged.
     */
    private float barY;

    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2 * density);
        connectingPaint.setColor(ContextCompat.getColor(context, R.color.btn_accent));
        connectingPaint.setStrokeWidth(4 * density);
        connectingPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Changing the ticks puts the thumbs back on the full range.
     */
    public void setTickStart(int tickStart) {
        this.tickStart = tickStart;
        resetPins();
    }

    public void setTickEnd(int tickEnd) {
        this.tickEnd = tickEnd;
        resetPins();
    }

    public void setTickInterval(int tickInterval) {
        // A non-positive step is ignored, keeping the divisions in getTickCount and indexOf by a
        // positive number.
        if (tickInterval > 0) {
            this.tickInterval = tickInterval;
            resetPins();
        }
    }

    /**
     * Moves the thumbs to the ticks nearest to the two values.
     */
    public void setRangePinsByValue(int leftValue, int rightValue) {
        int left = indexOf(leftValue);
        int right = indexOf(rightValue);
        // Values given in the wrong order are accepted; min and max put them back in order.
        leftIndex = Math.min(left, right);
        rightIndex = Math.max(left, right);
        updatePins();
    }

    private void resetPins() {
        leftIndex = 0;
        rightIndex = getTickCount() - 1;
        updatePins();
    }

    private int getTickCount() {
        if (tickEnd <= tickStart) {
            return 1;
        }
        // Ceiling division plus one, e.g. 0 to 10 in steps of 3 gives (10 + 2) / 3 + 1 = 5 ticks;
        // an end at or below the start gives a single tick.
        return (tickEnd - tickStart + tickInterval - 1) / tickInterval + 1;
    }

    private int valueAt(int index) {
        // The cap makes the last tick land exactly on tickEnd: with 0, 10 and step 3, index 4
        // gives 12, capped to 10.
        return Math.min(tickStart + index * tickInterval, Math.max(tickStart, tickEnd));
    }

    private int indexOf(int value) {
        int last = getTickCount() - 1;
        int index = Math.max(0, Math.min(Math.round((value - tickStart) / (float) tickInterval), last));
        // Rounding picks the nearest regular step, but the shortened last step can be nearer:
        // value 10 rounds to index 3 (value 9) and is moved to index 4 (value 10), while 8 stays
        // at 3.
        if (index < last && Math.abs(valueAt(last) - value) < Math.abs(valueAt(index) - value)) {
            return last;
        }
        return index;
    }

    private float barLeft() {
        // The track is inset 24 dp inside the padding on each side.
        return getPaddingLeft() + 24 * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 24 * density;
    }

    private float xOf(int index) {
        int count = getTickCount();
        // Ticks are spaced evenly by index across the track, e.g. 5 ticks on a 400 px track are
        // 100 px apart; a single tick sits at the left end.
        return count > 1 ? barLeft() + index * (barRight() - barLeft()) / (count - 1) : barLeft();
    }

    private int nearestIndex(float x) {
        int count = getTickCount();
        if (count <= 1 || barRight() <= barLeft()) {
            return 0;
        }
        // Inverse of xOf, rounded to the nearest tick and clamped so a finger past either end
        // selects the end tick.
        int index = Math.round((x - barLeft()) * (count - 1) / (barRight() - barLeft()));
        return Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 250 dp by 72 dp plus padding; resolveSize lets the parent's spec override this.
        int width = (int) (250 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (72 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barY = h - getPaddingBottom() - 16 * density;
        int accent = ContextCompat.getColor(getContext(), R.color.btn_accent);
        // The pins are rebuilt on every size change using the new barY, and updatePins places them
        // from the kept indices.
        leftPin = new PinView(getContext());
        leftPin.init(getContext(), barY, -1, accent, Color.WHITE, 4 * density, accent);
        rightPin = new PinView(getContext());
        rightPin.init(getContext(), barY, -1, accent, Color.WHITE, 4 * density, accent);
        updatePins();
    }

    private void updatePins() {
        // Both pins are created together, so checking one covers the other.
        if (leftPin != null) {
            leftPin.setX(xOf(leftIndex));
            leftPin.setXValue(String.valueOf(valueAt(leftIndex)));
            rightPin.setX(xOf(rightIndex));
            rightPin.setXValue(String.valueOf(valueAt(rightIndex)));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftPin == null) {
            return;
        }
        canvas.drawLine(barLeft(), barY, barRight(), barY, barPaint);
        canvas.drawLine(leftPin.getX(), barY, rightPin.getX(), barY, connectingPaint);
        leftPin.draw(canvas);
        rightPin.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || leftPin == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged;
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                boolean inLeft = leftPin.isInTargetZone(x, event.getY());
                boolean inRight = rightPin.isInTargetZone(x, event.getY());
                if (inLeft && inRight) {
                    // Overlapping thumbs: the side of the touch decides.
                    pressedPin = x > rightPin.getX() ? rightPin : leftPin;
                } else if (inLeft || inRight) {
                    pressedPin = inLeft ? leftPin : rightPin;
                } else {
                    // A touch elsewhere on the bar takes the nearer thumb there.
                    pressedPin = Math.abs(x - leftPin.getX()) <= Math.abs(x - rightPin.getX()) ? leftPin : rightPin;
                }
                pressedPin.press();
                // The first move happens on touch down, so a tap on the bar alone jumps the chosen
                // thumb there.
                movePressedPin(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedPin != null) {
                    movePressedPin(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedPin != null) {
                    pressedPin.release();
                    pressedPin = null;
                    // During a drag the thumb follows the finger between ticks; updatePins snaps
                    // it back to its tick's x.
                    updatePins();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The pressed thumb follows the finger but never passes the other thumb; the listener is
     * called when its tick changes.
     */
    private void movePressedPin(float x) {
        int index = nearestIndex(x);
        int oldLeft = leftIndex;
        int oldRight = rightIndex;
        if (pressedPin == leftPin) {
            // Clamping to the other index keeps leftIndex at most rightIndex; the x clamp likewise
            // stops the thumb at the other thumb and at the track's end.
            leftIndex = Math.min(index, rightIndex);
            float maxX = rightPin.getX();
            leftPin.setX(Math.max(barLeft(), Math.min(x, maxX)));
        } else {
            rightIndex = Math.max(index, leftIndex);
            float minX = leftPin.getX();
            rightPin.setX(Math.min(barRight(), Math.max(x, minX)));
        }
        leftPin.setXValue(String.valueOf(valueAt(leftIndex)));
        rightPin.setXValue(String.valueOf(valueAt(rightIndex)));
        invalidate();
        // Only a change of tick calls the listener, so small moves within one tick are silent.
        if ((oldLeft != leftIndex || oldRight != rightIndex) && listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex,
                    String.valueOf(valueAt(leftIndex)), String.valueOf(valueAt(rightIndex)));
        }
    }
}
