/*
 * Builds a study summary card as a standalone view: the constructor inflates the layout and fills
 * its text from the learning-info model, and a tap on the again view opens StudyScheduleActivity
 * for the same class. Callers construct it and then attach getView() to their own container. The
 * model must be non-null and ready at construction, because initVie reads it right away.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valletro.model.CustomIndexModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.zgh.R;

public class StudyIndexUtils implements View.OnClickListener {
	
	Context context;
	View view;
	ChangeColorUtil changeColorUtil;
	TextView today_tv,data_tv,again,title_tv,yxx_tv,ycg_tv;
	String class_id;
	CustomIndexModel.MyLearnInfo studyHomeModel;
	@SuppressLint("InflateParams")
	public StudyIndexUtils(Context context,String class_id,CustomIndexModel.MyLearnInfo studyHomeModel){
		this.context = context;
		this.class_id = class_id;
		this.studyHomeModel = studyHomeModel;
		// Inflated with a null parent, so the root's layout params only take effect once the
		// caller adds the view to a container; this is why InflateParams is suppressed.
		view =  LayoutInflater.from(context).inflate(R.layout.study_index,null);
		changeColorUtil = new ChangeColorUtil(context);
		// Must run last, after context, changeColorUtil and studyHomeModel are assigned, because
		// initVie reads all three.
		initVie(view);
	}
	public View getView(){
		return view;
	}
	public void initVie(View view){
		today_tv = (TextView) view.findViewById(R.id.today_tv);
		today_tv.setBackgroundColor(changeColorUtil.color());
		
		again = (TextView) view.findViewById(R.id.again);
		again.setOnClickListener(this);
		
		data_tv = (TextView) view.findViewById(R.id.data_tv);
		data_tv.setText(studyHomeModel.getToday());
		// The BitmapDraS decoration is applied only when there is a today string; an empty or null
		// value leaves data_tv undecorated.
		if(!TextUtils.isEmpty(studyHomeModel.getToday())){
			ChangeColorUtil.BitmapDraS(data_tv, context.getResources().getColor(R.color.white), 0, 1, context.getResources().getColor(R.color.six_d));
		}
		
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		// Html.fromHtml turns the font tag into a styled span, so only the join-day number takes
		// the theme colour; a joinday of "12" shows 12 in that colour between the fixed words.
		title_tv.setText(Html.fromHtml("您已加入组织<font color='"+changeColorUtil.getColors()+"'>"+studyHomeModel.getJoinday()+"</font>天"));
		
		yxx_tv = (TextView) view.findViewById(R.id.yxx_tv);
		yxx_tv.setText(Html.fromHtml("已学习微课<font color='#000000'>"+studyHomeModel.getYxxwks()+"</font>节"));
		
		ycg_tv = (TextView) view.findViewById(R.id.ycg_tv);
		ycg_tv.setText(Html.fromHtml("学习已超过<font color='#000000'>"+studyHomeModel.getXxcgrs()+"</font>人"));
		
	}
	@Override
	public void onClick(View v) {
		// Only the again view registers this listener, so every other id falls through to default.
		switch (v.getId()) {
		case R.id.again:
			Intent intent = new Intent(context,StudyScheduleActivity.class);
			// StudyScheduleActivity reads this back under the same "class_id" key, both for its
			// request and for its own onward intents.
			intent.putExtra("class_id", class_id);
			context.startActivity(intent);
			break;

		default:
			break;
		}

	}
}
