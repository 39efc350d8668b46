/*
 * Builds a self-contained list block from the zzshutil layout, headed by title_name, and handles
 * taps on its rows. The constructor stores the items, class_id, title and isFlag, inflates the
 * layout and calls initVie. After that, getView returns the finished view for a host to add. A tap
 * passes the row's data either to IntentActivityUtil or to HDXCListActivity, depending on isFlag.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.adapter.ZZSHListItemAdapter;
import com.valletro.app.MyApplication;
import com.valletro.model.ZZSHModel;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.List;

@SuppressLint("InflateParams")
public class ZZSHListUtils implements AdapterView.OnItemClickListener {
	View view;
	Context context;
	NoScrollListView no_scroll_listview;
	ZZSHListItemAdapter adapter;
	TextView hot_new_tv;
	LinearLayout add_view;
	List<ZZSHModel.Model.Typelist> list;
	String class_id ="";
	MyApplication application;
	String title_name = "";
	/**
	 * Picks the route in onItemClick: true sends a tap to the course route, false opens the album
	 * list.
	 */
	boolean isFlag = true;

	public ZZSHListUtils(Context context, MyApplication application,
			List<ZZSHModel.Model.Typelist> list, String class_id, String title_name,
			boolean isFlag) {
		this.context = context;
		// Inflated with a null parent, so the root's layout params wait until a host adds the
		// view; the lint warning for this is suppressed on the class.
		view = LayoutInflater.from(context).inflate(R.layout.zzshutil, null);
		this.list = list;
		this.class_id = class_id;
		this.title_name = title_name;
		this.application = application;
		this.isFlag = isFlag;
		// Must run after the assignments above, since initVie reads list, class_id and title_name.
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View view) {
		no_scroll_listview = (NoScrollListView) view
				.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		adapter = new ZZSHListItemAdapter(context, class_id, list);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		no_scroll_listview.setOnItemClickListener(this);
		hot_new_tv = (TextView) view.findViewById(R.id.hot_new_tv);
		hot_new_tv.setText(title_name);
	}

	/**
	 * The position indexes list directly, which assumes one adapter row for each list entry, in
	 * the same order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Course items open the course page; otherwise the item is an album
		if (isFlag)
			IntentActivityUtil.kechengIntentActivity(context, list
					.get(position).getCourse_type(), list.get(position)
					.getCourse_id(), class_id, position);
		else {
			// The context is cast to Activity below, so this branch needs the utility to have been
			// built with an Activity context.
			Intent it = new Intent(context, HDXCListActivity.class);
			it.putExtra("album_id", list.get(position).getAlbum_id());
			it.putExtra("title", list.get(position).getTitle());
			((Activity) context).startActivity(it);
		}
	}
}
