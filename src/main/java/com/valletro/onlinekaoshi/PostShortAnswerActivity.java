/*
 * Short-answer practice screen. It requests a type "3" question for the subject_id extra on start
 * and again on each Next, and PostRadiochoicequesttionasyn calls back join_short with the question
 * or joinstring with a server message. The Sure button sends the typed answer through
 * CommitPracQuesasyn, and commit_short switches the view to the answered state with the analysis
 * text. The collect button toggles the question's collected state on the server with
 * CollectOperateasyn, tracked locally in flag. Leaving by the back key or the left button finishes
 * with result code 1000.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.BaseActivity;
import com.valletro.model.GetPracQuesBean;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PostShortAnswerActivity extends BaseActivity implements View.OnClickListener{
	Button leftBtn;
	Button rightBtnfour;
	TextView title_text,tv_consultanswer,tv_short_next,tv_short_number,tv_short_sure,tv_short_content,tv_short_rightanswer;
	EditText et_my_content;
	int []image_id ={R.drawable.yisc_tao,R.drawable.sc_two};
	 ImageView imageview;
	/**
	 * True while the current question counts as collected. It decides whether the next tap on
	 * rightBtnfour sends "0" and shows the uncollected icon, or sends "1" and shows the collected
	 * one.
	 */
	boolean flag=false;
	LinearLayout  linear,linearlayout;
	String   analysis_content,qstid;
	TextView tv_no;
	/**
	 * Set to "2" when a question is loaded and to "1" once the answer view is shown.
	 */
	String sure="";
	View gone_view;
	ScrollView sl;
	String  isLastQues;
	int n=0;
	private RelativeLayout title_bar_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postshortanswer);

		initView();
		 changeColor();
		 
	}
	public void changeColor()
	{
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		// Runs after initView because tv_short_sure and tv_short_next must already be looked up;
		// changeColorUtil comes from the base class.
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		ChangeColorUtil.BitmapDra(tv_short_sure, changeColorUtil.color(), 15);
		ChangeColorUtil.BitmapDra(tv_short_next, changeColorUtil.color(), 15);
	}
	private void initView() {
		// The request is queued before the views are looked up; Volley delivers its callbacks
		// later on the main thread, after initView has finished.
		new PostRadiochoicequesttionasyn(PostShortAnswerActivity.this).postHttp(
				application.getRequestQueue(), getIntent().getStringExtra("subject_id"), "3",PostShortAnswerActivity.this);
		imageview  =(ImageView) findViewById(R.id.imageview);
		sl  =(ScrollView) findViewById(R.id.sl);
		tv_no  = (TextView) findViewById(R.id.tv_no);
		gone_view  =  findViewById(R.id.gone_view);
		linearlayout  =(LinearLayout) findViewById(R.id.linearlayout);
		rightBtnfour= (Button) findViewById(R.id.rightBtnfour);
		rightBtnfour.setVisibility(View.VISIBLE);
		rightBtnfour.setOnClickListener(this);
		title_text= (TextView) findViewById(R.id.title_text);
		title_text.setText("简答");
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_short_number =(TextView) findViewById(R.id.tv_short_number);
		tv_short_content =(TextView) findViewById(R.id.tv_short_content);
		tv_short_sure =(TextView) findViewById(R.id.tv_short_sure);
		tv_short_rightanswer =(TextView) findViewById(R.id.tv_short_rightanswer);
		tv_short_next =(TextView) findViewById(R.id.tv_short_next);
		tv_consultanswer=(TextView) findViewById(R.id.tv_consultanswer);
		et_my_content=(EditText) findViewById(R.id.et_my_content);
		tv_short_sure.setOnClickListener(this);
		et_my_content.setOnClickListener(this);
		tv_short_next.setOnClickListener(this);
		linear=(LinearLayout) findViewById(R.id.linear);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and the left button both finish with result code 1000, so the caller can treat them
		// the same way.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {		
			  setResult(1000);
		        finish();

		    }
		    return false ;	

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_my_content:
			et_my_content.setCursorVisible(true);
			
			break;
		case R.id.leftBtn:
			 setResult(1000);
		        finish();
			
			break;
			 case R.id.rightBtnfour:
			 if (flag)
			 {
			 new CollectOperateasyn(this).postHttp(
			 application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, "0");
			 leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
			 flag=false;
			 }
			 else
			 {
			 new CollectOperateasyn(this).postHttp(
			 application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, "1");
			 leftimagetwo(R.drawable.new_examscy,rightBtnfour);
			 flag=true;
			 }
			 break;
			 
			 case R.id.tv_short_next:
				 // Next resets the screen to the unanswered state before asking for a new
				 // question. It clears the answer, shows Sure, hides the analysis and assumes not
				 // collected until join_short reads is_collect.
				 et_my_content.setText("");
				 flag=false;
				 leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
				 tv_consultanswer.setVisibility(View.GONE);
					tv_short_sure.setVisibility(View.VISIBLE);
					tv_short_next.setVisibility(View.GONE);
					tv_short_rightanswer.setVisibility(View.GONE);
					tv_short_rightanswer.setText("");
					new PostRadiochoicequesttionasyn(PostShortAnswerActivity.this).postHttp(
							application.getRequestQueue(), getIntent().getStringExtra("subject_id"), "3",PostShortAnswerActivity.this);	
					break;
					
					case R.id.tv_short_sure:
						 // Sends the current qstid with the typed text as is, an empty answer
						 // included.
						 new     CommitPracQuesasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, et_my_content.getText().toString(),this);
						 break;
		default:
			break;
		}
		
	}

	public void join_shortsc() {
		
	}
	public void join_short(GetPracQuesBean bean)
	{
		sure="2";
		isLastQues=bean.getIsLastQues();
		// The DialogLeader guide appears only while the "postradio" preference is empty; saving
		// "true" right after stops it showing again for later questions or launches.
		if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("postradio", this)))
		   {
			new DialogLeader(1,PostShortAnswerActivity.this,"0","100").show();
			HashMap<String, String> hashMap=new HashMap<String, String>();
			hashMap.put("postradio", "true");
			SPFUtile.saveSharePreferensFinals(hashMap, this);
		   }	
		 sl.setVisibility(View.VISIBLE);
		 tv_no.setVisibility(View.GONE);
		 rightBtnfour.setVisibility(View.VISIBLE);
		 tv_short_content.setText(bean.getQstdesc().toString());
		 analysis_content=bean.getAnalysis().toString();    //解析
		 qstid=bean.getQstid().toString();
		 // Any is_collect other than "0" shows the collected icon. That includes an empty string,
		 // which optString gives when the field was missing.
		 if("0".equals(bean.getIs_collect()))                                                      //是否收藏
		 {
			 leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
			 flag=false;
		 }
		 else
		 {
			 leftimagetwo(R.drawable.new_examscy,rightBtnfour);
			 flag=true;
		 }
		 // isLastQues "1" marks the end of a round; the dialog appears over the question that was
		 // just loaded, which stays displayed.
		 if(isLastQues.equals("1"))
		 {
			 dialogs();
		 }
		 // A whitespace-only qstpic counts as no picture. Otherwise the relative path is appended
		 // to the image host and loaded with the application's display options.
		 if(TextUtils.isEmpty(Util.removeBlanks(bean.getQstpic())))
		  {
		  imageview.setVisibility(View.GONE);
		  }
		  else
		  {
		  imageview.setVisibility(View.VISIBLE);

		  ImageLoader.getInstance().displayImage(
		  "http://images.example/"+bean.getQstpic(), imageview, application.getOptions(),
		  null);
		  }
		
	}
	
	public void commit_short(String et_my_content, String analysis_content) {
		tv_consultanswer.setVisibility(View.VISIBLE);
		tv_short_sure.setVisibility(View.GONE);
		tv_short_next.setVisibility(View.VISIBLE);
		tv_short_rightanswer.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(analysis_content))
		{
			tv_short_rightanswer.setText("暂无解析");
		}
		else
		{
			tv_short_rightanswer.setText(analysis_content);
		}
		sure="1";
	}
	
	public	void  joinstring(String string)
	  {
		  // Replaces the question area with the server message and hides the collect button.
		  // join_short makes sl visible again but not linearlayout.
		  linearlayout.setVisibility(View.GONE);
		  sl.setVisibility(View.GONE);
		  tv_no.setVisibility(View.VISIBLE);
		  tv_no.setText(string);
		  rightBtnfour.setVisibility(View.GONE);
	  }
	 public void dialogs() {
	final		AlertDialogBase dialog = new AlertDialogBase(this, 0.8, -1.0);
		dialog.setTitle("提示");
		dialog.setMessage("此类型练习题做完了，新的一轮已经开始!");
		  dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setOK("确定");
		dialog.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				dialog.dismiss();
			}
		});

	}
	public void  leftimagetwo(int id,Button but){
		 // The icon is given 22 dp square bounds and set as the button's background.
		 Drawable drawable = getResources().getDrawable(id);
		 drawable.setBounds(0, 0,DensityUtil.dip2px(PostShortAnswerActivity.this, 22), DensityUtil.dip2px(PostShortAnswerActivity.this, 22));
		 but.setBackground(drawable);
	 }

}
