/*
 * Lists votes, each row showing the vote title and a status label derived from the vote's state
 * string. Views are reused through a ViewHolder kept in the tag, and setdata replaces the whole
 * list and redraws. A null list shows no rows.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.model.VoteListModel.VoteList;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 民主投票列表数据适配器
 *
 */
public class MZCPListAdapter extends BaseAdapter {

	Context context;
	List<VoteList> list;

	public MZCPListAdapter(Context context, List<VoteList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the findViewById lookups happen only for new views. Recycled views get
		// their holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mzcp_list_item, null);
			holder = new ViewHolder();
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title_tv.setText(list.get(position).getTitle());
		// State "0" shows not voted and "1" shows voted. Any other value, null included, shows
		// ended. The label is set on every branch, so a recycled row never keeps an old status.
		if ("0".equals(list.get(position).getState())) {
			holder.state_tv.setText("未投票");
		} else if ("1".equals(list.get(position).getState())) {
			holder.state_tv.setText("已投票");
		} else {
			holder.state_tv.setText("已结束");
		}
		return convertView;
	}

	class ViewHolder {
		TextView title_tv;
		TextView state_tv;
	}

	public void setdata(List<VoteList> list) {
		// The new list is used by reference. notifyDataSetChanged makes the list redraw.
		this.list = list;
		notifyDataSetChanged();
	}
}
