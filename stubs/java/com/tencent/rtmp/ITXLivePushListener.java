// Stand-in for com.tencent.rtmp.ITXLivePushListener (the live SDK's pusher events).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
