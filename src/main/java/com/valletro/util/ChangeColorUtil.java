/*
 * Resolves the app's theme color and background images, choosing between a custom theme and the
 * built-in app_color resource. Each lookup reads the "is_custom" preference first. Only when it is
 * "1" are the "color" and "rgb" preferences and the custom images used; otherwise the built-in
 * values are returned. The static helpers build rounded GradientDrawable backgrounds with a fill,
 * an optional stroke and per-corner radii. The constructor sets the static image directory that
 * getPic and change read, so an instance must be created before getPic can find a custom image.
 */
package com.valletro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.valletro.zgh.R;

import java.io.FileInputStream;
import java.io.IOException;

public class ChangeColorUtil {
	/**
	 * Starts as the resource id of app_color and holds a resolved color value only after color()
	 * runs.
	 */
	public int textColor = R.color.app_color;
	/**
	 * Default channels. 227, 2 and 18 are the hex pairs e3, 02 and 12 of the fallback string
	 * "#e30212".
	 */
	int red = 227;
	int green = 2;
	int blue = 18;
	/**
	 * Shared by all instances. Each new instance overwrites it with the "fileName" preference plus
	 * a trailing slash.
	 */
	static String path;
	public String getColor = "#e30212";
	Context context;

	public ChangeColorUtil(Context mcontext) {
		this.context = mcontext;
		path = SPFUtile.getSharePreferensFinals("fileName", mcontext) + "/";
	}

	/**
	 * Returns a packed color int: the parsed "color" preference in custom mode when that
	 * preference is non-empty, otherwise app_color from resources. The result is also cached in
	 * textColor.
	 */
	public int color() {
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			if (TextUtils.isEmpty((SPFUtile.getSharePreferensFinals("color",
					context)))) {
				textColor = context.getResources().getColor(R.color.app_color);
			} else
				textColor = Color.parseColor(SPFUtile.getSharePreferensFinals(
						"color", context));
		} else {
			textColor = context.getResources().getColor(R.color.app_color);
		}

