/*
 * Fills the column list of the party section. Each row shows a column's name and subtitle and an
 * image loaded by Universal Image Loader, using the application's party-news options as the
 * placeholder. Rows are reused through a ViewHolder in the tag, and setData replaces the list and
 * redraws. A null list gives no rows.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.CommonIndexModel;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 党建角专栏列表的数据适配器
 */
@SuppressLint("InflateParams")
public class PartyDynamicAdapter extends BaseAdapter {
	Context context;
	List<CommonIndexModel.ColumnList> list;
	MyApplication application;

	public PartyDynamicAdapter(Context context, List<CommonIndexModel.ColumnList> list) {
		this.context = context;
		this.list = list;
		// The application is fetched once per adapter for its image options. The context's
		// application must be a MyApplication.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Only new rows inflate the layout and look up the image and both texts. Recycled rows
		// reuse the tagged holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.partydynamic_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.image_logo = (ImageView) convertView.findViewById(R.id.image_logo);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			mViewHolder.subhead = (TextView) convertView.findViewById(R.id.subhead);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.title.setText(list.get(position).getColumn_name());
		mViewHolder.subhead.setText(list.get(position).getSubhead());
		// pic_path is appended to a fixed base address. The djdt drawable shows while loading, for
		// an empty address and on failure.
		ImageLoader.getInstance().displayImage("http://images.example/" + list.get(position).getPic_path(),
				mViewHolder.image_logo, application.getOptionDJDT());
		return convertView;
	}

	class ViewHolder {
		ImageView image_logo;
		TextView title;
		TextView subhead;
	}

	public void setData(List<CommonIndexModel.ColumnList> list) {
		// Replaces the list by reference and redraws.
		this.list = list;
		notifyDataSetChanged();
	}
}
