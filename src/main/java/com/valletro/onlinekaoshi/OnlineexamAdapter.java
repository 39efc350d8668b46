/*
 * Feeds a list of subject entries to a ListView, one row per entry showing its subject name. Rows
 * are recycled through a ViewHolder stored in each row's tag, and setdate swaps in a new list and
 * asks the list view to redraw.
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

/**
 * 在线考试的科目列表
 */
public class OnlineexamAdapter extends BaseAdapter {

	Context context;
	List<getCertificateListBean> list;

	public OnlineexamAdapter(Context context, List<getCertificateListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives; getItem
		// and getView still need a non-null list for any position they receive.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout_ attributes on the row's root element are not applied
			// when it is inflated.
			convertView = LayoutInflater.from(context).inflate(R.layout.onlineexam_item, null);
			holder.tv_subjectname = (TextView) convertView.findViewById(R.id.tv_subjectname);
			// The tag keeps the holder with the row, so a recycled row reuses its TextView without
			// another findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_subjectname.setText(list.get(position).getSubject_name());
		return convertView;
	}

	class ViewHolder {
		TextView tv_subjectname;
	}

	public void setdate(List<getCertificateListBean> list) {
		// The caller's list is stored by reference, so later changes the caller makes to that list
		// show up here on the next redraw.
		this.list = list;
		notifyDataSetChanged();
	}
}
