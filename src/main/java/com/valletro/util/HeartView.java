/*
 * Renders a heart as a new bitmap: the border image is drawn first, then the inner heart is
 * centered on top and tinted with the given color. setColorAndDrawables swaps both resources
 * before redrawing. Each call decodes both resources again and makes a fresh bitmap.
 */
package com.valletro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valletro.zgh.R;

/**
 * 一颗爱心：边框图上叠一层染成给定颜色的爱心图
 */
public class HeartView extends ImageView {
    private int mHeartResId = R.drawable.heart;
    private int mHeartBorderResId = R.drawable.heart_border;

    public HeartView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setImageDrawable(new BitmapDrawable(getResources(), createHeart(color)));
    }

    public void setColorAndDrawables(int color, int heartResId, int heartBorderResId) {
        mHeartResId = heartResId;
        mHeartBorderResId = heartBorderResId;
        setColor(color);
    }

    private Bitmap createHeart(int color) {
        Bitmap heart = BitmapFactory.decodeResource(getResources(), mHeartResId);
        Bitmap heartBorder = BitmapFactory.decodeResource(getResources(), mHeartBorderResId);
        // The output has the size of the border image, so an inner heart larger than the border is
        // clipped.
        Bitmap bm = Bitmap.createBitmap(heartBorder.getWidth(), heartBorder.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(heartBorder, 0, 0, p);
        // SRC_ATOP paints the color only where the heart image has pixels, keeping its shape and
        // transparency but replacing its colors.
        p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // Centering offset: a border 64 px wide and a heart 48 px wide give (64 - 48) / 2 = 8 px.
        canvas.drawBitmap(heart, (heartBorder.getWidth() - heart.getWidth()) / 2f,
                (heartBorder.getHeight() - heart.getHeight()) / 2f, p);
        return bm;
    }
}
