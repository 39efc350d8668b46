/*
 * Hosts floating heart views. Each addHeart call creates a HeartView, colours it and hands it,
 * together with this layout, to the current path animator. That animator is built from the
 * layout's styled attributes unless it is replaced through setAnimator.
 */
package com.valletro.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valletro.zgh.R;

public class HeartLayout extends RelativeLayout {

    private AbstractPathAnimator mAnimator;

    public HeartLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Every constructor ends here; the TypedArray is recycled as soon as the animator config has
     * been built from it, so it must not be kept.
     */
    private void init(AttributeSet attrs, int defStyle) {

        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.HeartLayout, defStyle, 0);

        mAnimator = new PathAnimator(AbstractPathAnimator.Config.fromTypeArray(typedArray));

        typedArray.recycle();
    }

    public AbstractPathAnimator getAnimator() {
        return mAnimator;
    }

    public void setAnimator(AbstractPathAnimator animator) {
        // Existing hearts are cleared before the swap, so no view started by the old animator
        // stays in the layout.
        clearAnimation();
        mAnimator = animator;
    }

    @Override
    public void clearAnimation() {
        // Each child's animation is stopped first, and then all children are removed.
        for (int i = 0; i < this.getChildCount(); i++) {
        	this.getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    /**
     * The single-argument form only sets a colour, while the three-argument form also sets the
     * heart and border drawables; both start the animation at once.
     */
    public void addHeart(int color) {
        HeartView heart = new HeartView(getContext());
        heart.setColor(color);

        mAnimator.start(heart, this);
    }

    public void addHeart(int color, int heartDrawableRes, int borderDrawableRes) {
        HeartView heart = new HeartView(getContext());
        heart.setColorAndDrawables(color, heartDrawableRes, borderDrawableRes);

        mAnimator.start(heart, this);
    }
}
