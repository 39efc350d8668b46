/*
 * Adds a heart view to the parent at the configured size and moves it along a path from
 * createPath, while rotating, scaling and fading it over animDuration. mCounter holds how many
 * hearts are in flight, and createPath reads it so hearts started later climb further. When the
 * animation ends, the view is removed from the parent on the main thread.
 */
package com.valletro.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 爱心沿路线飘起、旋转、渐隐，飘完从布局中移除
 */
public class PathAnimator extends AbstractPathAnimator {
    private final AtomicInteger mCounter = new AtomicInteger(0);
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PathAnimator(Config config) {
        super(config);
    }

    @Override
    public void start(final View child, final ViewGroup parent) {
        // The heart's size comes only from Config, not from the child view.
        parent.addView(child, new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
        // Factor 2 doubles animLength in the path length; the counter is read now, before this
        // heart's onAnimationStart adds one.
        FloatAnimation anim = new FloatAnimation(createPath(mCounter, parent, 2), randomRotation(), child);
        anim.setDuration(mConfig.animDuration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The counter goes up at start and down at end, so it counts hearts currently
                // flying, not hearts started.
                mCounter.incrementAndGet();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to the main looper rather than done inline, so it runs after
                // this callback returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(child);
                    }
                });
                mCounter.decrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        child.startAnimation(anim);
    }

    static class FloatAnimation extends Animation {
        private PathMeasure mPm;
        private View mView;
        private float mDistance;
        private float mRotation;

        FloatAnimation(Path path, float rotation, View child) {
            mPm = new PathMeasure(path, false);
            // The length is measured once; each frame takes the point at the same fraction of it
            // as the animation's progress.
            mDistance = mPm.getLength();
            mView = child;
            mRotation = rotation;
        }

        @Override
        protected void applyTransformation(float factor, Transformation transformation) {
            Matrix matrix = transformation.getMatrix();
            // POSITION_MATRIX_FLAG applies only translation, so the heart moves without turning
            // along the curve; rotation is set separately.
            mPm.getMatrix(mDistance * factor, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            // Rotation grows linearly toward the random angle: with -10 degrees, halfway through
            // gives -5.
            mView.setRotation(mRotation * factor);
            // 刚出现时先放大再回到原大小
            float scale = 1F;
            // Scale rises from 0.2 to 1.1 over the first 6.67%, then drops to 1.0 by 10%; at
            // factor 0.0333 it is 0.2 + 0.5 × 0.9 = 0.65.
            if (factor < 0.0667F) {
                scale = 0.2F + factor / 0.0667F * 0.9F;
            } else if (factor < 0.1F) {
                scale = 1.1F - (factor - 0.0667F) / 0.0333F * 0.1F;
            }
            mView.setScaleX(scale);
            mView.setScaleY(scale);
            // With the LinearInterpolator, alpha falls evenly with time and reaches 0 at the end.
            transformation.setAlpha(1.0F - factor);
        }
    }
}
