/*
 * Shows a titled page in an X5WebView, taking the title and address from the "title" and "url"
 * intent extras. onCreate binds the views first and then configures and loads the web view in
 * initData, which needs the fields that initView bound; the title bar is tinted last. Followed
 * links and window-open requests all end up in the single main view. The hardware back key walks
 * that view's history before it leaves the activity. onDestroy stops loading and drops the view
 * reference.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.util.ChangeColorUtil;
import com.valletro.viewutil.X5WebView;
import com.valletro.zgh.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout title_bar_layout;
	ChangeColorUtil changeColorUtil;
    private TextView title_text;
    private Button leftBtn;
    private Button rightBtn;
    /**
     * Kept so that the anonymous clients below can reach the activity; the redirect in the
     * new-window client checks it before loading.
     */
    Activity activity;

	private X5WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview2);
        activity = this;
        initView();
        initData();
        changeColer();
    }
    
    
    @SuppressLint("NewApi")
	public void changeColer(){
    	title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
    	changeColorUtil = new ChangeColorUtil(this);
    	title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        title_text = findViewById(R.id.title_text);
        leftBtn = findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        rightBtn = findViewById(R.id.rightBtn);
        // Only the left back button is visible. The right button is hidden but still gets this
        // listener, and onClick ignores it.
        rightBtn.setVisibility(View.GONE);
        rightBtn.setOnClickListener(this);
        webView = (X5WebView) findViewById(R.id.sender_list_webview);
    	webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @SuppressLint("NewApi")
	private void initData() {
    	
        title_text.setText(getIntent().getStringExtra("title"));
        // Mixed-content mode exists only from API 21, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= 21) {
        	webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Multiple-window support has to be on for onCreateWindow below to be called when a page
        // opens a new window.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.setWebViewClient(new WebViewClient() { 
        	@Override  
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
               // Loading the url in the same view and returning true keeps every followed link
               // inside this activity instead of handing it to another app.
               view.loadUrl(url);
               return true;  
        	} 
        }); 
        webView.setWebChromeClient(new WebChromeClient(){  
            @Override  
            public boolean onCreateWindow(WebView view, boolean isDialog,  
                    boolean isUserGesture, Message resultMsg) {  
            	
                // Pages requested as new windows are loaded in the main view
                X5WebView newWebView = new X5WebView(activity);  
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;  
                newWebView.setWebChromeClient(new WebChromeClient());  
                // The temporary view is never added to the layout. Its client catches the first
                // navigation of the new window and forwards that url to the main webView.
                newWebView.setWebViewClient(new WebViewClient(){  
                    @Override  
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                       if(activity != null){
                          webView.loadUrl(url);
                       }
                       return true;  
                    }  
                });  
                // Handing the new view back through the transport and sending the message
                // completes the window request; returning true tells the engine that a window was
                // supplied.
                transport.setWebView(newWebView);  
                resultMsg.sendToTarget();  
  
                return true;  
            }  
        });
        webView.setOnKeyListener(new View.OnKeyListener() {		
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {	
				// Only key-down is handled, so one press moves back one page. Returning false when
				// there is no history lets the normal back handling close the activity.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (webView.canGoBack()) {
						webView.goBack();
						return true;
					}
				}
				return false;
			}
		});
        
    }
    
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.clearView();
        }
        webView = null;
        super.onDestroy();
    }

    
	@Override
	public void onClick(View v) {
		// leftBtn is the only id handled here, so a click closes the page.
		if(v.getId()==R.id.leftBtn){
			finish();
		}
	}
}
