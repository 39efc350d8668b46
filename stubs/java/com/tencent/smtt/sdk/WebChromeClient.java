// Stand-in for com.tencent.smtt.sdk.WebChromeClient (the X5 browser engine): the platform WebChromeClient,
// handing the X5 overloads the platform's calls.
package com.tencent.smtt.sdk;

import android.os.Message;

public class WebChromeClient extends android.webkit.WebChromeClient {
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    @Override
    public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture,
            Message resultMsg) {
        return onCreateWindow((WebView) view, isDialog, isUserGesture, resultMsg);
    }
}
