package com.valletro.viewutil;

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
 * 栏目个性设置的条目：type 为 "1" 是显示中的栏目(可拖动排序，点击隐藏)，"2" 是已隐藏的栏目(点击显示)
 */
public class DragListAdapter extends BaseAdapter {

	public interface ClickImage {
		void changeTextBack(int position);
	}

	private Context context;
	private List<CustomIndexModel.ModuleList> list;
	private ClickImage clickImage;
	private String type;

	public DragListAdapter(Context context, List<CustomIndexModel.ModuleList> list, ClickImage clickImage, String type) {
		this.context = context;
		this.list = list;
		this.clickImage = clickImage;
		this.type = type;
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

	/** 拖动后把条目从原位置移到新位置 */
	public void move(int from, int to) {
		list.add(to, list.remove(from));
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mokuai_setting_item, null);
		}
		((TextView) convertView.findViewById(R.id.module_name)).setText(list.get(position).getModule_name());
		TextView click = (TextView) convertView.findViewById(R.id.click_image);
		click.setText("1".equals(type) ? "隐藏" : "显示");
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickImage.changeTextBack(position);
			}
		});
		convertView.findViewById(R.id.drag_image).setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
