/*
 * Shows an exam result read from Intent extras: score, time used, advice and title. tv_baohan is
 * shown only when isJudgeAll is "0". From there the user either opens the paper review or leaves
 * with result code 2000. onCreate must call initView before changeColor, because changeColor uses
 * the views that initView looks up. The Intent has to supply isJudgeAll and use_time, plus type
 * for the review button, since each is dereferenced or parsed directly.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

//考试成绩界面
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ExamGradeActivity extends BaseActivity implements View.OnClickListener{
	Button leftBtn;
	TextView title_text,exam_h,name,tv_usedtime,tv_score,tv_baohan,tv_yongshi,tv_advice,tv_looktext,fen;
	RelativeLayout  title_bar_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examgrade);
		initView();
		changeColor();
	}

	public void changeColor(){
		title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		tv_score.setTextColor(changeColorUtil.color());
		fen.setTextColor(changeColorUtil.color());
		ChangeColorUtil.BitmapDra(tv_looktext, changeColorUtil.color(),20);
		// When is_custom is "1", a custom exam_h.png replaces the exam_h view's background if
		// ChangeColorUtil can load it.
		if (SPFUtile.getSharePreferensFinals("is_custom", ExamGradeActivity.this).equals("1")) {
			changeiamge("exam_h",exam_h);
		}
	}
	/**
	 * The background is left unchanged when getPic returns null for the file.
	 */
	public void changeiamge(String iamge, View v){
		Bitmap bm=ChangeColorUtil.getPic(iamge+".png");
		BitmapDrawable bd= new BitmapDrawable(bm);
		if(ChangeColorUtil.getPic(iamge+".png")!=null){
			v.setBackground(bd);
		}
	}
	private void initView() {
		fen=(TextView)findViewById(R.id.fen);
		fen.setText("分");
		exam_h=(TextView)findViewById(R.id.exam_h);
		name=(TextView)findViewById(R.id.name);
		tv_looktext=(TextView)findViewById(R.id.tv_looktext);
		tv_looktext.setVisibility(View.VISIBLE);
		tv_looktext.setOnClickListener(this);
		tv_usedtime=(TextView)findViewById(R.id.tv_usedtime);
		title_text=(TextView)findViewById(R.id.title_text);
		tv_score=(TextView)findViewById(R.id.tv_score);
		tv_baohan=(TextView)findViewById(R.id.tv_baohan);
		tv_yongshi=(TextView)findViewById(R.id.tv_yongshi);
		tv_advice=(TextView)findViewById(R.id.tv_advice);
		if (getIntent().getStringExtra("isJudgeAll").equals("0")) {
			tv_baohan.setVisibility(View.VISIBLE);
		}else {
			tv_baohan.setVisibility(View.GONE);
		}
		// use_time must be whole seconds as text; null or non-numeric values throw
		// NumberFormatException here. Example: 3725 gives 3725/60/60=1, 3725/60%60=2 and
		// 3725%60=5, shown as "1 :2 :5" with no zero padding.
		int timeused=Integer.valueOf(getIntent().getStringExtra("use_time"));
		// seconds shown as hours :minutes :seconds
		tv_usedtime.setText((timeused/60/60)+" :"+(timeused/60%60)+" :"+(timeused%60));
		tv_score.setText(getIntent().getStringExtra("score"));
		title_text.setText("考试报告");
		tv_advice.setText(getIntent().getStringExtra("advice"));
		leftBtn=(Button)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		name.setText(getIntent().getStringExtra("title"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			Intent intent=new Intent();
			// Result code 2000 with an empty Intent goes back to the caller; the back key does the
			// same in onKeyDown.
			this.setResult(2000, intent);
			finish();
			break;
		case R.id.tv_looktext:
			Intent intent1=new Intent(this,PapersReviewActivity.class);
			intent1.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
			// The incoming extra is named examid but is forwarded under the key exam_id.
			intent1.putExtra("exam_id", getIntent().getStringExtra("examid"));
			intent1.putExtra("times", getIntent().getStringExtra("times"));
			startActivity(intent1);
			// With type "1" this screen stays beneath the review; any other type closes it.
			if (!getIntent().getStringExtra("type").equals("1")) {
				finish();
			}
			break;
		default:
			break;
		}
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent=new Intent();
			this.setResult(2000, intent);
			finish();
		}
		// Returns false for every key, so no key event is reported as consumed here.
		return false;
	}

}
