package com.valletro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 尺寸换算、进度框、背景与权限的工具
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
		// plus 0.5 gives 23 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 45 px at density 2 is 22.5, plus 0.5 gives 23 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 进度框里显示的内容 */
	public static View getView(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int padding = dip2px(context, 15);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView textView = new TextView(context);
		textView.setText(msg);
		layout.addView(textView);
		return layout;
	}

	public static void dismissDialog(Dialog dialog) {
		// A null dialog is ignored, and dismiss is called only while the dialog is showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void BitmapDra(View view, int color, float radius) {
		ChangeColorUtil.BitmapDra(view, color, radius);
	}

	public static void setBackgroundDrawable(View view, int color, int radius, int border, int borderColor) {
		ChangeColorUtil.getBitmap(view, color, radius, border, borderColor);
	}

	/** 按屏幕宽度(减去边距)与宽高比得出的高度 */
	public static int widthOrhigh(Context context, int width, int height, int margin) {
		// Multiplying before dividing keeps integer precision: screen 1080, margin 40, ratio 16:9
		// gives 1040 * 9 / 16 = 585. A width of 0 throws ArithmeticException.
		return (getScreenWidth(context) - margin) * height / width;
	}

	public static int widthOrhighNoView(Context context, int width, int height, int margin) {
		return widthOrhigh(context, width, height, margin);
	}

	private static void setSize(View view, ViewGroup.LayoutParams params, int width, int height) {
		// Any existing LayoutParams is reused, keeping its subclass and margins; the params passed
		// in are used only when the view has none yet.
		if (view.getLayoutParams() != null) {
			params = view.getLayoutParams();
		}
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	/** 按屏幕宽度与宽高比设置视图的宽高 */
	public static void widthOrheightSize(Context context, View view, int width, int height) {
		widthOrheightSize(context, view, width, height, 0);
	}

	public static void widthOrheightSize(Context context, View view, int width, int height, int margin) {
		int w = getScreenWidth(context) - margin;
		// The Linear variant below differs only in the LayoutParams type used when the view has no
		// params yet.
		setSize(view, new ViewGroup.LayoutParams(w, w * height / width), w, w * height / width);
	}

	public static void widthOrheightSizeLinear(Context context, View view, int width, int height) {
		widthOrheightSizeLinear(context, view, width, height, 0);
	}

	public static void widthOrheightSizeLinear(Context context, View view, int width, int height, int margin) {
		int w = getScreenWidth(context) - margin;
		setSize(view, new LinearLayout.LayoutParams(w, w * height / width), w, w * height / width);
	}

	/** 一行三张的正方形图片 */
	public static void widthOrheightThreeSize(Context context, View view, int margin) {
		// The width left after the margin is split in three with truncation: 1080 minus 30 is
		// 1050, giving squares of 350 px.
		int w = (getScreenWidth(context) - margin) / 3;
		setSize(view, new ViewGroup.LayoutParams(w, w), w, w);
	}

	public static boolean hasPermission(Context context, String... permissions) {
		for (String permission : permissions) {
			// Returns false at the first permission that is not granted; with no permissions
			// passed, the loop is skipped and the result is true.
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermission(Context context, int requestCode, String... permissions) {
		// The cast requires the context to be an Activity, otherwise a ClassCastException is
		// thrown; the result comes back through that activity's permission callback.
		ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 刘海屏的信息，没有时为null */
	public static DisplayCutout isAndroidP(Activity activity) {
		// DisplayCutout exists from API 28 on; on older versions, or while insets are still null
		// because the view is not attached, the result is null.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
			if (insets != null) {
				return insets.getDisplayCutout();
			}
		}
		return null;
	}

	/** 把\\uXXXX形式的字符转成中文 */
	public static String unicodeToCn(String unicode) {
		if (unicode == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		int i = 0;
		while (i < unicode.length()) {
			if (unicode.startsWith("\\u", i) && i + 6 <= unicode.length()) {
				builder.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				builder.append(unicode.charAt(i++));
			}
		}
		return builder.toString();
	}
}
