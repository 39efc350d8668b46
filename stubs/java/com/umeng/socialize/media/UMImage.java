// Stand-in for com.umeng.socialize.media.UMImage (the Umeng sharing service): a share's image,
// given by its URL or as a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private String url;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image's URL, or null when it was given as a bitmap. */
    public String toUrl() {
        return url;
    }
}
