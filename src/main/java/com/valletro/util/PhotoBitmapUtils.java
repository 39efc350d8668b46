/*
 * Loads image files at a reduced size and saves bitmaps as JPEG files. Loading reads only the
 * image bounds first, then decodes with the largest power-of-two sample that keeps both sides at
 * or above the requested size.
 */
package com.valletro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：按需要的大小读取图片，把图片保存为jpeg文件
 */
public class PhotoBitmapUtils {

	/** 读取图片，按要求的宽高缩小采样 */
	public static Bitmap decodeSampledBitmapFromFilePath(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// A 4000×3000 image requested at 1000×750: sample 1 passes (2000, 1500), sample 2 passes
		// (1000, 750), sample 4 fails (500), so sampleSize is 4.
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 把图片保存到应用的图片目录，返回文件路径 */
	public static String savePhotoToSD(Bitmap bitmap, Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			// Falls back to internal storage when the external directory is unavailable, so a path
			// is still returned.
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpeg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 90 out of 100 trades a little detail for a smaller file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is returned even if writing failed; the exception is only printed.
		return file.getPath();
	}
}
