/*
 * Fills a ListView with announcement rows, each showing a bulletin's title and creation time. A
 * row is inflated only when no recycled view is offered. Its TextViews are kept in a ViewHolder
 * stored as the view's tag. setData swaps in a new list and redraws.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.model.CustomIndexModel;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 公告列表的数据适配器
 */
public class AnnouncementsListAdapter extends BaseAdapter {

	Context context;
	List<CustomIndexModel.Bulletin> list;

	public AnnouncementsListAdapter(Context context, List<CustomIndexModel.Bulletin> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before any data arrives.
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
		// Recycled views return their holder from the tag. Both texts are set on every call so
		// that no text from an earlier row remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.announcements_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		holder.time.setText(list.get(position).getCreatetime());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
	}

	public void setData(List<CustomIndexModel.Bulletin> list) {
		// The caller's list is kept by reference, not copied. notifyDataSetChanged makes the
		// ListView rebuild its rows from it.
		this.list = list;
		notifyDataSetChanged();
	}
}
