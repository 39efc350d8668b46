// Stand-in for com.tencent.rtmp.TXLivePlayer (the live SDK's player, a decoder and renderer): it reports
// to its listener, on the main thread, the events a real player sends: the play begins; a VOD stream
// (play types 2 to 4) reports its progress each second, follows pause, resume and seek, and ends.
// There is no media to measure, so every VOD stream plays as one of DURATION seconds.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    static final int DURATION = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean started;
    private boolean playing;
    private boolean vod;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (position >= DURATION) {
                stopPlay(true);
                report(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                return;
            }
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position++);
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION, DURATION);
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            handler.postDelayed(this, 1000);
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK's player renders into this view.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (!url.matches("(rtmp|https?)://.+")) {
            return -2;
        }
        stopPlay(true);
        started = true;
        playing = true;
        vod = type >= 2 && type <= 4;
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        if (vod) {
            handler.post(tick);
        }
        return 0;
    }

    /**
     * clear is ignored here; the SDK's stopPlay uses it to clear the last frame from the view.
     */
    public int stopPlay(boolean clear) {
        handler.removeCallbacks(tick);
        started = false;
        playing = false;
        position = 0;
        return 0;
    }

    public void pause() {
        handler.removeCallbacks(tick);
        playing = false;
    }

    public void resume() {
        if (started && !playing) {
            playing = true;
            if (vod) {
                handler.post(tick);
            }
        }
    }

    public int seek(int time) {
        position = time;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void report(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(event, param);
        }
    }
}
