/*
 * Rotates the camera preview so it matches the current display rotation, through one lazily
 * created shared instance. The rotation formulas differ for front and back cameras because front
 * previews are mirrored.
 */
package com.valletro.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * 相机工具：让预览画面的方向与屏幕方向一致
 */
public class CameraUtil {
	private static CameraUtil instance;

	public static CameraUtil getInstance() {
		if (instance == null) {
			instance = new CameraUtil();
		}
		return instance;
	}

	public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front camera: sensor 270 with display 90 gives (270 + 90) % 360 = 0, then (360 - 0)
			// % 360 = 0; the outer modulo turns 360 into 0.
			result = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			// Back camera: sensor 90 with display 90 gives (90 - 90 + 360) % 360 = 0; adding 360
			// keeps the value non-negative before the modulo.
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}
}
