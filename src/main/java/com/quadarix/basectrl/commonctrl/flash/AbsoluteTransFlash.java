/*
 * Animates a view's AbsoluteLayout params. start reads the current params once, then a 0-to-1
 * ValueAnimator sets new params on each frame, moving width, height, x and y toward the targets. A
 * flag inside start makes a cancelled run report onCancel only.
 */
package com.quadarix.basectrl.commonctrl.flash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Moves a view in its AbsoluteLayout from where it stands to (x, y, width, height) over the
 * duration, telling the listener when it starts, finishes or is cancelled.
 */
public class AbsoluteTransFlash {
    private final View mView;
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;
    /**
     * Zero unless setDuration is called before start, and a zero duration makes the animator jump
     * straight to the end.
     */
    private long mDuration;
    private IFlashListener mListener;

    public AbsoluteTransFlash(View view, int x, int y, int width, int height) {
        mView = view;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setFlashListener(IFlashListener listener) {
        mListener = listener;
    }

    public void start() {
        // The view's params must be AbsoluteLayout.LayoutParams or this cast throws
        // ClassCastException. They are read once, so the start point does not follow later
        // changes.
        final AbsoluteLayout.LayoutParams from = (AbsoluteLayout.LayoutParams) mView.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                mView.setLayoutParams(new AbsoluteLayout.LayoutParams(step(from.width, mWidth, f),
                        step(from.height, mHeight, f), step(from.x, mX, f), step(from.y, mY, f)));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Needed because ValueAnimator calls onAnimationEnd after onAnimationCancel; without
            // it, a cancelled run would also report onFinish.
            private boolean mCancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
                if (mListener != null) {
                    mListener.onCancel(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mListener != null) {
                    mListener.onFinish();
                }
            }
        });
        animator.start();
    }

    private static int step(int from, int to, float fraction) {
        // Linear, rounded to the nearest pixel: from 100 to 300 at fraction 0.25 gives
        // round(150.0) = 150.
        return Math.round(from + (to - from) * fraction);
    }
}
