/*
 * Hosts the personal study page. onCreate sets up the title bar, and each onResume requests the
 * learning info for the class id in the launching intent. getinfor receives the resulting model
 * and rebuilds the content area, adding a StudyTopUtils card and then a StudyProgressUtils card.
 * Because the request repeats on every resume, getinfor clears the container before adding, so the
 * cards replace the old ones instead of stacking.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.asyn.GetMyLearnInfoasyn;
import com.valletro.model.GetMyLearnInfoModel;
import com.valletro.zgh.R;

public class StudyScheduleActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout add_view_linear;
	private Button leftBtn;
	private Button rightBtn;
	private TextView title;
	private RelativeLayout title_bar_layout;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_schedule);
		initView();
		// changeColor must follow setContentView because it looks up the title bar.
		// changeColorUtil and application are not declared here, so they come from BaseActivity.
		changeColor();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from StudyFragmentActivity or the web page, so
		// the cards refresh with current data.
		new GetMyLearnInfoasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}


	public void changeColor(){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("我的学习");
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundDrawable(null);
		rightBtn.setText("组织学习");
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);
		
		
		add_view_linear = (LinearLayout) findViewById(R.id.add_view_linear);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			//跳转班级的学习计划
			Intent intent = new Intent(this,TeamStudyScheduleActivity.class);
			// Forwards the class_id extra this activity was launched with.
			intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	public void getinfor(GetMyLearnInfoModel model){
		// Each call builds fresh cards. Every new StudyProgressUtils starts its own bar animation
		// threads from zero.
		add_view_linear.removeAllViews();
		StudyTopUtils studyTopUtils = new StudyTopUtils(this, model, getIntent().getStringExtra("class_id"));
		add_view_linear.addView(studyTopUtils.getView());
		StudyProgressUtils studyProgressUtils = new StudyProgressUtils(this, model, getIntent().getStringExtra("class_id"));
		add_view_linear.addView(studyProgressUtils.getView());
	}
}
