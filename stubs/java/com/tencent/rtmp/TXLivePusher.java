// Stand-in for com.tencent.rtmp.TXLivePusher (the live SDK's camera pusher, a device): it keeps the push
// address and camera state, and reports to its listener, on the main thread, the events a real push
// sends: the camera opens with the preview, the connection and the push begin with startPusher.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config;
    private String url;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setRenderRotation(int rotation) {
    }

    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        this.url = url;
        report(TXLiveConstants.PUSH_EVT_CONNECT_SUCC);
        report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN);
        return 0;
    }

    /**
     * The SDK opens the camera and previews into the view; here only the event is reported.
     */
    public void startCameraPreview(TXCloudVideoView view) {
        report(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC);
    }

    public void stopCameraPreview(boolean clear) {
    }

    public void stopPusher() {
        url = null;
    }

    public boolean isPushing() {
        return url != null;
    }

    public void switchCamera() {
        config.frontCamera = !config.frontCamera;
    }

    private void report(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(event, new Bundle());
                }
            }
        });
    }
}
