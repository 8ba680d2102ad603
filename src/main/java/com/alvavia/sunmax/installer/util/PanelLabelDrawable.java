/*
 * Draws a circular panel marker centred on the canvas: a filled disc when marked completed, an
 * outline ring in the border colour, and an optional text label centred inside. Colours, stroke
 * width and size are fixed at construction. setCompleted and setLabel change what the next draw
 * paints.
 */
package com.alvavia.sunmax.installer.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PanelLabelDrawable extends Drawable {
    boolean mIsCompleted = false;
    int mCompletedColor;
    int mBorderColor;
    int mBorderWidth;
    int mDiameter;

    float mTextSize = 50f;
    String mLabel;

    Paint mPaint = new Paint();
    Rect mLabelBounds = new Rect();

    public PanelLabelDrawable(int completedColor, int borderColor, int borderWidth, int diameter,
                              boolean isCompleted) {
        mCompletedColor = completedColor;
        mBorderColor = borderColor;
        mBorderWidth = borderWidth;
        mDiameter = diameter;
        mIsCompleted = isCompleted;

    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setColor(Color.argb(255, 255, 0, 0));
        mPaint.setStyle(Paint.Style.FILL);

        if (mIsCompleted) {
            mPaint.setColor(mCompletedColor);
            mPaint.setStyle(Paint.Style.FILL);
            // mDiameter is passed as drawCircle's radius argument, both here and for the ring.
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, mDiameter, mPaint);
        }

        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, mDiameter, mPaint);

        if (mLabel != null) {
            // Measure label text width for centering
            mPaint.reset();
            mPaint.setColor(mBorderColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);

            mPaint.getTextBounds(mLabel, 0, mLabel.length(), mLabelBounds);
            // The baseline is (height + ascent) / 2 - ascent - descent / 2, where ascent is
            // negative. For height 100, ascent -40 and descent 10 it is 30 + 40 - 5 = 65, so the
            // glyphs span 25 to 75 around the centre 50.
            canvas.drawText(mLabel, (canvas.getWidth() - mLabelBounds.width()) / 2,
                    ((canvas.getHeight() + mPaint.ascent()) / 2.0f - mPaint.ascent() - mPaint.descent() / 2.0f), mPaint);
        }

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public boolean isCompleted() {
        return mIsCompleted;
    }

    public void setCompleted(boolean mIsCompleted) {
        this.mIsCompleted = mIsCompleted;
    }

    public void setLabel(String position) {
        this.mLabel = position;
    }
}
