/*
 * Lists CSListModel classes by name and marks the one whose class id equals the id given at
 * construction. getView reuses inflated rows through a ViewHolder kept in the row tag. It then
 * either tints the name with ChangeColorUtil's color and shows the background marker, or resets
 * the name to black and hides the marker. Both branches set the text color and marker visibility,
 * so a recycled row does not keep the previous row's highlight.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.model.CSListModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.zgh.R;

import java.util.List;

public class CaiSiListAdapter extends BaseAdapter {

	Context context;

	List<CSListModel> list;
	String last_class_id;
	ChangeColorUtil changeColorUtil;
	/**
	 * last_class_id may be null, because equals is called on the item's id, not on it; the item's
	 * class id must be non-null.
	 */
	public CaiSiListAdapter(Context context, List<CSListModel> list,String last_class_id) {
		changeColorUtil = new ChangeColorUtil(context);
		this.context = context;
		this.list = list;
		this.last_class_id = last_class_id;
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

	/**
	 * Shared holder that is reassigned at the start of each getView call and only used during that
	 * call.
	 */
	ViewHolder holder ;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_class_selection_item, null);
			holder = new ViewHolder();
			holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
			holder.tv_class_bac = (TextView) convertView.findViewById(R.id.tv_class_bac);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// highlight the previously selected class
		if (list.get(position).getClass_id().equals(last_class_id)) {
			holder.tv_class.setTextColor(changeColorUtil.color());
			holder.tv_class_bac.setVisibility(View.VISIBLE);
			// ChangeColorUtil picks the marker background, given both as a file name and as a
			// drawable resource.
			changeColorUtil.change(holder.tv_class_bac, "xuanz_new_press.png",R.drawable.xuanz_new_press);
		}else {
			holder.tv_class.setTextColor(context.getResources().getColor(R.color.black));
			holder.tv_class_bac.setVisibility(View.GONE);
		}
		
	
		holder.tv_class.setText(list.get(position).getClass_name());
		return convertView;
	}

	class ViewHolder {
		TextView tv_class,tv_class_bac;
	}

}
