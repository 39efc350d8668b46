/*
 * Shows all comments for a course and lets the user add a new one. onCreate builds the views and
 * requests the comments through getFirstCommentasyn, which hands the list back through getInfor.
 * getInfor replaces the container's content with a freshly built PingLunUtil view. Tapping the
 * comment prompt opens PingLunCommentActivity for a result. Any return from that screen, and any
 * deletion, triggers a full reload. Likes are routed through dianzhan to the PingLunUtil currently
 * held in lunUtil.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.asyn.getFirstCommentasyn;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.util.PingLunUtil;
import com.valletro.zgh.R;

import java.util.List;

public class QuanBuPingLunActivity extends BaseActivity implements View.OnClickListener{
	Button leftBtn;
	TextView title_text;
	TextView pinglun;
	LinearLayout linear;
	PingLunUtil lunUtil;
	private RelativeLayout title_bar_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quanbupinglun);
		initView();
		changeColor();
		asynComment();
	}
	public void changeColor(){
		title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	@SuppressLint("NewApi")
	private void initView() {
		pinglun=(TextView)findViewById(R.id.pinglun);
		pinglun.setOnClickListener(this);
		pinglun.setVisibility(View.VISIBLE);
		linear=(LinearLayout)findViewById(R.id.linear);
		leftBtn=(Button)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("评论");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.pinglun:
			Intent intent=new Intent(QuanBuPingLunActivity.this,PingLunCommentActivity.class);
			intent.putExtra("course_id", getIntent().getStringExtra("course_id"));
			intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
			intent.putExtra("comment_id","");
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, so the list also reloads when the user cancels and the
		// result code is not 1.
		if(requestCode==1){
			asynComment();
		}
	}
	public void getInfor(List<getDiscussDetailModel> list){
		// Old views are removed first, so each response replaces the list instead of stacking
		// another copy below it.
		linear.removeAllViews();
		// A new PingLunUtil is built for every response, so lunUtil always refers to the one
		// currently on screen.
		lunUtil=new PingLunUtil(QuanBuPingLunActivity.this, list, application.getRequestQueue(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("class_id"),"2");
		linear.addView(lunUtil.getView());
	}
	public void dianzhan(String comment_id,String course_id){
		// A like that arrives before the first response finds lunUtil null and is dropped.
		if(lunUtil!=null){
			lunUtil.dianzhan(comment_id, course_id);
		}
	}
	public void asynComment() {
		getFirstCommentasyn firstCommentasyn = new getFirstCommentasyn(this);
		// Prefixing an empty string turns a missing course_id extra into the text "null" rather
		// than a null argument.
		firstCommentasyn.postHttp(application.getRequestQueue(), ""
				+ getIntent().getStringExtra("course_id"), "", "1", getIntent()
				.getStringExtra("class_id"), "");
	}
	public void delSuccess(int position){
		// The position is ignored; the whole comment list is fetched again instead of one row
		// being removed.
		asynComment();
	}

}
