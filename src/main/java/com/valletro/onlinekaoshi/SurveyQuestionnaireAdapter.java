/*
 * List adapter that shows each questionnaire's name and, for ones marked done, a submitted label,
 * reusing row views through a ViewHolder tag. setdata swaps in a new list and refreshes the list
 * view.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.zgh.R;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SurveyQuestionnaireAdapter extends BaseAdapter{

	Context   context;
	List<QuestionnaireListModel> list;
	

	public SurveyQuestionnaireAdapter(Context context,List<QuestionnaireListModel> list2 ) {
		super();
		this.context = context;
		this.list = list2;
	}

	@Override
	public int getCount() {
		 
		// A null list counts as zero rows, so no rows are requested.
		return list ==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.surveysuestionnaire, null);
			holder.tv_surveyname  = (TextView) convertView.findViewById(R.id.tv_surveyname);
			holder.state_tv  = (TextView) convertView.findViewById(R.id.state_tv);
			convertView.setTag(holder);		
		} 
		else
		{

			holder = (ViewHolder) convertView.getTag();
		}
		// Only "0" and "1" change the label; for any other value a recycled row keeps the
		// visibility its previous item left.
		if(list.get(position).getHasdone().equals("0"))
		{
			holder.state_tv.setVisibility(View.GONE);
		}
		else  if(list.get(position).getHasdone().equals("1")){
			holder.state_tv.setVisibility(View.VISIBLE);
			holder.state_tv.setText("已提交");
		}
		holder.tv_surveyname.setText(list.get(position).getExam_name());
		
		return convertView;
	}

	 class ViewHolder 
	  {
		 TextView tv_surveyname,state_tv;
		 
	  }

	public void setdata(List<QuestionnaireListModel> list3) {
		
		// The adapter keeps a reference to the passed list itself, so later changes to that list
		// appear after the next notifyDataSetChanged.
		this.list = list3;
		this.notifyDataSetChanged();
	
	}
}
