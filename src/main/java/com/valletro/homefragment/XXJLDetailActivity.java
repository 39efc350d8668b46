/*
 * Shows one study-exchange post with its comments, likes and optional sharing, keyed by the
 * "exchange_id" intent extra. onCreate binds the views and starts the detail request; getValue
 * later fills the header, comment list and embedded page and records the like state in
 * isclickgoods. Clicks drive the rest. The comment button posts text with AddCommentXXJLasyn, and
 * sucess appends the comment that comes back. The like icon sends the opposite state with
 * AddClickGoodsasyn, and dianzhan redraws it. The bar under the post swaps between the prompt row
 * (cytl_rl) and the input row (commentLinear), and the keyboard is shown or hidden to match.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.ExchangeDetailAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.AddClickGoodsasyn;
import com.valletro.asyn.AddCommentXXJLasyn;
import com.valletro.asyn.getDiscussDetailasyn;
import com.valletro.model.ExchangeDetailModel;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;
import com.umeng.share.util.ShareDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class XXJLDetailActivity extends BaseActivity implements View.OnClickListener{
	Button leftBtn;
	private TextView textview_share;
	TextView title_text,tv_wendadetail_title,content,canyutaoluns,creattime;
	WebView webview;
	EditText commentEdit;
	Button commentButton;
	ImageView wendadetail_image,dianzhan_iv;
	LinearLayout commentLinear;
	RelativeLayout cytl_rl;
	NoScrollListView wendadetali_listview;
	ExchangeDetailAdapter adapter;
	/**
	 * getValue replaces this list wholesale with the detail's comment list, so afterwards it and
	 * entity.getCommentList() are the same list object.
	 */
	List<ExchangeDetailModel.CommentList> list = new ArrayList<ExchangeDetailModel.CommentList>();
	RelativeLayout title_bar_layout;
	 @SuppressLint("HandlerLeak")
	    private Handler handlers = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            if (msg.what == 100) {
	    			commentLinear.setVisibility(View.VISIBLE);
	    			cytl_rl.setVisibility(View.GONE);
	    			onFocusChange(true);
	    			commentEdit.setFocusable(true);
	    			commentEdit.requestFocus();
	    	}
	    } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the window resizes when the keyboard opens so the
		// comment row stays above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_caisiwendadetail);
		initView();
		// The screen shows only its static parts until getValue receives the post detail.
		new getDiscussDetailasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("exchange_id"));
		changeColer();
	}
	public void changeColer(){
		// changeColorUtil is not declared in this class, so it comes from BaseActivity.
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	private void initView() {	
		textview_share = (TextView)findViewById(R.id.tv_post_name);
		webview = (WebView) findViewById(R.id.webview);
		title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
		dianzhan_iv = (ImageView) findViewById(R.id.dianzhan_iv);
		dianzhan_iv.setOnClickListener(this);
		canyutaoluns = (TextView) findViewById(R.id.tv_canyutaoluns);
		canyutaoluns.setOnClickListener(this);
		cytl_rl = (RelativeLayout) findViewById(R.id.cytl_rl);
		commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		commentButton = (Button) findViewById(R.id.commentButton);
		commentButton.setOnClickListener(this);
		tv_wendadetail_title = (TextView) findViewById(R.id.tv_wendadetail_title);
		creattime = (TextView) findViewById(R.id.creattime);
		title_text = (TextView) findViewById(R.id.title_text);
		wendadetail_image = findViewById(R.id.wendadetail_image);
		content = (TextView) findViewById(R.id.content);
		title_text.setText("学习交流");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		wendadetali_listview = (NoScrollListView) findViewById(R.id.pinglun_list);
		wendadetali_listview.setFocusable(false);
		wendadetali_listview.setDividerHeight(0);
		// The adapter starts with the empty list; reloadData swaps in the real comments later.
		adapter = new ExchangeDetailAdapter(this, list);
		wendadetali_listview.setAdapter(adapter);
	}
	/**
	 * Holds the trimmed text captured by isEditEmply; publishComment sends whatever is stored
	 * here.
	 */
	private String comment = "";
	private void publishComment(){
		new AddCommentXXJLasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("exchange_id"), comment);
	}
	/**
	 * Holds the "0" or "1" reported with the detail. It is empty until getValue runs, so a tap on
	 * the like icon sends nothing before then.
	 */
	String isclickgoods = "";
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentButton:
			// isEditEmply returns true when there is text, and it has already saved and cleared
			// that text, so the post goes out with the saved comment.
			if (isEditEmply()) {
				publishComment();
				commentLinear.setVisibility(View.GONE);
				cytl_rl.setVisibility(View.VISIBLE);
				onFocusChange(false);
			}
			break;
		case R.id.tv_canyutaoluns:
			cytl_rl.setVisibility(View.GONE);
			commentLinear.setVisibility(View.VISIBLE);
			onFocusChange(true);
			commentEdit.setFocusable(true);
			commentEdit.requestFocus();
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.tv_post_name:
			share();
			break;
		case R.id.dianzhan_iv:
			// Sends the opposite of the current state: "0" sends "1" and "1" sends "0". The icon
			// and isclickgoods change only when dianzhan is called, not here.
			if(isclickgoods.equals("0")){
				 new AddClickGoodsasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("exchange_id"),"1");
			}else if(isclickgoods.equals("1")){
				 new AddClickGoodsasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("exchange_id"),"0");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Starts as an empty model, so share before getValue passes the model's defaults. sucess also
	 * appends to this object's comment list.
	 */
	ExchangeDetailModel entity = new ExchangeDetailModel();
	public void share(){
		ShareDialogUtil.shareDialog(this, entity.getShare_content(), "http://www.portal.example/app/"+entity.getShare_url(), entity.getShare_title(), entity.getShare_img());
	}
	private void onFocusChange(final boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) commentEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
				}
			}

		}, 100L);
	}
	private boolean isEditEmply() {
		// Despite its name, this returns true when the trimmed text is non-empty. As a side effect
		// it stores the text in comment and clears the field, so it must run before
		// publishComment. Whitespace-only input counts as empty and shows a toast instead.
		comment = commentEdit.getText().toString().trim();
		if (comment.equals("")) {
			Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			commentEdit.setText("");
			return true;
		}

	}
	@SuppressLint("NewApi")
	public void getValue(ExchangeDetailModel entity){
		// A null or empty avatar path falls back to the default picture; otherwise the path is
		// appended to the media host.
		if (!TextUtils.isEmpty(entity.getExchangeInfo().getMemimg())) {
			ImageLoader.getInstance().displayImage(
					"http://media.portal.example/" + entity.getExchangeInfo().getMemimg(), wendadetail_image,
					application.getOptions(), null);
        } else {
        	wendadetail_image.setImageResource(R.drawable.moren_touxiang);
        }
		this.entity = entity;
		// From here on, list, this.entity's comment list and the adapter's data share one object,
		// which sucess relies on when it appends.
		list = entity.getCommentList();
		adapter.reloadData(list);
		// The share label gets its click listener only here, so unless show_share is "1" this
		// method never makes it visible or clickable.
		if(entity.getShow_share().equals("1")){
			textview_share.setVisibility(View.VISIBLE);
			textview_share.setOnClickListener(this);
			textview_share.setBackgroundResource(R.drawable.jxglq_share);
		}
		creattime.setText(entity.getExchangeInfo().getCreatetime());
		tv_wendadetail_title.setText(entity.getExchangeInfo().getMemname());
		content.setText(entity.getExchangeInfo().getTitle());
		isclickgoods = entity.getExchangeInfo().getIsclickgoods();
		if(entity.getExchangeInfo().getIsclickgoods().equals("1")){
			dianzhan_iv.setBackgroundResource(R.drawable.dianzhanhou);
		}else{
			dianzhan_iv.setBackgroundResource(R.drawable.bac_zhan);
		}
		WebSettings settings = webview.getSettings();	

        if (Build.VERSION.SDK_INT >= 21) {
        	settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }	
		// The post body is a page path relative to the app site, loaded into the embedded web
		// view.
		webview.loadUrl("http://www.portal.example/app/"+entity.getContent());
		webview.requestFocus();
		webview.setWebViewClient(new WebViewClient() {
			@Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
           // Followed links open inside the same web view.
           view.loadUrl(url);
           return true;  
			}  
        });
		webview.setOnKeyListener(new View.OnKeyListener() {		
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {	
				// The back key steps through the web view's history first; only when there is none
				// does it return false and let the activity close.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (webview.canGoBack()) {
						webview.goBack();
						return true;
					}
				}
				return false;
			}
		});
	}
	/**
	 * Stores the new state and redraws the icon, so the next tap on the icon sends the opposite
	 * value.
	 */
	public void dianzhan(String goods){
		isclickgoods = goods;
		if(goods.equals("1")){
			dianzhan_iv.setBackgroundResource(R.drawable.dianzhanhou);
		}else{
			dianzhan_iv.setBackgroundResource(R.drawable.bac_zhan);
		}
	}
	public void sucess(ExchangeDetailModel entity){
		// Appends the posted comment to the list already on screen and reloads the adapter, so no
		// new detail request is needed.
		this.entity.getCommentList().add(entity.getCommentDetail());
		list = this.entity.getCommentList();
		adapter.reloadData(list);
	}
}
