/*
 * Shows an already answered question from the wrong-answer list in read-only form. It marks the
 * correct option and, when the stored user answer differs, the option the user picked. initView
 * does all the marking once, from the bean passed to the constructor. onClick handles the collect
 * view, which it finds in the host activity. It swaps that view's icon and label and posts a
 * collect or uncollect request through CollectOperateasyn, using the shared Volley queue.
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
import android.widget.TextView;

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
public class WrongTitleRadioFragment extends Fragment implements View.OnClickListener{
	View view;
	RequestQueue mQueue;
	TextView tv_collectradio_number,tv_collectradio_pattern_content,tv_collectradio_choose_one,
     tv_collectradio_choose_two,tv_collectradio_choose_three,tv_collectradio_choose_four,tv_collectradio_choose_five,
     tv_collectradio_analysis,tv_collectradio_analysis_content;
	/**
	 * Entries 2 and 3 are used here: index 2 marks the correct option and index 3 marks the user's
	 * wrong choice.
	 */
	int[] drawable={R.drawable.register_radiobuttons,R.drawable.register_radiobutton,R.drawable.dui_three,R.drawable.cuo_three};
String answer;
TextView tv_shoucang;
int[] image_id={R.drawable.yisc_tao,R.drawable.sc_two};
boolean flag=false;
getWrongListByTypeBean  type_bean=new getWrongListByTypeBean();
/**
 * The four option views in order, so index i stands for option number i+1.
 */
List<TextView> list=new ArrayList<TextView>();
int number;
String num_total;
String class_id;
@SuppressLint("ValidFragment")
public WrongTitleRadioFragment(getWrongListByTypeBean  type_bean,String num_total,int number,String class_id){
	this.type_bean=type_bean;
	this.num_total=num_total;
	this.number=number;
	this.class_id=class_id;
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	view=inflater.inflate(R.layout.mycollectradiofragment, null);
	mQueue = ((MyApplication)getActivity().getApplicationContext()).getRequestQueue();
	initView(view);
	return view;
}

private void initView(View view) {
    // Looked up in the activity's view hierarchy, not the fragment's inflated view, so it is only
    // found if the host activity's layout contains it.
    tv_shoucang=(TextView)getActivity().findViewById(R.id.tv_shoucang);
	tv_collectradio_number=(TextView)view.findViewById(R.id.tv_collectradio_number);
	tv_collectradio_number.setText(number+"/"+num_total);
	tv_collectradio_pattern_content=(TextView)view.findViewById(R.id.tv_collectradio_pattern_content);
	tv_collectradio_choose_one=(TextView)view.findViewById(R.id.tv_collectradio_choose_one);
	tv_collectradio_choose_two=(TextView)view.findViewById(R.id.tv_collectradio_choose_two);
	tv_collectradio_choose_three=(TextView)view.findViewById(R.id.tv_collectradio_choose_three);
	tv_collectradio_choose_four=(TextView)view.findViewById(R.id.tv_collectradio_choose_four);
	list.add(tv_collectradio_choose_one);
	list.add(tv_collectradio_choose_two);
	list.add(tv_collectradio_choose_three);
	list.add(tv_collectradio_choose_four);
	tv_collectradio_analysis=(TextView) view.findViewById(R.id.tv_collectradio_analysis);
	tv_collectradio_analysis_content=(TextView) view.findViewById(R.id.tv_collectradio_analysis_content);
	tv_collectradio_pattern_content.setText(type_bean.getQstdesc().toString());
	tv_collectradio_choose_one.setText(type_bean.getOption1().toString());
	tv_collectradio_choose_two.setText(type_bean.getOption2().toString());
	tv_collectradio_choose_three.setText(type_bean.getOption3().toString());
	tv_collectradio_choose_four.setText(type_bean.getOption4().toString());
	tv_collectradio_analysis_content.setText(type_bean.getAnalysis().toString());
	String mem_answer=type_bean.getMem_answer().toString();
	String answer=type_bean.getAnswer().toString();
	// With an empty answer the method returns before marking anything. The texts and the analysis
	// are already set, and the options stay without icons.
	if(TextUtils.isEmpty(answer)){
		return;
	}
	// When the user answered correctly, only the correct option is marked. For example, answer "3"
	// marks index 2 with drawable[2].
	if(mem_answer.equals(answer)){
		for(int i=0;i<list.size();i++){
			// The answer must be a decimal integer string, or parseInt throws. A value outside 1
			// to 4 matches no index, so nothing is marked.
			if(Integer.parseInt(type_bean.getAnswer().toString())-1==i){
				leftimage(drawable[2], list.get(i));
			}
		}
	}else{
		// For example, answer "2" and mem_answer "4" mark index 1 as correct and index 3 as the
		// user's wrong pick.
		for(int i=0;i<list.size();i++){
			if(Integer.parseInt(type_bean.getAnswer().toString())-1==i){
				leftimage(drawable[2], list.get(i));
			}
			if(String.valueOf(i+1).equals(mem_answer)){
				leftimage(drawable[3], list.get(i));
			}
		}
	}
	
}

public void leftimage(int drawableid,TextView textview){
	Drawable resultant = getResources().getDrawable(drawableid);
	resultant.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 20), DensityUtil.dip2px(getActivity(), 20));
	// setCompoundDrawablesWithIntrinsicBounds resets the drawable's bounds to its intrinsic size,
	// replacing the 20dp bounds set on the line above.
	textview.setCompoundDrawablesWithIntrinsicBounds(resultant,null,null,null);
}
public void setimage(int drawableid,String text){
	Drawable resultant = getResources().getDrawable(drawableid);
	resultant.setBounds(0, 0, resultant.getMinimumWidth(), resultant.getMinimumHeight());
	tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(null,resultant,null,null);
	tv_shoucang.setText(text);
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.tv_shoucang:
       // A collect flag of "1" switches the view to the cancel label and posts "0". Any other
       // value shows the collect label and posts "1". The bean's flag is not updated here.
       if(type_bean.getCollect_flag().equals("1")){
    		 setimage(image_id[0], "取消收藏");
    		 new CollectOperateasyn(getActivity()).postHttp(mQueue, class_id, type_bean.getQstid(), "0");
       }else{
    	   setimage(image_id[1], "收藏");
    	   new CollectOperateasyn(getActivity()).postHttp(mQueue, class_id, type_bean.getQstid(), "1");
       }
		break;
	default:
		break;
	}
	
}

	
}
