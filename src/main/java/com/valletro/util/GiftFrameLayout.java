/*
 * Shows one gift event as an overlay. setModel fills in the sender text, setPicType picks the gift
 * image, and startAnimation plays slide-in, count pulses and fade-out in order. isShowing stays
 * true from the start of the animation until the whole set ends, so a caller can check it before
 * reusing this layout. The view starts INVISIBLE and goes back to INVISIBLE after each run.
 */
package com.valletro.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletro.model.GiftSendModel;
import com.valletro.zgh.R;

/**
 * 直播间的送礼动画：送礼人、礼物图从左侧滑入，数量连击 x1、x2…，停留后渐隐
 */
public class GiftFrameLayout extends FrameLayout {
    private TextView gift_nickname, gift_sig, gift_num;
    private ImageView gift_image;
    private boolean isShowing = false;
    private int count;

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gift_frame_layout, this);
        gift_nickname = (TextView) findViewById(R.id.gift_nickname);
        gift_sig = (TextView) findViewById(R.id.gift_sig);
        gift_num = (TextView) findViewById(R.id.gift_num);
        gift_image = (ImageView) findViewById(R.id.gift_image);
        setVisibility(INVISIBLE);
    }

    public void setModel(GiftSendModel model) {
        gift_nickname.setText(model.getNickname());
        gift_sig.setText(model.getSig());
    }

    // 礼物类型 1鲜花 2么么哒 3限量黑金卡 4 666 5诗与远方
    public void setPicType(String type) {
        int[] pics = {R.drawable.flower_two_zb, R.drawable.momoda_two_zb, R.drawable.heijinka_two_zb,
                R.drawable.jicao, R.drawable.siyuyuanfang_two_zb};
        // The type is 1-based, so "3" selects index 2. A non-numeric type throws
        // NumberFormatException, and any value outside 1 to 5 throws
        // ArrayIndexOutOfBoundsException.
        gift_image.setImageResource(pics[Integer.parseInt(type) - 1]);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public AnimatorSet startAnimation(int repeatCount) {
        isShowing = true;
        setVisibility(VISIBLE);
        // Alpha is reset because the fade at the end of the previous run leaves it at 0.
        setAlpha(1f);
        // count restarts at each run and goes up on every repeat, so repeatCount 2 shows x1, x2,
        // x3.
        count = 1;
        gift_num.setText("x" + count);
        // The view slides in from its own width to the left; before layout, getWidth is 0 and
        // there is no visible slide.
        ObjectAnimator in = ObjectAnimator.ofFloat(this, "translationX", -getWidth(), 0);
        in.setDuration(300);
        ObjectAnimator combo = ObjectAnimator.ofPropertyValuesHolder(gift_num,
                PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f));
        combo.setDuration(400);
        combo.setRepeatCount(repeatCount);
        combo.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                gift_num.setText("x" + (++count));
            }
        });
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        // Total time is 300 + 400 × (repeatCount + 1) + 1500 + 300 ms; with repeatCount 2 that is
        // 3300 ms.
        out.setStartDelay(1500);
        out.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, combo, out);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet also calls onAnimationEnd after cancel, so a cancelled run still
                // clears isShowing and hides the view.
                isShowing = false;
                setVisibility(INVISIBLE);
            }
        });
        set.start();
        // Returning the set lets the caller cancel it or attach its own listeners.
        return set;
    }
}
