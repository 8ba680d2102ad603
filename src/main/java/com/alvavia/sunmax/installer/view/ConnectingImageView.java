/*
 * Draws two concentric white stroked circles over the image that grow outward from the view's
 * center, restarting every two seconds while the view is attached. onSizeChanged sets the largest
 * radius and the stroke width, and onAttachedToWindow configures the animations and starts one of
 * them on the view. On each frame the inner CircleAnimation stores a radius and invalidates this
 * view, and onDraw paints both circles from that single stored radius.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class ConnectingImageView extends ImageView {

	Paint mPaint = new Paint();
	Paint mPaint2 = new Paint();
	/**
	 * Its mRadius is the only value onDraw reads; both circles are sized from it.
	 */
	CircleAnimation mAnimation = new CircleAnimation();
	CircleAnimation mAnimation2 = new CircleAnimation();
	AnimationSet mSet = new AnimationSet(false);
	float mMaxSize;

	float DEFAULT_STROKE_WIDTH_DP = 12.0f;
	float mStrokeWidth;


	public ConnectingImageView(Context context) {
		super(context);
	}

	public ConnectingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConnectingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The radius grows to the larger side, not half of it: a 400x300 view gets 400, so with
		// the center at (200,150) the outer circle leaves the view's bounds well before the cycle
		// ends.
		mMaxSize = Math.max(w, h);

		// Converts 12dp to pixels for the current density, e.g. 24px when density is 2.0; it does
		// not depend on the new size.
		mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STROKE_WIDTH_DP,
				getResources().getDisplayMetrics());
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mStrokeWidth);

		mPaint2.setColor(Color.WHITE);
		mPaint2.setStyle(Paint.Style.STROKE);
		mPaint2.setStrokeWidth(mStrokeWidth);

		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;

		// The inner circle is always half the outer one: with mMaxSize 400 at time 0.5, the outer
		// radius is 200 and the inner is 100.
		canvas.drawCircle(centerX, centerY, mAnimation.mRadius, mPaint);
		canvas.drawCircle(centerX, centerY, mAnimation.mRadius / 2.0f, mPaint2);
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Resetting before reconfiguring makes a re-attached view start again from radius zero.
		mAnimation.reset();
		mAnimation.setDuration(2000);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);

		mAnimation2.reset();
		mAnimation2.setDuration(2000);
		mAnimation2.setRepeatCount(Animation.INFINITE);
		mAnimation2.setRepeatMode(Animation.RESTART);
		mAnimation2.setStartOffset(1000);

		mSet.reset();
		mSet.getAnimations().clear();
		mSet.addAnimation(mAnimation);
		mSet.addAnimation(mAnimation2);
		mSet.setRepeatMode(Animation.RESTART);
		mSet.setRepeatCount(Animation.INFINITE);

		// Starting the animation on this view makes the framework call applyTransformation every
		// frame, which drives the redraws.
		startAnimation(mAnimation);
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing stops the infinitely repeating animation, so no more invalidations arrive after
		// detach.
		clearAnimation();
	}


	/**
	 * Non-static inner class so it can read the outer view's mMaxSize and call its invalidate.
	 */
	public class CircleAnimation extends Animation {
		public float mRadius;

		@Override protected void applyTransformation(float interpolatedTime, Transformation t) {
			// interpolatedTime runs from 0 to 1 over each 2000 ms cycle, shaped by the animation's
			// interpolator, so the radius sweeps from 0 to mMaxSize and then jumps back to 0.
			mRadius = mMaxSize * interpolatedTime;
			super.applyTransformation(interpolatedTime, t);
			// Schedules onDraw on the outer view so the new radius is painted.
			invalidate();
		}
	}

}
