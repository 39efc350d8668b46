// Stand-in for com.umeng.socialize.ShareAction (the Umeng sharing service, not to be had): a plain
// stand-in that keeps what was handed to it (platform, link, title, text, image) in ShareAction.shared
// and reports to the listener that the share started and succeeded.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** Every share that reached the service, oldest first. */
    public static final List<ShareAction> shared = new ArrayList<>();

    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    /**
     * Unlike Umeng, nothing is sent here: start and success are reported at once, and never an
     * error or cancel.
     */
    public void share() {
        shared.add(this);
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }
}
