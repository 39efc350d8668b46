// Stand-in for com.tencent.rtmp.TXLivePushConfig (the live SDK's pusher settings): keeps what it is given.
package com.tencent.rtmp;

public class TXLivePushConfig {
    int homeOrientation;
    boolean frontCamera = true;

    public void setHomeOrientation(int homeOrientation) {
        this.homeOrientation = homeOrientation;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
