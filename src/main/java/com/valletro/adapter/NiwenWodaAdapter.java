/*
 * Fills a list of exchange posts. Each row shows the poster's avatar, name and time, the post
 * title, its like count and its comment count. The avatar is loaded asynchronously by Universal
 * Image Loader with the application's default-avatar options, and the texts are set directly.
 * reloadData swaps in a new list and redraws; a null list gives no rows.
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
import com.valletro.model.ExchangeListModel;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 学习交流列表的数据适配器
 */
public class NiwenWodaAdapter extends BaseAdapter {

	Context context;
	List<ExchangeListModel.ExchangeList> list;

	public NiwenWodaAdapter(Context context, List<ExchangeListModel.ExchangeList> list) {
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
		// New rows inflate the layout and look up all six views once. Recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.niwen_woda_item, null);
			holder = new ViewHolder();
			holder.memimg = (ImageView) convertView.findViewById(R.id.memimg);
			holder.memname = (TextView) convertView.findViewById(R.id.memname);
			holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.clickgoodcount = (TextView) convertView.findViewById(R.id.clickgoodcount);
			holder.plsl = (TextView) convertView.findViewById(R.id.plsl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is fetched once and used for every field below.
		ExchangeListModel.ExchangeList item = list.get(position);
		// The stored image path is appended to a fixed base address. With getOptionsMR, the
		// default avatar is shown while loading, when the address is empty and when loading fails.
		ImageLoader.getInstance().displayImage("http://storage.example/" + item.getMemimg(), holder.memimg,
				MyApplication.getInstance().getOptionsMR());
		holder.memname.setText(item.getMemname());
		holder.createtime.setText(item.getCreatetime());
		holder.title.setText(item.getTitle());
		holder.clickgoodcount.setText(item.getClickgoodcount());
		holder.plsl.setText(item.getPlsl());
		return convertView;
	}

	class ViewHolder {
		ImageView memimg;
		TextView memname, createtime, title, clickgoodcount, plsl;
	}

	public void reloadData(List<ExchangeListModel.ExchangeList> list) {
		// The list is used by reference, and notifyDataSetChanged redraws the rows.
		this.list = list;
		notifyDataSetChanged();
	}
}
