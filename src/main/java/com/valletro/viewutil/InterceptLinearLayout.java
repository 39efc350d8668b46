/*
 * A LinearLayout with a switch, setIntercept, that keeps touch events from reaching its children
 * while it is on; while it is off, LinearLayout's default handling applies.
 */
package com.valletro.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {
	private boolean intercept = false;
	
	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}
	
	public InterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptLinearLayout(Context context) {
		super(context);
	}
	
	public InterceptLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends the rest of the gesture to this layout's own onTouchEvent, and the
		// children receive a cancel.
		if (intercept){
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
