/*
 * Shows one question from the wrong-answer list with four options and lets the user pick and
 * submit an answer. The constructor stores the question bean, its position, the total count and
 * the class id; onCreateView then inflates the layout, takes the application's shared Volley queue
 * and calls initView. initView fills in the texts and draws the unselected icon beside every
 * option. onClick keeps the chosen option number in num. The confirm button sends num, the class
 * id and the question id through CommitPracQuesasyn.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.valletro.app.MyApplication;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的错题（单选多选）
 */
@SuppressLint("ValidFragment")
public class WrongTitleRadioDoFragment extends Fragment implements View.OnClickListener{
	View view;
	RequestQueue mQueue;
	TextView tv_collectradio_number,tv_collectradio_pattern_content,tv_collectradio_choose_one,
     tv_collectradio_choose_two,tv_collectradio_choose_three,tv_collectradio_choose_four,
     tv_collectradio_analysis,tv_collectradio_analysis_content;
	/**
	 * Only the first two entries are used in this fragment: index 0 marks an unselected option and
	 * index 1 the chosen one, and onClick depends on that order.
	 */
	int[] drawable={R.drawable.register_radiobuttons,R.drawable.register_radiobutton,R.drawable.dui_three,R.drawable.cuo_three};
int position;
/**
 * num holds the chosen option as "1" to "4" and stays empty until an option is tapped; the confirm
 * handler treats empty as no choice.
 */
String num="",sure="";
/**
 * The four option views, added in order one to four by initView, so index i is option i+1.
 */
List<TextView> list_textview=new ArrayList<TextView>();
Button leftBtn;
String qstid;
String analysis_content;
String answer;
TextView tv_post_sure;
String jj;
TextView tv_shoucang;
TextView title_text;
String yizuo;
String class_id;

int[] image_id={R.drawable.yisc_tao,R.drawable.sc_two};
boolean flag=false;
getWrongListByTypeBean  type_bean=new getWrongListByTypeBean();
List<TextView> list=new ArrayList<TextView>();
int number;
String num_total;
LinearLayout linear_sure;
TextView tv_post_number;
TextView tv_post_pattern_content;
@SuppressLint("ValidFragment")
public WrongTitleRadioDoFragment(getWrongListByTypeBean  type_bean,String num_total,int number,String class_id){
	this.type_bean=type_bean;
	this.num_total=num_total;
	this.number=number;
	this.class_id=class_id;
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	view=inflater.inflate(R.layout.mycollectradiofragment, null);
	// The queue must be set before the confirm button can be tapped, because the submit call uses
	// it.
	mQueue = ((MyApplication)getActivity().getApplicationContext()).getRequestQueue();
	initView(view);
	return view;
}

private void initView(View view) {
linear_sure=(LinearLayout) view.findViewById(R.id.linear_sure);
tv_post_sure=(TextView)view.findViewById(R.id.tv_post_sure);
tv_post_sure.setOnClickListener(this);

	tv_collectradio_number=(TextView)view.findViewById(R.id.tv_collectradio_number);
	tv_collectradio_number.setText(number+"/"+num_total);
	tv_collectradio_pattern_content=(TextView)view.findViewById(R.id.tv_collectradio_pattern_content);
	tv_collectradio_choose_one=(TextView)view.findViewById(R.id.tv_collectradio_choose_one);
	tv_collectradio_choose_two=(TextView)view.findViewById(R.id.tv_collectradio_choose_two);
	tv_collectradio_choose_three=(TextView)view.findViewById(R.id.tv_collectradio_choose_three);
	tv_collectradio_choose_four=(TextView)view.findViewById(R.id.tv_collectradio_choose_four);
	tv_collectradio_analysis=(TextView) view.findViewById(R.id.tv_collectradio_analysis);
	tv_collectradio_analysis_content=(TextView) view.findViewById(R.id.tv_collectradio_analysis_content);
	// The bean must have a non-null description and four non-null options, because toString is
	// called on each getter.
	tv_collectradio_pattern_content.setText(type_bean.getQstdesc().toString());
	tv_collectradio_choose_one.setText(type_bean.getOption1().toString());
	tv_collectradio_choose_two.setText(type_bean.getOption2().toString());
	tv_collectradio_choose_three.setText(type_bean.getOption3().toString());
	tv_collectradio_choose_four.setText(type_bean.getOption4().toString());
	list_textview.add(tv_collectradio_choose_one);
	list_textview.add(tv_collectradio_choose_two);
	list_textview.add(tv_collectradio_choose_three);
	list_textview.add(tv_collectradio_choose_four);
	// Registers the click handler and draws the unselected icon on all four options, so they all
	// start out the same.
	for(int i=0;i<list_textview.size();i++){
		list_textview.get(i).setOnClickListener(this);
		leftimage(drawable[0], list_textview.get(i));
	}
}

@Override
public void onClick(View v) {
	// Each option case redraws all four icons, so only the tapped option carries drawable[1]. For
	// example, tapping the second option sets num to "2".
	switch (v.getId()) {
	case R.id.tv_collectradio_choose_four:
		leftimage(drawable[0], tv_collectradio_choose_one);
		leftimage(drawable[0],tv_collectradio_choose_two);
		leftimage(drawable[0], tv_collectradio_choose_three);
		leftimage(drawable[1], tv_collectradio_choose_four);
		num="4";
		break;
	case R.id.tv_collectradio_choose_one:
		leftimage(drawable[1], tv_collectradio_choose_one);
		leftimage(drawable[0], tv_collectradio_choose_two);
		leftimage(drawable[0], tv_collectradio_choose_three);
		leftimage(drawable[0], tv_collectradio_choose_four);
		num="1";
		break;
	case R.id.tv_collectradio_choose_three:
		leftimage(drawable[0], tv_collectradio_choose_one);
		leftimage(drawable[0], tv_collectradio_choose_two);
		leftimage(drawable[1], tv_collectradio_choose_three);
		leftimage(drawable[0], tv_collectradio_choose_four);
		num="3";
		break;
	case R.id.tv_collectradio_choose_two:
		leftimage(drawable[0], tv_collectradio_choose_one);
		leftimage(drawable[1], tv_collectradio_choose_two);
		leftimage(drawable[0], tv_collectradio_choose_three);
		leftimage(drawable[0], tv_collectradio_choose_four);
		num="2";
		break;
	case R.id.tv_post_next:
		setimage(image_id[1], "收藏");
		flag=false;
		num="";
		tv_post_sure.setVisibility(View.VISIBLE);
		tv_collectradio_choose_one.setClickable(true);
		tv_collectradio_choose_two.setClickable(true);
		tv_collectradio_choose_three.setClickable(true);
		tv_collectradio_choose_four.setClickable(true);
		break;
	case R.id.tv_post_sure:
		// With no choice yet, a long toast asks the user to choose. Otherwise the answer is
		// submitted, and num is not cleared here.
		if(TextUtils.isEmpty(num)){
			Toast.makeText(getActivity(), "请选择答案", Toast.LENGTH_LONG).show();
		}else{
			new CommitPracQuesasyn(getActivity()).postHttp(mQueue, class_id, type_bean.getQstid(), num,getActivity());
		}
		break;
	default:
		break;
	}
	
	
}
/**
 * Loads the icon, sizes it to a 20dp square converted to pixels for this screen, and puts it left
 * of the text. setCompoundDrawables draws with the bounds already set, which is why setBounds
 * comes first.
 */
public void leftimage(int drawableid,TextView textview){
	Drawable resultant = getResources().getDrawable(drawableid);
	resultant.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 20), DensityUtil.dip2px(getActivity(), 20));
	textview.setCompoundDrawables(resultant,null,null,null);
}
/**
 * Sizes the icon to its minimum width and height and puts it above the text of tv_shoucang,
 * replacing that view's label.
 */
public void setimage(int drawableid,String text){
	Drawable resultant = getResources().getDrawable(drawableid);
	resultant.setBounds(0, 0, resultant.getMinimumWidth(), resultant.getMinimumHeight());
	tv_shoucang.setCompoundDrawables(null,resultant,null,null);
	tv_shoucang.setText(text);
}
public void commit_short(String user_answer,String answer){
}
	
}
