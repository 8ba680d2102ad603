/*
 * A button that, while disabled, draws a spinning progress icon near its left edge. Disabling a
 * button that was enabled starts an endless ProgressAnimation. Each animation frame passes a
 * rotation to setAnimationRotation, and onDraw draws the icon at that angle. onDraw then
 * invalidates the button to ask for the next frame. onMeasure must run before drawing so the icon
 * has its bounds.
 */
package com.alvavia.sunmax.installer.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.Button;

import com.alvavia.sunmax.installer.R;

public class LoginButton extends Button
{
    Drawable mProgressDrawable;
    float mStandardXOffSet;
    int mStandardXOffSetDP = 12;
    float mCurrentRotation = 0;
    Rect mImageRect = new Rect();

    /**
     * Rounds time down to 24 steps, so the icon jumps 15° at a time: input 0.51 gives
     * floor(12.24)/24 = 0.5, which is 180°.
     */
    Interpolator mAnimationInterpolator = new Interpolator()
    {
        private final int mFrameCount = 24;

        @Override
        public float getInterpolation(float input)
        {
            return (float)Math.floor(input*mFrameCount)/mFrameCount;
        }
    };

    public LoginButton(Context context)
    {
        super(context);
        init(context);
    }

    public LoginButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context)
    {
        mProgressDrawable = context.getResources().getDrawable(R.drawable.icon_loader_normal);
        int height = mProgressDrawable.getIntrinsicHeight();
        int width = mProgressDrawable.getIntrinsicWidth();
        // The rect starts at the origin with the icon's own size. onMeasure later moves it into
        // place.
        mImageRect.right  = width;
        mImageRect.bottom = height;

        Resources r = context.getResources();
        // Turns 12 dp into pixels: at a density of 2 this is 24 px.
        mStandardXOffSet = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, mStandardXOffSetDP, r.getDisplayMetrics());
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Starts the animation only when the button goes from enabled to disabled. Calling
        // setEnabled(false) again does not start a second one.
        if(isEnabled() != enabled && !enabled) {
            ProgressAnimation pa = new ProgressAnimation(this);
            pa.setRepeatCount(Animation.INFINITE);
            pa.setRepeatMode(Animation.RESTART);
            pa.setDuration(800);
            pa.setInterpolator(mAnimationInterpolator);
            startAnimation(pa);
        }
        super.setEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();

        int imageHeight = mImageRect.height();

        // Centers the icon vertically: a measured height of 100 and an icon height of 24 give a
        // top offset of 38.
        int topOffSet = (height-imageHeight)/2;

        // Resetting to the origin first keeps offsets from adding up over repeated measure passes.
        mImageRect.offsetTo(0,0);
        mImageRect.offset((int)mStandardXOffSet, topOffSet);

        mProgressDrawable.setBounds(mImageRect);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(isEnabled() == false) {
            canvas.save();
            canvas.rotate(mCurrentRotation, mImageRect.centerX(), mImageRect.centerY());
            mProgressDrawable.draw(canvas);
            canvas.restore();
            // Asking for another draw keeps the rotation updating for as long as the button stays
            // disabled.
            invalidate();
        }
    }

    public void setAnimationRotation(float rotation)
    {
        mCurrentRotation = rotation;
    }

    /**
     * Moves nothing itself. It only works out an angle in degrees and hands it to the button.
     */
    private static class ProgressAnimation extends Animation
    {
        float mFromDegrees = 0;
        float mToDegrees = 360;
        LoginButton mView;

        public ProgressAnimation(LoginButton view)
        {
            mView = view;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            super.applyTransformation(interpolatedTime, t);
            // Maps time straight onto 0–360°, so 0.25 gives 90°.
            float rots = (mFromDegrees + (mToDegrees - mFromDegrees)*interpolatedTime);
            mView.setAnimationRotation(rots);

            // When the interpolated time reaches 1, one full turn is done, and reset() is called.
            if(interpolatedTime == 1)
            {
                reset();
            }
        }
    }
}
