/*
 * Hosts a web page, whose URL comes from the launching Intent's "url" extra, and lets that page
 * open a share dialog through a JavaScript bridge. Page script calls AndroidToast.share_app, and
 * dialog stores the four share values in fields. A worker thread then posts message 1 to handler,
 * which opens ShareDialogUtil's dialog on the main thread only when all four values are non-empty.
 * The Back key steps back through web history while any exists, and a progress bar tracks page
 * loading.
 */
package com.valletro.myfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.zgh.R;
import com.umeng.share.util.ShareDialogUtil;

public class ShareAppActivity extends BaseActivity implements View.OnClickListener {
    private Button leftBtn;
    private TextView title;
    private RelativeLayout title_bar_layout;

    private ProgressBar progressBar;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        initView();
        changeColor();
    }

    public void changeColor(){
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("分享APP");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.sender_list_progress);
        webView = (WebView) findViewById(R.id.sender_list_webview);
        // Renders the WebView in a software layer instead of a hardware-accelerated one.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initData();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "NewApi"})
    private void initData() {
        // The page address is whatever the launcher put in the "url" extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes an AndroidToast instance to page script under the global name "AndroidToast".
        // Only methods marked @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new AndroidToast(), "AndroidToast");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View webview, int keyCode, KeyEvent event) {
                // 按返回键时在网页内后退
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }
    /**
     * Page script passes share_app arguments in the order imgUrl, descContent, shareTitle,
     * lineLink. This differs from the order in which ShareDialogUtil.shareDialog receives them.
     */
    public class AndroidToast {
        @JavascriptInterface
        public void share_app(String imgUrl,String descContent,String shareTitle,String lineLink){
            dialog(imgUrl,descContent,shareTitle,lineLink);
        }
    }

    /**
     * Share values written by dialog and read later by handler on the main thread. Each call
     * overwrites the previous set.
     */
    String descContent,lineLink,shareTitle,imgUrl;
    public void dialog(String imgUrl,String descContent,String shareTitle,String lineLink){
        this.descContent = descContent;
        this.shareTitle = shareTitle;
        this.lineLink = lineLink;
        this.imgUrl = imgUrl;
        // The values reach handler through a message instead of being used here directly. handler
        // is created as a field while the activity is built on the UI thread, so handleMessage
        // runs there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // If any of the four values is empty, the message is dropped and no dialog
                // appears.
                if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(descContent) && !TextUtils.isEmpty(lineLink) && !TextUtils.isEmpty(shareTitle)){
                    ShareDialogUtil.shareDialog(ShareAppActivity.this, descContent, lineLink, shareTitle, imgUrl);
                }

            }
        }
    };
    @Override
    protected void onDestroy() {
        // Stops any pending load and clears the shown content before the reference is dropped and
        // the activity is torn down.
        if (webView != null) {
            webView.stopLoading();
            webView.clearView();
        }
        webView = null;
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
        }
    }
}
