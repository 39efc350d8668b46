/*
 * Shows one course or news item. onCreate binds the views, tints the title bar and posts
 * getCourseDetailasyn with the course_id, course_type and class_id extras. success stores the
 * model, reveals the content block, starts the comment request, adds a media player when a file
 * path exists, and loads the item's HTML into the WebView. getInfor rebuilds the comment list. The
 * list is fetched again after returning from the comment screen or after a delete, and likes are
 * forwarded to the current PingLunUtil. Leaving by the back key or the left button returns result
 * code 1 with course_status "2" and the caller's position.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valletro.asyn.getCourseDetailasyn;
import com.valletro.asyn.getFirstCommentasyn;
import com.valletro.homefragment.PingLunCommentActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.KeChengMediaPlayUtils;
import com.valletro.util.PingLunUtil;
import com.valletro.zgh.R;
import com.umeng.share.util.ShareDialogUtil;

import java.util.List;

/***
 * 新闻
 */
public class NewWebViewtActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout title_bar_layout;//标题栏布局
    private Button leftBtn;//左侧按钮
    private WebView webView;
    private ProgressBar progressBar;
    TextView new_title, new_clicknum, new_date;
    ScrollView scrollview;
    /**
     * new_linear holds the article content and is made visible in success. video receives the
     * player view when the item has media.
     */
    LinearLayout new_linear, pl_linear, video;//pl_linear 评论列表
    TextView comment_tv;//我要评论
    CourseDetailModel viewModel;//课程信息
    private TextView textview_share;//分享按钮
    PingLunUtil lunUtil;//评论工具类
    KeChengMediaPlayUtils chengMediaPlayUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcwebview);

        initView();
        // Must run after initView, because it styles comment_tv, which initView looks up.
        changeColor();
        typeActivity();

    }

    public void typeActivity() {
        // The intent extras are passed through unchanged, so a missing extra arrives as null.
        new getCourseDetailasyn(this).postHttp(application.getRequestQueue(),
                getIntent().getStringExtra("course_id"),
                getIntent().getStringExtra("course_type"), getIntent().getStringExtra("class_id"));
    }

    /**
     * 改变颜色
     */
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        // changeColorUtil is not declared here, so it comes from BaseActivity and supplies the
        // shared theme color.
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        ChangeColorUtil.BitmapDra(comment_tv, ContextCompat.getColor(this, R.color.background),
                DensityUtil.dip2px(this, 5));
    }


    private void initView() {
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        scrollview.setFocusable(false);
        pl_linear = (LinearLayout) findViewById(R.id.pl_linear);
        new_linear = (LinearLayout) findViewById(R.id.new_linear);
        comment_tv = (TextView) findViewById(R.id.comment_tv);
        comment_tv.setOnClickListener(this);
        video = (LinearLayout) findViewById(R.id.video);
        new_title = (TextView) findViewById(R.id.new_title);
        new_clicknum = (TextView) findViewById(R.id.new_clicknum);
        new_date = (TextView) findViewById(R.id.new_date);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        // Turns the generic left title-bar button into a visible back arrow.
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.sender_list_progress);
        webView = (WebView) findViewById(R.id.sender_list_webview);
        webView.setFocusable(false);
        // No click listener is set here. success adds one only when the item allows sharing.
        textview_share = (TextView) findViewById(R.id.textview_share);


    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initData(String url) {//content
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21. MIXED_CONTENT_ALWAYS_ALLOW lets an https
        // page load http sub-resources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.loadUrl("http://www.webportal.example/app/" + url);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the link in the same view keeps navigation inside this
            // WebView and builds the history used by the back-key handler.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN is handled, so one press steps back one page. With no history
                // it returns false and the activity's own back handling runs.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {  //表示按返回键 时的操作

                    webView.goBack();   //后退

                    return true;    //已处理
                }
                return false;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides, and any lower value shows it again, for example when a
                // followed link starts loading.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {

                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }
        });
    }

    /**
     * Every back press routes through finishActivity so the caller gets a result. The method still
     * returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return false;
    }

    public void finishActivity() {
        Intent intent = new Intent();
        // Result code 1 echoes the caller's position with course_status "2", letting the caller
        // update that row.
        intent.putExtra("course_status", "2");
        intent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finishActivity();
                break;
            case R.id.comment_tv://我要评论
                Intent intent1 = new Intent(this, PingLunCommentActivity.class);
                intent1.putExtra("course_id", getIntent().getStringExtra("course_id"));
                intent1.putExtra("class_id", getIntent().getStringExtra("class_id"));
                // An empty comment_id is sent for a new top-level comment. Request code 1 is
                // matched in onActivityResult to reload the list.
                intent1.putExtra("comment_id", "");
                startActivityForResult(intent1, 1);
                break;
            case R.id.textview_share://分享
                share();
                break;

        }
    }

    public void success(CourseDetailModel viewModel) {
        this.viewModel = new CourseDetailModel();
        // The second assignment replaces the fresh instance with the delivered model, which
        // share() later reads.
        this.viewModel = viewModel;
        new_linear.setVisibility(View.VISIBLE);
        // Comments are requested only after the detail has loaded.
        asynPinglun();
        // The player is created only for a non-empty file path. Its URL is the media prefix plus
        // that path, and its view is appended to the video container.
        if (!TextUtils.isEmpty(viewModel.getFilepath())){
            video.setVisibility(View.VISIBLE);
            chengMediaPlayUtils=new KeChengMediaPlayUtils(NewWebViewtActivity.this,"http://media.webportal.example/" + viewModel.getFilepath(),viewModel.getCourse_id());
            video.addView(chengMediaPlayUtils.getView());
        }
         initData(viewModel.getContent());
        new_title.setText(viewModel.getTitle());
        new_clicknum.setText("阅读：" + viewModel.getClicknum());
        new_date.setText(viewModel.getDate());

        // The share button appears and becomes clickable only when show_share equals "1".
        if (viewModel.getShow_share().equals("1")) {
            textview_share.setVisibility(View.VISIBLE);
            textview_share.setOnClickListener(this);
            textview_share.setBackgroundResource(R.drawable.jxglq_share);
        }

    }

    @Override
    protected void onPause() {
        // Pausing here stops playback whenever the activity leaves the foreground.
        if (chengMediaPlayUtils!=null){
            chengMediaPlayUtils.pausePlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is released first. Then the WebView's clients are detached, JavaScript is
        // turned off, and the cache is cleared, with true also removing disk files.
        if (chengMediaPlayUtils!=null) {
            chengMediaPlayUtils.onFinish();
        }
        if (webView != null) {

            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);

        }

        super.onDestroy();

    }

    public void share() {
        // Share is ignored until success has stored the detail model.
        if (viewModel == null) {
            return;
        }
        ShareDialogUtil.shareDialog(NewWebViewtActivity.this, viewModel.getShare_content(),
                "http://www.webportal.example/app/" + viewModel.getShare_url(),
                viewModel.getShare_title(),
                viewModel.getShare_img());
    }

    /**
     * 评论列表
     */
    public void asynPinglun() {
        // Appending "" turns a missing course_id extra into the string "null" rather than a null
        // argument.
        new getFirstCommentasyn(this).postHttp(application.getRequestQueue(),
                getIntent().getStringExtra("course_id") + "",
                "1",
                "1",
                getIntent().getStringExtra("class_id"),
                "5");
    }

    public void getInfor(List<getDiscussDetailModel> list) {
        // Old comment views are cleared before the new list is added. Replacing lunUtil makes
        // dianzhan act on the newest list.
        pl_linear.removeAllViews();
        lunUtil = new PingLunUtil(this, list, application.getRequestQueue(), getIntent().getStringExtra("course_id"),
                getIntent().getStringExtra("class_id"), "1");
        pl_linear.addView(lunUtil.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return for request code 1 reloads the comments, whatever the resultCode.
        if (requestCode == 1) {//评论
            asynPinglun();
        }
    }

    /**
     * Like updates are dropped until the comment list has been built once.
     */
    public void dianzhan(String id, String status) {
        if (lunUtil != null) {
            lunUtil.dianzhan(id, status);
        }
    }

    /**
     * position is not used. A delete reloads the whole comment list.
     */
    public void delSuccess(int position) {
        asynPinglun();
    }

    /**
     * Closes without calling setResult, unlike finishActivity.
     */
    public void errorinfer1() {
        finish();
    }
}
