/*
 * Menu screen for a subject's practice and exam entries: each tap starts another screen and passes
 * on the subject_id extra, plus a type extra where the target needs one. The "type" extra sets the
 * mode. "1" shows the online-exam entry and one header image, any other value hides the entry, and
 * "2" also makes leaving return result code 1000. onResume asks ExamFirstPageasyn for the
 * subject's state each time the screen comes back. firstpage records whether a paper exists, which
 * decides whether the online-exam tap opens the exam or shows a toast.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.app.BaseOtherActivity;
import com.valletro.zgh.R;

public class TextSystenFragment  extends BaseOtherActivity implements android.view.View.OnClickListener
{

	private Button   leftBtn;
	RelativeLayout  relative_wrong,relative_postrecord,relative_collect,relative_proceed,relativemoni_test;
	TextView  title_text,tv_wrong,tv_proceed,tv_radio,tv_checkmore,tv_shortanswer,tv_collect,tv_postrecord,moni_test,tttt;
	LinearLayout  title_bar_layout;
	/**
	 * isHasPaper starts empty and only firstpage sets it, so a tap on the online-exam entry before
	 * the first response shows the no-paper toast.
	 */
	String  yizuo = "",isHasPaper="";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newtestsystem);
		initView();
		
	}

     @SuppressLint("NewApi")
	private void initView() 
     {
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getIntent().getStringExtra("title"));
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		tv_wrong =(TextView) findViewById(R.id.tv_wrong);
		tv_proceed =(TextView) findViewById(R.id.tv_proceed);
		tv_radio =(TextView) findViewById(R.id.tv_radio);
		tv_checkmore =(TextView) findViewById(R.id.tv_checkmore);
		tv_shortanswer =(TextView) findViewById(R.id.tv_shortanswer);
		tv_collect =(TextView) findViewById(R.id.tv_collect);
		tv_postrecord =(TextView) findViewById(R.id.tv_postrecord);
		moni_test =(TextView) findViewById(R.id.moni_test);
		tv_radio.setOnClickListener(this);
		tv_checkmore.setOnClickListener(this);
		tv_shortanswer.setOnClickListener(this);
		relative_wrong =(RelativeLayout) findViewById(R.id.relative_wrong);
		relative_wrong.setOnClickListener(this);
		relative_postrecord =(RelativeLayout) findViewById(R.id.relative_postrecord);
		relative_postrecord.setOnClickListener(this);
		relative_collect =(RelativeLayout) findViewById(R.id.relative_collect);
		relative_collect.setOnClickListener(this);
		relative_proceed =(RelativeLayout) findViewById(R.id.relative_proceed);
		relative_proceed.setOnClickListener(this);	
		relativemoni_test =(RelativeLayout) findViewById(R.id.relativemoni_test);
		relativemoni_test.setOnClickListener(this);	
		tttt =(TextView) findViewById(R.id.tttt);
	// The launcher must pass a "type" extra, because equals is called on it directly here, in
	// onClick and in onKeyDown.
	if(getIntent().getStringExtra("type").equals("1"))
	{
		relative_proceed.setVisibility(View.VISIBLE);
		tttt.setBackground(getResources().getDrawable(R.drawable.online_examtitle));
	}
	else
	{
		relative_proceed.setVisibility(View.GONE);
		tttt.setBackground(getResources().getDrawable(R.drawable.exam_helptitle));
	}
	
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.tv_radio://单选题
			Intent   intent=new Intent(TextSystenFragment.this,PostRadiochoicequestionActivity.class);
			intent.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
			startActivity(intent);
			break;
		case R.id.tv_checkmore://多选题
			Intent   intent1=new Intent(TextSystenFragment.this,PostCheckMoreActivity.class);
			intent1.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
			startActivity(intent1);
			break;
		case R.id.tv_shortanswer://简答题
			Intent   intent2=new Intent(TextSystenFragment.this,PostShortAnswerActivity.class);
			intent2.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
			startActivity(intent2);
			break;
		case R.id.leftBtn:
			// Only mode "2" sets result 1000; in other modes the activity finishes with the
			// default cancelled result.
			if(getIntent().getStringExtra("type").equals("2"))
     		{
     		 setResult(1000, new Intent());
     		}
     		finish();
			break;
		case   R.id.relative_collect:
			Intent   intentone=new Intent(TextSystenFragment.this,PostCollectActivity.class);
			// PostCollectActivity serves two entries: type "2" here and type "1" for the
			// wrong-question entry further down.
			intentone.putExtra("type", "2");
			intentone.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
			startActivity(intentone);
			break;
		case   R.id.relative_postrecord:
			Intent   intenttwo=new Intent(TextSystenFragment.this,PostPostRecordActivity.class);
			// The record screen receives this screen's own mode.
			intenttwo.putExtra("type", getIntent().getStringExtra("type"));
			intenttwo.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
			startActivity(intenttwo);
			break;
		case   R.id.relative_proceed: //在线考试
			// Only "1" from the latest firstpage opens the exam, which gets type "1" and this
			// screen's title.
			if(isHasPaper.equals("1"))
			{
				Intent printintent=new Intent(TextSystenFragment.this,PostProceedActivity.class);
				printintent.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
				printintent.putExtra("type", "1");
				printintent.putExtra("title", getIntent().getStringExtra("title"));
				startActivity(printintent);
			}
			else
			{
			Toast.makeText(TextSystenFragment.this, "暂无试卷", Toast.LENGTH_SHORT).show();
			}
			break;
		case   R.id.relative_wrong:
			Intent   intentthree=new Intent(TextSystenFragment.this,PostCollectActivity.class);
			intentthree.putExtra("type", "1");
			intentthree.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
			startActivity(intentthree);
			break;
		case R.id.relativemoni_test://模拟考试
			Intent   in=new Intent(TextSystenFragment.this,getPaperListActivity.class);
			in.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
			startActivity(in);
			break;
		}
		
	}
	
	
	
	 @Override
	    protected void onResume() 
	 {
		 super.onResume();
		 // Runs on every resume, not just on creation, so the paper state is refreshed after
		 // returning from a sub-screen.
		 new  ExamFirstPageasyn(TextSystenFragment.this).postHttp(
					application.getRequestQueue(), getIntent().getStringExtra("subject_id"));	
	 }
	 
	 
		public   void  firstpage(String isHasPaper,String is_wrong_ex)
		   {
			  // Only isHasPaper is kept from the response.
			  this.isHasPaper= isHasPaper;
			   
		   }
		
	 public void  leftimage(int id,TextView textview){
		 // Puts the drawable above the text at its intrinsic size.
		 textview.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(id), null, null);
	 }

	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event)
     {
         if (keyCode == KeyEvent.KEYCODE_BACK)
         {
             // Mirrors the left button: back finishes and sets result 1000 first in mode "2".
             if(getIntent().getStringExtra("type").equals("2"))
     		{
        		 setResult(1000, new Intent());
     		}
        		finish();
         }
         return false;
     }



	 
}
