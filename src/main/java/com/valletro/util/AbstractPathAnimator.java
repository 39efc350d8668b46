/*
 * Builds the random upward path and tilt for one floating heart, leaving the actual animation to
 * subclasses through start. createPath joins two cubic Bézier curves from a fixed start near the
 * bottom of the view, each ending at a random x. The total rise grows with the counter value the
 * subclass passes in. Config holds every size and timing value, read from layout attributes with
 * density-scaled defaults.
 */
package com.valletro.util;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.valletro.zgh.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 点赞爱心的飘动路线：从底部起点沿两段随机的贝塞尔曲线向上
 */
public abstract class AbstractPathAnimator {
    private final Random mRandom = new Random();
    protected final Config mConfig;

    public AbstractPathAnimator(Config config) {
        mConfig = config;
    }

    public float randomRotation() {
        // nextFloat is in [0, 1), so the angle is uniform in [-14.3, 14.3) degrees.
        return mRandom.nextFloat() * 28.6F - 14.3F;
    }

    public Path createPath(AtomicInteger counter, View view, int factor) {
        // Random.nextInt throws for a bound of zero or less, so xRand must be a positive pixel
        // value.
        int x = mConfig.xPointFactor + mRandom.nextInt(mConfig.xRand);
        int x2 = mConfig.xPointFactor + mRandom.nextInt(mConfig.xRand);
        int y = view.getHeight() - mConfig.initY;
        // With counter 2, factor 2, animLength 255 and a random draw of 40, length = 30 + 510 + 40
        // = 580 px; animLengthRand must also be positive.
        int length = counter.intValue() * 15 + mConfig.animLength * factor + mRandom.nextInt(mConfig.animLengthRand);
        // Control points sit length / bezierFactor from each curve end: 580 / 6 = 96 px. A
        // bezierFactor of 0 throws ArithmeticException.
        int bezier = length / mConfig.bezierFactor;
        // With y = 800 and length 580, y2 = 510 (halfway) and y3 = 220 (top); when length exceeds
        // y, the top of the path lies above the view.
        int y2 = y - length / 2;
        int y3 = y - length;
        Path p = new Path();
        p.moveTo(mConfig.initX, y);
        p.cubicTo(mConfig.initX, y - bezier, x, y2 + bezier, x, y2);
        p.moveTo(x, y2);
        p.cubicTo(x, y2 - bezier, x2, y3 + bezier, x2, y3);
        return p;
    }

    public abstract void start(View child, ViewGroup parent);

    public static class Config {
        public int initX;
        public int initY;
        public int xRand;
        public int animLengthRand;
        public int bezierFactor;
        public int xPointFactor;
        public int animLength;
        public int heartWidth;
        public int heartHeight;
        public int animDuration;

        /**
         * getDimension returns pixels, and the defaults are dp values times density, so on a
         * density-2 screen initX defaults to 60 px. bezierFactor and animDuration are plain
         * integers; the duration is in milliseconds.
         */
        public static Config fromTypeArray(TypedArray typedArray) {
            float density = typedArray.getResources().getDisplayMetrics().density;
            Config config = new Config();
            config.initX = (int) typedArray.getDimension(R.styleable.HeartLayout_initX, 30 * density);
            config.initY = (int) typedArray.getDimension(R.styleable.HeartLayout_initY, 25 * density);
            config.xRand = (int) typedArray.getDimension(R.styleable.HeartLayout_xRand, 24 * density);
            config.animLength = (int) typedArray.getDimension(R.styleable.HeartLayout_animLength, 255 * density);
            config.animLengthRand = (int) typedArray.getDimension(R.styleable.HeartLayout_animLengthRand, 150 * density);
            config.bezierFactor = typedArray.getInteger(R.styleable.HeartLayout_bezierFactor, 6);
            config.xPointFactor = (int) typedArray.getDimension(R.styleable.HeartLayout_xPointFactor, 30 * density);
            config.heartWidth = (int) typedArray.getDimension(R.styleable.HeartLayout_heart_width, 32 * density);
            config.heartHeight = (int) typedArray.getDimension(R.styleable.HeartLayout_heart_height, 28 * density);
            config.animDuration = typedArray.getInteger(R.styleable.HeartLayout_anim_duration, 3000);
            return config;
        }
    }
}
