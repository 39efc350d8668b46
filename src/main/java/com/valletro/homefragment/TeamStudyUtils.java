/*
 * Builds a team-study progress panel from a layout and colours it from a list of per-stage
 * entries. The constructor inflates the layout and binds it at once through initVie, so getView
 * returns a view that is already filled in, and later changes to the list do not reach it. Five
 * people counters, four stage icons with logos and three connector lines are tied together. A
 * counter whose getSl value is "0" greys its own arrow plus the stage or line it maps to. Tapping
 * the underlined statue_sm label opens the study explanation page in StudyWebViewtActivity.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.List;

@SuppressLint("InflateParams")
public class TeamStudyUtils implements  View.OnClickListener{
	View view;
	
	Context context;
	
	TextView statue_sm;
	
	/**
	 * Each stage view pairs with the logo at the same index in tv_statue_logo, and each id array
	 * must keep the order and length of its view array.
	 */
	TextView [] tv_statue = new TextView[4];
	int [] tv_statue_id = new int []{R.id.one_statue_tv,R.id.two_statue_tv,R.id.three_statue_tv,R.id.four_statue_tv};
	
	TextView [] tv_statue_logo = new TextView[4];
	int [] tv_statue_logo_id = new int []{R.id.one_statue_logo,R.id.two_statue_logo,R.id.three_statue_logo,R.id.four_statue_logo};
	
	TextView [] tv_line = new TextView[3]; 
	int [] tv_id_line = new int []{R.id.one_line,R.id.two_line,R.id.three_line};
	
	TextView [] tv_people = new TextView[5];
	int [] tv_id_people = new int []{R.id.one_people,R.id.two_people,R.id.three_people,R.id.four_people,R.id.five_people};
	
	List<GetClassLearnInfoModel> list;
	public TeamStudyUtils(Context context,GetClassLearnInfoModel model,List<GetClassLearnInfoModel> list){
		this.context = context;
		this.list = list;
		// The layout is inflated with no parent, so its root layout params are dropped and the
		// caller must add getView() to a container itself.
		this.view = LayoutInflater.from(context).inflate(R.layout.activity_team_study, null);
		initVie(view);
	}
	
	public View getView(){
		return view;
	}
	private void initVie(View view){
		statue_sm = (TextView)view.findViewById(R.id.statue_sm);
		
		statue_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		statue_sm.setOnClickListener(this);
		for(int i=0;i<tv_line.length;i++){
			tv_line[i] = (TextView)view.findViewById(tv_id_line[i]);
		}
		// Stages and lines are bound before the counter loop because that loop changes their
		// backgrounds by index.
		for(int i=0;i<tv_statue.length;i++){
			tv_statue[i] = (TextView)view.findViewById(tv_statue_id[i]);
			tv_statue_logo[i] = (TextView)view.findViewById(tv_statue_logo_id[i]);
		}
		for(int i=0;i<tv_id_people.length;i++){
			tv_people[i] = (TextView)view.findViewById(tv_id_people[i]);
			// Colouring happens only when the list has exactly five entries; with any other size
			// the counters are bound but left untouched.
			if(list.size()==tv_id_people.length){
				tv_people[i].setText(list.get(i).getSl()+"人");
				if(list.get(i).getSl().equals("0")){
					tv_people[i].setBackgroundResource(R.drawable.hui_jiantou_pic);
					if(i==0){
						tv_statue[0].setBackgroundResource(R.drawable.one_hui_pic_right);
						tv_statue_logo[0].setBackgroundResource(R.drawable.one_hui_pic);
					}
					if(i==1){
						tv_line[0].setBackgroundResource(R.drawable.weiwancheng_line_pic);
					}
					if(i==2){tv_line[1].setBackgroundResource(R.drawable.weiwancheng_line_pic);
					tv_statue[1].setBackgroundResource(R.drawable.one_hui_pic_right);
					tv_statue_logo[1].setBackgroundResource(R.drawable.one_hui_pic);
					}
					if(i==3){
						tv_line[2].setBackgroundResource(R.drawable.weiwancheng_line_pic);
						tv_statue[2].setBackgroundResource(R.drawable.one_hui_pic_right);
						tv_statue_logo[2].setBackgroundResource(R.drawable.one_hui_pic);
					}
					if (i==4) {
						tv_statue[3].setBackgroundResource(R.drawable.one_hui_pic_right);
						tv_statue_logo[3].setBackgroundResource(R.drawable.one_hui_pic);
					}
				}else{
					tv_people[i].setBackgroundResource(R.drawable.hei_jiantou_pic);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.statue_sm){
			Intent intent = new Intent(context, StudyWebViewtActivity.class);
			intent.putExtra("title", "学习说明");
			// The page address carries the value that SPFUtile returns for the "token" key.
			intent.putExtra("url", "http://www.portal.example/app/classLearn/LearnExplain.php?token="+SPFUtile.getSharePreferensFinals("token", context));
			context.startActivity(intent);
		}
	}
}
