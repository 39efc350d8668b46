/*
 * Fills the home page's party news column list. Each row shows a column name and an image loaded
 * by Universal Image Loader with the party-news placeholder options. Before the image is
 * requested, the image view is passed through DensityUtil on every bind. Rows are reused through a
 * ViewHolder in the tag, setData swaps the list and a null list gives no rows.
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
import com.valletro.model.CustomIndexModel;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 党建动态专栏列表的数据适配器
 */
public class PartyDynamicHomeAdapter extends BaseAdapter {

	Context context;
	List<CustomIndexModel.ColumnList> list;
	MyApplication application;

	public PartyDynamicHomeAdapter(Context context, List<CustomIndexModel.ColumnList> list) {
		this.context = context;
		this.list = list;
		// The context's application must be a MyApplication; it supplies the image options and is
		// passed to DensityUtil.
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.party_dynamic_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.image_logo = (ImageView) convertView.findViewById(R.id.image_logo);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, for new and recycled views alike, with the arguments 3 and 1 and 20
		// dp converted to pixels for this context.
		DensityUtil.widthOrheightSizeLinear(application, mViewHolder.image_logo, 3, 1, DensityUtil.dip2px(context, 20));
		// pic_path is appended to a fixed base address; the djdt drawable covers loading, an empty
		// address and failure.
		ImageLoader.getInstance().displayImage("http://images.example/" + list.get(position).getPic_path(),
				mViewHolder.image_logo, application.getOptionDJDT());
		mViewHolder.title.setText(list.get(position).getColumn_name());
		return convertView;
	}

	class ViewHolder {
		ImageView image_logo;
		TextView title;
	}

	public void setData(List<CustomIndexModel.ColumnList> list) {
		// Replaces the list by reference and redraws.
		this.list = list;
		notifyDataSetChanged();
	}
}
