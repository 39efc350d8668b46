/*
 * Binds paper beans to list rows that show the paper name and a status line. A row reads "in
 * progress" in a highlight colour when the server marks the paper as kept, or when a local
 * preferences file exists for that subject and paper. Otherwise the row shows how many times the
 * paper has been taken. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.valletro.onlinekaoshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.zgh.R;

import java.io.File;
import java.util.List;

/**
 * @Description 试卷列表适配器
 */

public class getPaperListAdapter extends BaseAdapter {
	Context context;
	List<getCertificateListBean> list;
	String subject_id="";
	
	
	public getPaperListAdapter(Context context, List<getCertificateListBean> list,String subject_id) {
		super();
		this.context = context;
		this.list = list;
		this.subject_id = subject_id;
	}

	@Override
	public int getCount() {
		// A null list yields an empty list view instead of an exception.
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.getpaperlistactivity_item, null);
			viewholder = new ViewHolder();
			viewholder.exam_name = (TextView) convertView.findViewById(R.id.exam_name);
			viewholder.jinxing = (TextView) convertView.findViewById(R.id.jinxing);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		viewholder.exam_name.setText(list.get(position).getExam_name());
		
		// 试卷是否进行中，本地是否存有试卷，有没有做过试卷
		File file = new File("/data/data/" + context.getPackageName().toString() + "/shared_prefs", (subject_id + list.get(position).getExam_id() + ".xml"));
		
		// Beans built by getPaperListAsyn default iskeeped to an empty string, so equals never
		// sees null for them.
		if (list.get(position).getIskeeped().equals("1") || file.exists() == true) {
			viewholder.jinxing.setText("进行中");
			viewholder.jinxing.setTextColor(context.getResources().getColor(R.color.EB347));
		} else {
			viewholder.jinxing.setText("已做过" + list.get(position).getTimes() + "次");
			viewholder.jinxing.setTextColor(context.getResources().getColor(R.color.text));
		}

		return convertView;
	}

	class ViewHolder {
		TextView exam_name, jinxing;
	}

}
