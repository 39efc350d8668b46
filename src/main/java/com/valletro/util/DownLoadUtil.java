/*
 * Downloads a zip from a URL on a new background thread, writes it to the path stored under the
 * picname preference, and then extracts its files into the given directory. Errors are only
 * printed, and the caller gets no result or callback.
 */
package com.valletro.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载班级的皮肤包(存到 picname)，解压到 fileName 目录，ChangeColorUtil 从那里读皮肤图片
 */
public class DownLoadUtil {

	public static void getFile(Context context, final String fileName, final String downfillpath) {
		// The zip path is read on the caller's thread before the worker thread starts.
		final File zip = new File(SPFUtile.getSharePreferensFinals("picname", context));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(downfillpath).openConnection();
					zip.getParentFile().mkdirs();
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
						copy(in, out);
					}
					File dir = new File(fileName);
					dir.mkdirs();
					// Extraction starts only after the download streams are closed, so the whole
					// archive is on disk by then.
					try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
						for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
							// getName drops any folder part, so an entry a/b.png is written as
							// dir/b.png and entries with the same name overwrite each other.
							File file = new File(dir, new File(entry.getName()).getName());
							if (!entry.isDirectory()) {
								try (OutputStream out = new FileOutputStream(file)) {
									// copy stops at the end of the current entry, because
									// ZipInputStream returns -1 at each entry boundary.
									copy(in, out);
								}
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
	}
}
