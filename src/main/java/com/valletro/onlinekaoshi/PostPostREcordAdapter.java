/*
 * Lists past exam attempts, one row per GetClassPaperListBean, showing the exam name, the time
 * used and the hand-in time. Rows are recycled through a Viewholder kept in the view tag.
 */
package com.valletro.onlinekaoshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.zgh.R;

import java.util.List;

public class PostPostREcordAdapter extends BaseAdapter {
	Context context;
	List<GetClassPaperListBean> list;
	/**
	 * Scratch field that each getView call overwrites with the row being drawn.
	 */
	GetClassPaperListBean bean;

	public PostPostREcordAdapter(Context context,
			List<GetClassPaperListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int item) {
		return list.get(item);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.postpostrecord_listview, null);
			viewholder = new Viewholder();
			viewholder.tv_record_score = (TextView) convertView
					.findViewById(R.id.tv_record_score);
			viewholder.tv_record_user_time = (TextView) convertView
					.findViewById(R.id.tv_record_user_time);
			viewholder.tv_record_date = (TextView) convertView
					.findViewById(R.id.tv_record_date);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}
		bean = list.get(position);
		viewholder.tv_record_score.setText(bean.getExam_name());
		// use_time is parsed as a whole number of seconds; a non-numeric value throws
		// NumberFormatException.
		int time=Integer.parseInt(bean.getUse_time());
		// Splits the seconds into hours, minutes and seconds without zero padding. Example: 3725
		// gives 3725/60/60 = 1, 3725/60%60 = 62%60 = 2 and 3725%60 = 5, shown as "1 :2 :5".
		viewholder.tv_record_user_time.setText(time/60/60+" :"+time/60%60+" :"+time%60);
		viewholder.tv_record_date.setText(bean.getHandtime());
		return convertView;
	}

	class Viewholder {
		TextView tv_record_score, tv_record_user_time, tv_record_date;
	}

}
