/*
 * Renders one row per question-type group: the type name with a type icon on its left, plus the
 * group's collect_num count. Rows are recycled through a ViewHolder kept in the view tag, and the
 * icon is picked from drawale by the qsttype string.
 */
package com.valletro.onlinekaoshi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.model.GetPracQuesBean;
import com.valletro.zgh.R;

import java.util.List;

public class PostCollectAdapter extends BaseAdapter {
	Context context;
	List<GetPracQuesBean> list;
	/**
	 * Indexed by qsttype minus one: "1" single choice, "2" multiple choice, "3" short answer.
	 */
	int drawale[] = { R.drawable.dan_three, R.drawable.duo_three,
			R.drawable.jianda_threetwo };

	public PostCollectAdapter(Context context, List<GetPracQuesBean> list) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates a new row only when no recycled view is offered; otherwise it reuses the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.postcollect_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.myradio = (TextView) convertView
					.findViewById(R.id.myradio);
			viewHolder.tv_myradio = (TextView) convertView
					.findViewById(R.id.tv_myradio);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GetPracQuesBean bean = list.get(position);
		String type = bean.getQsttype().toString();
		// A qsttype outside "1" to "3" sets no icon here.
		if (type.equals("1")) {
			setimage(drawale[0], viewHolder.myradio);
		} else if (type.equals("2")) {
			setimage(drawale[1], viewHolder.myradio);
		} else if (type.equals("3")) {
			setimage(drawale[2], viewHolder.myradio);
		}
		viewHolder.myradio.setText(bean.getQsttype_name().toString());
		viewHolder.tv_myradio.setText(bean.getCollect_num().toString());
		return convertView;
	}

	public class ViewHolder {
		TextView myradio;
		TextView tv_myradio;
	}

	// 在文字左侧显示题型图标
	public void setimage(int drawablei, TextView textView) {
		Drawable dw;
		Resources res = context.getResources();
		dw = res.getDrawable(drawablei);
		// setCompoundDrawables requires the drawable to have bounds already, so it is sized here
		// to its own minimum width and height.
		dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
		textView.setCompoundDrawables(dw, null, null, null);
	}
}
