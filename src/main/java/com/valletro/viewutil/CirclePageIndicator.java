package com.valletro.viewutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：一页一个圆点，当前页填充颜色
 */
public class CirclePageIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int fillColor = Color.WHITE;
	private ViewPager viewPager;
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		current = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		requestLayout();
		invalidate();
	}

	private int count() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (count() * radius * 4) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		float left = (getWidth() - count * radius * 4) / 2 + radius * 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? fillColor : 0x88FFFFFF);
			canvas.drawCircle(left + i * radius * 4, getHeight() / 2f, radius, paint);
		}
	}
}
