package com.valletro.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检测升级：服务器的版本比本机新时提示升级，下载安装包后安装
 */
public class UpdateAppUtils {

	/**
	 * @param apkName       安装包保存的文件名，为空时取下载地址的文件名
	 * @param versionCode   服务器上的版本号
	 * @param notice        升级说明
	 * @param apkUrl        安装包的下载地址
	 * @param isForce       是否强制升级(不能取消)
	 * @param isShowLatest  已是最新版本时是否提示
	 */
	public static void UpdateApp(final Activity activity, String apkName, int versionCode, String notice,
								 final String apkUrl, final boolean isForce, boolean isShowLatest) {
		int localCode = 0;
		try {
			localCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (versionCode <= localCode) {
			if (isShowLatest) {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		final File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				apkName != null ? apkName : Uri.parse(apkUrl).getLastPathSegment());
		final UpdateDialog dialog = new UpdateDialog(activity, 0.8, -1);
		dialog.setMessage(notice);
		dialog.setLeftText("以后再说");
		dialog.setRightText("立即更新");
		if (isForce) {
			dialog.setForceUpdate();
			dialog.setCancelable(false);
		}
		dialog.setOnBtnClickListener(new UpdateDialog.OnBtnClickListener() {
			@Override
			public void onLeftClick() {
			}

			@Override
			public void onRightClick() {
				if (!isForce) {
					dialog.dismiss();
				}
				download(activity, apkUrl, apk);
			}
		});
		dialog.show();
	}

	/** 下载安装包，完成后打开安装 */
	private static void download(final Activity activity, final String apkUrl, final File apk) {
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载");
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
					progressDialog.setMax(connection.getContentLength());
					apk.getParentFile().mkdirs();
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) != -1; ) {
							out.write(buffer, 0, n);
							progressDialog.incrementProgressBy(n);
						}
					}
					done = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
				final boolean success = done;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DensityUtil.dismissDialog(progressDialog);
						if (success) {
							install(activity, apk);
						} else {
							Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private static void install(Activity activity, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = FileProvider.getUriForFile(activity, "com.valletro.zgh.fileprovider", apk);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
