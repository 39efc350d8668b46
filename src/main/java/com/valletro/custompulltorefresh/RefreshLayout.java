/*
 * Wraps SwipeRefreshLayout so a caller registers its refresh listener through setRefreshListener
 * and hides the spinner with refreshComplete once its own load has finished.
 */
package com.valletro.custompulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局：下拉时通知 OnRefreshListener，刷新完毕调用 refreshComplete()
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(OnRefreshListener listener) {
		setOnRefreshListener(listener);
	}

	public void refreshComplete() {
		setRefreshing(false);
	}
}
