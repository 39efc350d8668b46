package com.valletro.viewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口：显示在指定父视图的窗口上，可让背景变暗
 */
public class MyPopupWindow extends PopupWindow {
	private Context context;
	private View parentView;
	private boolean dim;

	public MyPopupWindow(Context context) {
		super(context);
		this.context = context;
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	public void setDimBackGroud(boolean dim) {
		this.dim = dim;
	}

	public void setWindowSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public void showAsLocation(int gravity, int x, int y) {
		if (dim) {
			setAlpha(0.5f);
		}
		showAtLocation(parentView, gravity, x, y);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (dim) {
			setAlpha(1f);
		}
	}

	private void setAlpha(float alpha) {
		if (context instanceof Activity) {
			WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
			params.alpha = alpha;
			((Activity) context).getWindow().setAttributes(params);
		}
	}
}
