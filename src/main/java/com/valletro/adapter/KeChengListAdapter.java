/*
 * Binds course records of the DjylList type to rows of the kecheng_item layout, filling the date,
 * view count, cover image, title, class name and a course-type badge. Rows are recycled through a
 * ViewHolder in each row's tag, and setData swaps the list and redraws. The state label here shows
 * the class name as text, and the type badge is made visible on every bind.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 课程列表的数据适配器
 *
 */
public class KeChengListAdapter extends BaseAdapter {

	Context context;
	/**
	 * May be null, in which case getCount returns zero and the widget never asks for a row.
	 */
	List<CustomIndexModel.DjylList> list;
	MyApplication application;

	public KeChengListAdapter(Context context, List<CustomIndexModel.DjylList> list) {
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
		// Lookups run once per inflated row. Recycled rows read the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.kecheng_item, null);
			holder = new ViewHolder();
			holder.image_logo = (ImageView) convertView
					.findViewById(R.id.image_logo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.image_logo_state = (TextView) convertView
					.findViewById(R.id.image_logo_state);
			holder.state_tv = (TextView) convertView
					.findViewById(R.id.state_tv);
			holder.data_tv = (TextView) convertView
					.findViewById(R.id.data_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.logo_rl = (RelativeLayout) convertView
					.findViewById(R.id.logo_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.data_tv.setText(list.get(position).getDatetime());
		// The click count is concatenated with a fixed text suffix.
		holder.time.setText(list.get(position).getClicknum() + "人看过");
		// The cover path is placed between a fixed host prefix and a fixed suffix, then loaded
		// asynchronously with the options from getOptionKCT.
		ImageLoader.getInstance().displayImage(
                "http://pictures.example/" + list.get(position).getPic_path() + "/cover",
				holder.image_logo, application.getOptionKCT());
		holder.title.setText(list.get(position).getTitle());
		holder.state_tv.setText(list.get(position).getClass_name());
		// Set to visible on each bind, so a recycled row's earlier visibility does not carry over.
		holder.image_logo_state.setVisibility(View.VISIBLE);
		// Type codes 1, 2, 3, 4 and 6 pick a badge drawable. Putting the constant first keeps a
		// null type from throwing, and any other code sets no background.
		if ("1".equals(list.get(position).getCourse_type())) {
			holder.image_logo_state.setBackgroundResource(R.drawable.tw_pic);
		} else if ("2".equals(list.get(position).getCourse_type())) {
			holder.image_logo_state.setBackgroundResource(R.drawable.ppt_pic);
		} else if ("3".equals(list.get(position).getCourse_type())) {
			holder.image_logo_state.setBackgroundResource(R.drawable.yptw_pic);
		} else if ("4".equals(list.get(position).getCourse_type())) {
			holder.image_logo_state.setBackgroundResource(R.drawable.video_pic);
		} else if ("6".equals(list.get(position).getCourse_type())) {
			holder.image_logo_state.setBackgroundResource(R.drawable.medio_pic);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image_logo;
		TextView title;
		TextView image_logo_state;
		TextView state_tv;
		TextView data_tv;
		TextView time;
		RelativeLayout logo_rl;
	}

	/**
	 * Swaps in the new list reference and calls notifyDataSetChanged so visible rows are rebound.
	 */
	public void setData(List<CustomIndexModel.DjylList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
