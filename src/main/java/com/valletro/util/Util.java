/*
 * Static helpers with no shared state. They build a pseudo ID from device build values, strip
 * whitespace, delete files recursively and format milliseconds as clock text. They also fade a
 * header background as a view scrolls and recolour a drawable resource to one solid colour while
 * keeping its alpha.
 */
package com.valletro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.valletro.viewutil.ObservableScrollView;

import java.io.File;
import java.io.InputStream;
import java.util.Formatter;
import java.util.Locale;
import java.util.UUID;

public class Util {
	/**
	 * The UUID's high half is the hash of "35" plus seven digits, each the length mod 10 of a
	 * Build field (a 7-character BOARD adds 7). The low half is the hash of Build.SERIAL read by
	 * reflection, or of the literal "serial" if that read throws. The result depends only on these
	 * values, so repeated calls agree.
	 */
	public static String getUniquePsuedoID() {
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10);
		String serial = null;
		try {
			serial = Build.class.getField("SERIAL").get(null).toString();
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();
		} catch (Exception e) {
			serial = "serial";
		}
		return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
				.toString();
	}
	public static String removeBlanks(String source) {
		if (source == null) {
			return null;
		}
		int len = source.length();
		StringBuffer buf = new StringBuffer();
		buf.append(source);

		// Walks backwards so deleting a character never shifts one not yet checked; "a b\n"
		// becomes "ab".
		for (int i = len - 1; i >= 0; i--) {
			if (' ' == buf.charAt(i) || '\n' == buf.charAt(i)
					|| '\t' == buf.charAt(i) || '\r' == buf.charAt(i)) {
				buf.deleteCharAt(i);
			}
		}
		return buf.toString();
	}
		/**
		 * Children are deleted before their directory because File.delete fails on a non-empty
		 * directory. A file that does not exist is left alone.
		 */
		public static void deleteFile(File file) {
			if (file.exists() == true) {
				if (file.isFile() == true) {
					file.delete();
				} else if (file.isDirectory() == true) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);
					}
				}
				file.delete();
			}
		}
		/**
		 * 3,725,000 ms gives 3725 s, hour 1, minute 2, second 5, so "1:02:05", while 65,000 ms
		 * gives "01:05". Zero, negative and day-or-longer values give "00:00".
		 */
		public static String formatTime(long time) {
			if (time <= 0 || time >= 24 * 60 * 60 * 1000) {
				return "00:00";
			}
			time /= 1000;
			long minute = time / 60;
			long hour = minute / 60;
			long second = time % 60;
			minute %= 60;
			StringBuilder stringBuilder = new StringBuilder();
			Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
			if (hour > 0) {
				return formatter.format("%d:%02d:%02d", hour, minute, second)
						.toString();
			} else {
				return formatter.format("%02d:%02d", minute, second).toString();
			}
		}
		
		/**
		 * After the first layout pass, fades search_rl's background in as the scroll view moves.
		 * Alpha rises linearly from 0 at the top to 255 once the vertical offset reaches height.
		 */
		public static void initListeners(final int red, final int green,
				final int blue,
				final LinearLayout add_slideshow_linear,
				final ObservableScrollView scrollview,final View search_rl,final int height) {
			add_slideshow_linear.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// Removing the listener first makes this setup run once, although
							// global layout fires repeatedly.
							add_slideshow_linear.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

								@Override
								public void onScrollChanged(ObservableScrollView scrollView,
										int x, int drag, int oldX, int oldY) {
									if (drag <= 0) {
										search_rl.setBackgroundColor(Color.argb(
												(int) 0, red, green, blue));
									} else {
										// With height 200 and offset 50, scale is 0.25 and alpha
										// is 63. A height of 0 never reaches the division, since
										// no positive offset passes this test.
										if (drag > 0 && drag <= height) {
											float scale = (float) drag / height;
											float alpha = (255 * scale);
											search_rl.setBackgroundColor(Color.argb(
													(int) alpha, red, green, blue));

										} else {
											search_rl.setBackgroundColor(Color.argb(255,
													red, green, blue));
										}
									}
								}
							});
						}
					});

		}
		/**
		 * Returns a new ARGB_8888 bitmap of the same size in which every pixel takes colorType's
		 * red, green and blue but keeps its own alpha. The source bitmap is left as it was.
		 */
		public static Bitmap produceSpecifyColorBitmap(Bitmap bmpOriginal,
				int colorType) {
			int width, height;
			width = bmpOriginal.getWidth();
			height = bmpOriginal.getHeight();

			Bitmap bmpNew = Bitmap.createBitmap(width, height,
					android.graphics.Bitmap.Config.ARGB_8888);

			android.graphics.Canvas canvas = new android.graphics.Canvas(bmpNew);

			ColorMatrix cMatrix = new ColorMatrix();

			// The RGB rows have zero multipliers with colorType's channels as offsets, and the
			// last row copies source alpha, so shapes become a solid silhouette.
			float[] mcolorMatrix = new float[] { 0, 0, 0, 0,
					Color.red(colorType), 0, 0, 0, 0, Color.green(colorType), 0,
					0, 0, 0, Color.blue(colorType), 0, 0, 0, 1, 0 };

			cMatrix.set(mcolorMatrix);

			android.graphics.Paint paint = new android.graphics.Paint(
					android.graphics.Paint.ANTI_ALIAS_FLAG);
			paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));

			canvas.drawBitmap(bmpOriginal, 0, 0, paint);

			return bmpNew;
		}

		public static Bitmap bitmap(Context context, int ResId) {
			InputStream is = context.getResources().openRawResource(ResId);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			return bmp;
		}

		/**
		 * Sets the view background to the resource decoded by bitmap() and tinted to color.
		 */
		@SuppressWarnings("deprecation")
		public static void newColorPic(Context context,View view,int id,int color) {

			view.setBackgroundDrawable(new BitmapDrawable(Util.produceSpecifyColorBitmap(Util.bitmap(context, id),color)));

		}
}
