/*
 * Backs the same numbered, selectable grid as PostPopWindowAdapter, but each cell's background
 * shows one of three states, given by the list strings "0", "1" and "2". Only the selection frame
 * follows the "is_custom" theme preference; the state backgrounds always come from built-in
 * drawables. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.List;

/**
 * setBackground(Drawable) was added in API 16, so the class is marked as targeting that level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PostPopWindowTwoAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	ChangeColorUtil changeColorUtil;

	public PostPopWindowTwoAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		changeColorUtil = new ChangeColorUtil(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int selectItem = 0;
	List<String> list_item;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.postgridview, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_postadapter = (TextView) convertView
					.findViewById(R.id.tv_postadapter);
			viewHolder.relative = (RelativeLayout) convertView
					.findViewById(R.id.relative);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_postadapter.setText("" + (position + 1));
		// "0" maps to gridview_three, "1" to gridview_two and "2" to gridview_one; any other value
		// leaves the recycled cell's background as it was.
		if ("0".equals(list.get(position).toString())) {
			viewHolder.tv_postadapter.setBackground(context.getResources()
					.getDrawable(R.drawable.gridview_three));
		} else if ("1".equals(list.get(position).toString())) {
			viewHolder.tv_postadapter.setBackground(context.getResources()
					.getDrawable(R.drawable.gridview_two));
		} else if ("2".equals(list.get(position).toString())) {
			viewHolder.tv_postadapter.setBackground(context.getResources()
					.getDrawable(R.drawable.gridview_one));
		}
		// Non-selected cells get a null background so that a reused view drops a highlight left
		// over from another position.
		if (position == selectItem) {
			if (SPFUtile.getSharePreferensFinals("is_custom", context).equals(
					"1")) {
				changeiamge("grid_yuna", viewHolder.relative);
			} else {
				viewHolder.relative.setBackground(context.getResources()
						.getDrawable(R.drawable.grid_yuna));
			}
		} else {
			viewHolder.relative.setBackground(null);
		}
		return convertView;
	}

	/**
	 * Leaves the background untouched when getPic returns null for imageName + ".png".
	 */
	public void changeiamge(String imageName, View view) {
		Bitmap bmp = changeColorUtil.getPic(imageName + ".png");
		BitmapDrawable bd = new BitmapDrawable(bmp);
		if (changeColorUtil.getPic(imageName + ".png") != null) {
			view.setBackground(bd);
		}

	}

	public class ViewHolder {
		TextView tv_postadapter;
		RelativeLayout relative;
	}

	public void setAdapter(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setAdapter_listitem(List<String> changelist) {
		this.list_item = changelist;
		notifyDataSetChanged();
	}

	/**
	 * Takes effect on the next getView call; no redraw is requested here.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
