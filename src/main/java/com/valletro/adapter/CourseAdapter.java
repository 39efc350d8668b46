/*
 * Lists CommonIndexModel.ImportantMap entries as course rows with a title, creation time and
 * picture. getView inflates course_item only when no recycled row is given and caches six views in
 * a ViewHolder tag. It then sets title and time, makes time visible and data_tv gone, and loads
 * the picture asynchronously. setData swaps the list and triggers a redraw.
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

@SuppressLint("InflateParams") 
public class CourseAdapter extends BaseAdapter {
	Context context;
	List<CommonIndexModel.ImportantMap> list;
	MyApplication application;
	/**
	 * The context's Application must be a MyApplication, or the cast throws ClassCastException.
	 */
	public CourseAdapter(Context context, List<CommonIndexModel.ImportantMap> list) {
		this.context = context;
		this.list = list;
		application = (MyApplication)context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so setData can supply entries later.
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
	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.image_logo = (ImageView) convertView.findViewById(R.id.image_logo);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			mViewHolder.image_logo_state = (TextView) convertView.findViewById(R.id.image_logo_state);
			mViewHolder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
			mViewHolder.data_tv = (TextView) convertView.findViewById(R.id.data_tv);
			mViewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.title.setText(list.get(position).getTitle());
		// Visibility is set on every bind, so a recycled row ends up the same whatever state it
		// had before.
		mViewHolder.time.setVisibility(View.VISIBLE);
		mViewHolder.time.setText(list.get(position).getCreate_time());
		mViewHolder.data_tv.setVisibility(View.GONE);
		// The relative pic path is appended to the image host prefix; getOptionKCT from
		// MyApplication supplies the display options.
		ImageLoader.getInstance().displayImage(
				"http://images.example/" + list.get(position).getPic_path(), mViewHolder.image_logo,application.getOptionKCT());
		return convertView;
	}
	class ViewHolder{
		ImageView image_logo;
		TextView title;
		TextView image_logo_state;
		TextView state_tv;
		TextView time;
		TextView data_tv;
	}
	/**
	 * Accepts null, in which case getCount reports zero rows.
	 */
	public void setData(List<CommonIndexModel.ImportantMap> list){
		this.list = list;
		notifyDataSetChanged();
	}
}
