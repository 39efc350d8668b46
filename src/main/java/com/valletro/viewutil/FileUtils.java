package com.valletro.viewutil;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图文编辑器的图片文件：把从图库选的图片复制到编辑器的图片目录，离开时删除
 */
public class FileUtils {
	private Context context;
	private File dir;

	public FileUtils(Context context) {
		this.context = context;
		dir = new File(context.getExternalCacheDir(), "richtext");
	}

	/** 把图库返回的图片复制到图片目录，返回复制后的路径 */
	public String getFilePathFromUri(Uri uri) {
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getPath();
	}

	public void deleteRichTextImage() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
