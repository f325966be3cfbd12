/*
 * Draws one draggable range-bar thumb at a stored (mX, mY). The thumb is a white disc with a light
 * gray outline and an accent-coloured inner circle. When the pin radius is positive, a tinted pin
 * drawable is drawn above the thumb with the current value text centred in it. init must be called
 * before draw, because it creates every Paint, the pin drawable and the colour filter. press,
 * release, isPressed and isInTargetZone hold touch state and hit testing; the caller moves the
 * thumb with setX and supplies the label with setXValue.
 */
package com.valrotia.store.ui.widget.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;

class PinView extends View {

    private Paint mTextPaint;

    private Paint mCirclePaint;
    private Paint mCirclePaintInner;

    private ColorFilter mPinFilter;

    private Drawable mPin;

    /**
     * Reused for every draw, first as the pin's bounds and then as the measured text bounds.
     */
    private Rect mBounds = new Rect();

    private float mX;
    private float mY;

    private float mTextYPadding;
    private int mPinRadiusPx;
    private float mCircleRadiusPx;
    private float mTargetRadiusPx;

    private float mPinPadding;

    private String mValue;

    private boolean mIsPressed = false;

    public PinView(Context context) {
        super(context);

    }

    /**
     * Measures the text at size 10 and scales it linearly to fill availableWidth. Example: 40px
     * wide at size 10 with 56px available gives 14. The result is clamped to the range minTextSize
     * to maxTextSize, so 70px available would give 17.5, and 200px would give 50, capped to 24.
     */
    private static void calibrateTextSize(Paint paint, String textString, float minTextSize,
                                          float maxTextSize, float availableWidth) {

        // Measure at a reference size and scale to fit the available width
        paint.setTextSize(10f);

        float widthForTextSize = paint.measureText(textString);

        float calibratedTextSize = availableWidth / widthForTextSize * 10f;

        calibratedTextSize = Math.max(Math.min(calibratedTextSize, maxTextSize), minTextSize);

        paint.setTextSize(calibratedTextSize);
    }

    public void init(Context ctx, float y, float pinRadiusDP,
                     int pinColor, int textColor, float circleRadius, int circleColor) {
        Resources mRes = ctx.getResources();
        mPin = ContextCompat.getDrawable(ValrotiaApplication.mAppContext, R.drawable.pin);

        mPinPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, mRes.getDisplayMetrics());
        mPinPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, mRes.getDisplayMetrics());

        // Set the circle vars
        mCircleRadiusPx = circleRadius;
        mTextYPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, mRes.getDisplayMetrics());

        // Set the pin
        if (pinRadiusDP == -1) {
            // A pinRadiusDP of -1 selects the default 14dp pin radius.
            mPinRadiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, mRes.getDisplayMetrics());
        } else {
            mPinRadiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pinRadiusDP, mRes.getDisplayMetrics());
        }
        // Starting size only: draw recalibrates the text size every time the pin is shown.
        int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, mRes.getDisplayMetrics());
        mTextPaint = new Paint();
        mTextPaint.setColor(textColor);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);

        mOuterStrokePaint = new Paint();
        mOuterStrokePaint.setStyle(Paint.Style.STROKE);
        mOuterStrokePaint.setStrokeWidth(2);
        mOuterStrokePaint.setAntiAlias(true);
        mOuterStrokePaint.setColor(Color.LTGRAY);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCirclePaint.setAntiAlias(true);

        mCirclePaintInner = new Paint();
        mCirclePaintInner.setColor(ContextCompat.getColor(ValrotiaApplication.mAppContext, R.color.btn_accent));
        mCirclePaintInner.setAntiAlias(true);

        // Multiplies each colour channel of the pin drawable by pinColor and adds pinColor,
        // tinting the pin.
        mPinFilter = new LightingColorFilter(pinColor, pinColor);

        int mTargetRadius = 24;

        mTargetRadiusPx =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTargetRadius, mRes.getDisplayMetrics());

        // Keeps the touch zone at least as large as the pin, with a minimum of 24dp.
        mTargetRadiusPx = Math.max(mTargetRadiusPx, mPinRadiusPx);

        // Set y
        mY = y;
    }

    /**
     * Replaces View's getX and setX, so these read and write the thumb's drawing position rather
     * than move the view.
     */
    public float getX() {
        return mX;
    }

    public void setX(float mX) {
        this.mX = mX;
    }

    public void setXValue(String value) {
        this.mValue = value;
    }

    public boolean isPressed() {
        return mIsPressed;
    }

    public void press() {
        mIsPressed = true;
    }

    /**
     * Both values are truncated to whole pixels. A size of 0 or below hides the pin and its text
     * in draw.
     */
    public void setSize(float size, float padding) {
        this.mPinPadding = (int) padding;
        this.mPinRadiusPx = (int) size;
        invalidate();
    }

    public void release() {
        mIsPressed = false;
    }

    /**
     * Tests a square of half-side mTargetRadiusPx centred mPinPadding above mY, toward where the
     * pin is drawn. Example: mY 200 and padding 30 centre the zone at y 170.
     */
    public boolean isInTargetZone(float x, float y) {
        return Math.abs(x - mX) <= mTargetRadiusPx
                && Math.abs(y - mY + mPinPadding) <= mTargetRadiusPx;
    }

    private Paint mOuterStrokePaint;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The outer disc has 2.5 times the inner radius. It is filled white first and then
        // outlined, so the stroke stays visible.
        canvas.drawCircle(mX, mY, mCircleRadiusPx * 5 / 2, mCirclePaint);
        canvas.drawCircle(mX, mY, mCircleRadiusPx * 5 / 2, mOuterStrokePaint);//outer circle
        canvas.drawCircle(mX, mY, mCircleRadiusPx, mCirclePaintInner);//inner circle
        if (mPinRadiusPx > 0) {

            // Draw the pin
            mBounds.set((int) mX - mPinRadiusPx, (int) mY - mPinRadiusPx * 2 - (int) mPinPadding, (int) mX
                    + mPinRadiusPx, (int) mY - (int) mPinPadding);
            mPin.setBounds(mBounds);

            String text = mValue;
            // Reads mBounds.width() before getTextBounds overwrites mBounds on the next line. The
            // pin drawable already holds its own bounds from setBounds. mValue must be non-null
            // whenever the pin is drawn.
            calibrateTextSize(mTextPaint, text, 8f, 24f, mBounds.width() /* max width */);
            mTextPaint.getTextBounds(text, 0, text.length(), mBounds);
            mTextPaint.setTextAlign(Paint.Align.CENTER);

            mPin.setColorFilter(mPinFilter);
            mPin.draw(canvas);
            // With Align.CENTER the text is centred on mX. Its baseline sits at the pin's middle
            // height plus mTextYPadding.
            canvas.drawText(mValue, mX, mY - mPinRadiusPx - mPinPadding + mTextYPadding, mTextPaint);
        }
    }
}
