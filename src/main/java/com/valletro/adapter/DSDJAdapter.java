/*
 * Binds a list of course records to rows of the course_item layout, reusing rows through a
 * ViewHolder stored in each row's tag. The constructor fixes two display choices for the adapter's
 * lifetime: which date field fills the date label, and whether the status label is shown at all.
 * getView fills the title, date, view count and cover image, then maps the course status and
 * course type codes to background drawables. setData swaps the backing list and triggers a redraw.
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
public class DSDJAdapter extends BaseAdapter {

	Context context;
	/**
	 * May be null, in which case getCount reports zero and the widget never asks for a row.
	 */
	List<CustomIndexModel.CourseList> list;
	/**
	 * Taken from the context's application object so getView can fetch the shared image display
	 * options.
	 */
	MyApplication application;
    boolean isFlag;// 为 true 时显示 datetime，否则显示 create_time
	String class_id;// 为 "0" 时隐藏状态标签

	/**
	 * class_id must be non-null, because getView calls equals on it for every row.
	 */
	public DSDJAdapter(Context context, String class_id, List<CustomIndexModel.CourseList> list,
			boolean isFlag) {
		this.context = context;
		this.list = list;
		this.class_id = class_id;
		this.isFlag = isFlag;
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
		// Inflation and view lookups happen only for new rows. A recycled row already carries its
		// ViewHolder in its tag, so the else branch just reads it back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_item, null);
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
		holder.title.setText(list.get(position).getTitle());
		if (isFlag) {
			holder.data_tv.setText(list.get(position).getDatetime());
		} else {
			holder.data_tv.setText(list.get(position).getCreate_time());
		}
		holder.time.setText(list.get(position).getClicknum() + "人看过");
		// Visibility is set in both branches because a recycled row may still carry the visibility
		// left by a previous position.
		if (class_id.equals("0")) {
			holder.state_tv.setVisibility(View.INVISIBLE);
		}else {
			holder.state_tv.setVisibility(View.VISIBLE);
		}
		// The record's picture path is appended to a fixed host prefix and loaded asynchronously
		// into the logo view with the options from getOptionKCT.
		ImageLoader.getInstance().displayImage(
				"http://storage.example/" + list.get(position).getPic_path(),
				holder.image_logo, application.getOptionKCT());
		// The constant is on the left of equals, so a null status matches no branch instead of
		// throwing. Codes 1 and 10 share one drawable.
		if ("0".equals(list.get(position).getCourse_status())) {
			holder.state_tv.setBackgroundResource(R.drawable.wx_pic);
		} else if ("1".equals(list.get(position).getCourse_status())) {
			holder.state_tv.setBackgroundResource(R.drawable.xxz_pic);
		} else if ("2".equals(list.get(position).getCourse_status())) {
			holder.state_tv.setBackgroundResource(R.drawable.yx_pic);
		}else if ("10".equals(list.get(position).getCourse_status())) {
			holder.state_tv.setBackgroundResource(R.drawable.xxz_pic);
		}
		// Course type codes 1, 2, 3, 4 and 6 each select a badge drawable. Any other code sets no
		// background.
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
	 * Stores the new list reference rather than copying it, then notifies the widget so visible
	 * rows are rebound.
	 */
	public void setData(List<CustomIndexModel.CourseList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
