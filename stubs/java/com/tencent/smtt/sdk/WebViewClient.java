// Stand-in for com.tencent.smtt.sdk.WebViewClient (the X5 browser engine): the platform WebViewClient,
// handing the X5 overloads the platform's calls.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading((WebView) view, url);
    }
}
