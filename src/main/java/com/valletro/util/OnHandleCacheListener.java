/*
 * Callback for loading an image into an ImageView: onSetImage delivers the bitmap, and onError
 * reports failure for that view.
 */
package com.valletro.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnHandleCacheListener {
	 public void onSetImage(ImageView iv, Bitmap icon);
	
	 public void onError(ImageView iv);
}
