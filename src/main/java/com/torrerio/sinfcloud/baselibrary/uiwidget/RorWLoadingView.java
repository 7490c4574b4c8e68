/*
 * Small loading indicator: a circle arc that turns while loading, from startLoading until
 * clearAllAnimator.
 */
package com.torrerio.sinfcloud.baselibrary.uiwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RorWLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Non-null only between startLoading and clearAllAnimator; onDraw reads it as the loading flag
     * and draws nothing while it is null.
     */
    private ValueAnimator animator;
    private float startAngle;

    public RorWLoadingView(Context context) {
        this(context, null);
    }

    public RorWLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(66, 145, 241));
    }

    public void startLoading() {
        // Cancelling first keeps a second startLoading from leaving an earlier infinite animator
        // running and invalidating the view.
        clearAllAnimator();
        // One linear turn per 1000 ms, repeated forever, so the arc turns at a steady 360 degrees
        // a second.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            startAngle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void clearAllAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        // The stroke is centred on the oval, so insetting by its width keeps it inside the view: a
        // 48 px view with a 6 px stroke gets the oval from 6 to 42.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A 270 degree sweep leaves a quarter gap, which is what makes the turning visible.
        canvas.drawArc(oval, startAngle, 270, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator once the view leaves the window, so it no longer invalidates
        // a detached view.
        clearAllAnimator();
        super.onDetachedFromWindow();
    }
}