		return textColor;
	}

	/**
	 * Splits the "rgb" preference on commas and reads at most its first three parts, so "10,20,30"
	 * gives {10, 20, 30}. With fewer parts, the missing channels keep whatever this instance last
	 * held. A part that is not an integer throws NumberFormatException.
	 */
	public int[] rgb() {
		int[] r = new int[3];
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {

			if (!TextUtils.isEmpty((SPFUtile.getSharePreferensFinals("rgb",
					context)))) {
				String[] list = SPFUtile.getSharePreferensFinals("rgb", context)
						.split(",");
				for (int j = 0; j < list.length; j++) {
					if (j == 0)
						red = Integer.valueOf(list[0]);
					if (j == 1)
						green = Integer.valueOf(list[1]);
					if (j == 2)
						blue = Integer.valueOf(list[2]);
				}
			} else {
				red = 227;
				green = 2;
				blue = 18;
			}
		} else {
			red = 227;
			green = 2;
			blue = 18;
		}
		r[0] = red;
		r[1] = green;
		r[2] = blue;

		return r;
	}

	/**
	 * String twin of color(): it returns the hex text itself rather than a parsed int.
	 */
	public String getColors() {
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			if (TextUtils.isEmpty((SPFUtile.getSharePreferensFinals("color",
					context))))
				getColor = "#e30212";
			else
				getColor = SPFUtile.getSharePreferensFinals("color", context);
		} else
			getColor = "#e30212";
		return getColor;
	}

	/**
	 * Sets the view's background to the named image from the custom directory. It falls back to
	 * resource resId when not in custom mode or when the image cannot be loaded.
	 */
	@SuppressWarnings("deprecation")
	public void change(View view, String pictureName, int resId) {
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			if (getPic(pictureName) == null)
				view.setBackgroundResource(resId);
			else
				view.setBackgroundDrawable(new BitmapDrawable(getPic(pictureName)));
		} else {
			view.setBackgroundResource(resId);
		}
	}

	/**
	 * Reads the file twice through one descriptor: first with inJustDecodeBounds to get the size
	 * without allocating pixels, then for real with a sample size. Any failure, including a
	 * missing file, gives null, and the stream is closed in every case.
	 */
	public static Bitmap getPic(String picture) {
		Bitmap bitmap = null;
		FileInputStream is = null;
		try {
			is = new FileInputStream(path + picture);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);

			float srcWidth = options.outWidth;
			float srcHeight = options.outHeight;
			int inSampleSize = 1;

			// Only images taller than 800 or wider than 600 are shrunk, and the shorter side picks
			// the factor. A 1200 by 1600 image (width by height) gives round(1200 / 600) = 2 and
			// decodes at 600 by 800.
			if (srcHeight > 800 || srcWidth > 600) {
				if (srcWidth > srcHeight) {
					inSampleSize = Math.round(srcHeight / 800);
				} else {
					inSampleSize = Math.round(srcWidth / 600);
				}
			}

			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;

			bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
					options);
		} catch (Exception e) {
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * Fills the view with the theme color, chosen the same way as in color(), on a rectangle with
	 * 5dp rounded corners.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackColor(Context mcontext, View view) {
		GradientDrawable myGrad = new GradientDrawable();
		if (SPFUtile.getSharePreferensFinals("is_custom", mcontext).equals("1")) {
			if (TextUtils.isEmpty((SPFUtile.getSharePreferensFinals("color",
					mcontext)))) {
				myGrad.setColor(mcontext.getResources().getColor(
						R.color.app_color));
			} else
				myGrad.setColor(Color.parseColor(SPFUtile
						.getSharePreferensFinals("color", mcontext)));
		} else
			myGrad.setColor(mcontext.getResources().getColor(R.color.app_color));
		myGrad.setCornerRadius(DensityUtil.dip2px(mcontext, 5));
		view.setBackgroundDrawable(myGrad);
	}

	/**
	 * Plain rounded background with a color given by the caller and a radius already in pixels.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackMediaColor(Context mcontext, View view, int Radius, int bg_color) {
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(bg_color);
		myGrad.setCornerRadius(Radius);
		view.setBackgroundDrawable(myGrad);
	}
	
	
	
	/**
	 * Uses the caller's color only in custom mode; otherwise app_color is used. length is the
	 * corner radius in pixels.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackColor(Context mcontext, View view, int length, int color) {
		GradientDrawable myGrad = new GradientDrawable();
		if (SPFUtile.getSharePreferensFinals("is_custom", mcontext).equals("1")) {
			myGrad.setColor(color);
		} else
			myGrad.setColor(mcontext.getResources().getColor(R.color.app_color));
		myGrad.setCornerRadius(length);
		view.setBackgroundDrawable(myGrad);
	}
	/**
	 * Rounded fill with a border: border is the stroke width in pixels and color2 is its color.
	 */
	@SuppressWarnings("deprecation")
	public static void getBitmap(View view,int color1,float r,int border,int color2){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color1);  
		gradientDrawable.setStroke(border, color2);
		gradientDrawable.setCornerRadius(r); //设置按钮的四个角的弧度
		view.setBackgroundDrawable(gradientDrawable); //设置按钮的背景
	}
	/**
	 * Rounded fill with no border. AlertDialogBase uses it to theme its buttons.
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDra(View view,int color,float R){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);  
		gradientDrawable.setCornerRadius(R); //设置按钮的四个角的弧度
		view.setBackgroundDrawable(gradientDrawable); //设置按钮的背景
	}
	
	/**
	 * Same as getBitmap: a fill color, a stroke b pixels wide in bcolor, and corner radius R.
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraS(View view,int color,float R,int b,int bcolor){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);  
		gradientDrawable.setStroke(b, bcolor);
		gradientDrawable.setCornerRadius(R); //设置按钮的四个角的弧度
		view.setBackgroundDrawable(gradientDrawable); //设置按钮的背景
	}
	
	/**
	 * Rounds only the two top corners.
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraSb(View view,int color,float R){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);  
		setCornerRadii(gradientDrawable, R, R, 0,0);//设置按钮的四个角的弧度
		view.setBackgroundDrawable(gradientDrawable); //设置按钮的背景
	}
	
	/**
	 * Rounds only the left corners, top-left and bottom-left.
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraSbtwo(View view,int color,float R){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);  
		setCornerRadii(gradientDrawable, R, 0, 0,R);//设置按钮的四个角的弧度
		view.setBackgroundDrawable(gradientDrawable); //设置按钮的背景
	}
	
	/**
	 * Rounds only the right corners, top-right and bottom-right.
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraSbthree(View view,int color,float R){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);  
		setCornerRadii(gradientDrawable, 0, R, R,0);//设置按钮的四个角的弧度
		view.setBackgroundDrawable(gradientDrawable); //设置按钮的背景
	}
	
	/**
	 * Rounds only the two bottom corners.
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraSbfour(View view,int color,float R){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);  
		setCornerRadii(gradientDrawable, 0, 0, R,R);//设置按钮的四个角的弧度
		view.setBackgroundDrawable(gradientDrawable); //设置按钮的背景
	}
	
	
	/**
	 * GradientDrawable takes eight values, an x and a y radius for each corner in the order
	 * top-left, top-right, bottom-right, bottom-left. Each argument is written twice so every
	 * corner stays circular.
	 */
	public static void setCornerRadii(GradientDrawable gradiendDrawable, float tl, float tr, float br, float bl){
		gradiendDrawable.setCornerRadii(new float[]{tl,tl,tr,tr,br,br,bl,bl});
	}

}
