/*
 * Binds member records to rows of the dyda_item layout, showing each member's name, job text and
 * avatar. Rows are recycled through a ViewHolder kept in the row tag, and setData swaps the list
 * and redraws.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.DYDAModel;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 成员列表数据适配器
 *
 */
public class DYDAListAdapter extends BaseAdapter {

	Context context;
	/**
	 * A null list is allowed and counts as empty in getCount.
	 */
	List<DYDAModel.MemberList> list;
	MyApplication application;

	public DYDAListAdapter(Context context, List<DYDAModel.MemberList> list) {
		this.context = context;
		this.list = list;
		application = (MyApplication) context.getApplicationContext();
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

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row does the view lookups. Recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dyda_item, null);
			holder = new ViewHolder();
			holder.image_logo = (CircleImageView) convertView
					.findViewById(R.id.image_logo);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.infor_tv = (TextView) convertView.findViewById(R.id.infor_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.infor_tv.setText(list.get(position).getJob());
		// The avatar path is appended to a fixed host prefix and loaded into the circular image
		// view with the options from getOptionsMR.
		ImageLoader.getInstance().displayImage(
                "http://storage.example/" + list.get(position).getPic_path(),
				holder.image_logo, application.getOptionsMR());
		holder.title_tv.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		CircleImageView image_logo;
		TextView infor_tv;
		TextView title_tv;
	}

	/**
	 * Stores the new list reference and notifies observers so the widget asks for fresh rows.
	 */
	public void setData(List<DYDAModel.MemberList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
