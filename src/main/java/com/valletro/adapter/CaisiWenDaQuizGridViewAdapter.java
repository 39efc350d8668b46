/*
 * Shows theme tags from getTagListModel.Theme_list in a grid and marks one selected tag. getView
 * reuses cells through a shared ViewHolder and sets the theme name. It then sets a white
 * background drawable through DensityUtil, passing the ChangeColorUtil color for the cell at
 * selectItem and nine_six for every other cell, and gives the text the same color. setSelectItem
 * and setString only store values; the grid shows them after notifyDataSetChanged.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.model.getTagListModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

//猜思问答gridview适配器类
public class CaisiWenDaQuizGridViewAdapter extends BaseAdapter{
	
	/**
	 * The constructor replaces this empty list with its argument, which must be non-null because
	 * getCount calls size on it.
	 */
	List<getTagListModel.Theme_list> list = new ArrayList<getTagListModel.Theme_list>();

	String type = "0";
	
	ViewHolder holder;	
	Context context;
	
	/**
	 * -1 selects no cell, since no position equals it.
	 */
	int selectItem = -1;
	
	ChangeColorUtil changeColorUtil;
	
	public CaisiWenDaQuizGridViewAdapter(Context context,List<getTagListModel.Theme_list> list) {
		this.context = context;
		this.list = list;
		changeColorUtil = new ChangeColorUtil(context);
	}

	//取得所有题目标签总数量
	@Override
	public int getCount() {
		return list.size();
	}

	//返回该题目标签的详细信息
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	//返回题目标签的位置
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi") @TargetApi(16) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			//载入该标签布局
			convertView = LayoutInflater.from(context).inflate(R.layout.quiz_gridview_item, null);
			holder = new ViewHolder();
			//获取Id
			holder.tv_quiz_item = (TextView) convertView.findViewById(R.id.tv_quiz_item);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
	    
		holder.tv_quiz_item.setText(list.get(position).getTheme_name());
		//设置标签的背景
		
		if(position == selectItem){
			// White fill, 5dp and 1dp converted to pixels, and the theme color as the last
			// argument mark the selected cell; the else branch passes nine_six instead.
			DensityUtil.setBackgroundDrawable(holder.tv_quiz_item, context.getResources().getColor(R.color.white), DensityUtil.dip2px(context, 5),
					DensityUtil.dip2px(context, 1), changeColorUtil.color());
			holder.tv_quiz_item.setTextColor(changeColorUtil.color());
		}else {
			DensityUtil.setBackgroundDrawable(holder.tv_quiz_item, context.getResources().getColor(R.color.white), DensityUtil.dip2px(context, 5),
					DensityUtil.dip2px(context, 1), context.getResources().getColor(R.color.nine_six));
			holder.tv_quiz_item.setTextColor(context.getResources().getColor(R.color.nine_six));
		}
		
		return convertView;
	}
	
	//等到这个类对象式，调用该方法设置该参数赋值给type;方便在该类中用到该参数
	public void setString(String type){
		this.type = type;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	public class ViewHolder{
		TextView tv_quiz_item;
	}
}
