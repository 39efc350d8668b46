/*
 * Builds one reusable block for a class: a title and logo header, a non-scrolling course list
 * backed by the caller's list, and a "more" link. The link opens DJYLListActivity with the same
 * title and class_id. The constructor stores its arguments before inflating and wiring the view,
 * because initVie reads them. Callers take the finished block from getView.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.KeChengListAdapter;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.List;

@SuppressLint("InflateParams")
public class DJYLUtils implements View.OnClickListener, AdapterView.OnItemClickListener {
	List<CustomIndexModel.DjylList> list;
	Context context;
	View view;
	NoScrollListView no_scroll_listview;
	KeChengListAdapter adapter;
	TextView again_tv, hot_new_tv;
	ImageView icon_iv;
	String class_id;
	String title_name;
	String logo_url;
	MyApplication application;
	LinearLayout add_view;

	public DJYLUtils(Context context, MyApplication application,List<CustomIndexModel.DjylList> list,
			String title_name, String logo_url, String class_id) {

		this.context = context;
		// Inflated with no parent, which the class-level SuppressLint covers.
		view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		this.list = list;
		this.class_id = class_id;
		this.title_name = title_name;
		this.logo_url = logo_url;
		this.application = application;
		// Runs after every field is assigned, because initVie reads list, title_name, logo_url and
		// application.
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View view) {
		no_scroll_listview = (NoScrollListView) view
				.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		adapter = new KeChengListAdapter(context, list);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		no_scroll_listview.setOnItemClickListener(this);
		again_tv = (TextView) view.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		hot_new_tv = (TextView) view.findViewById(R.id.hot_new_tv);
		hot_new_tv.setText(title_name);
		icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
		ImageLoader.getInstance().displayImage(
				"http://media-bucket.example/" + logo_url, icon_iv,
				application.getOptions());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again_tv:
			// Passes the same title and class_id that DJYLListActivity reads from its intent.
			Intent intent = new Intent(context, DJYLListActivity.class);
			intent.putExtra("title", title_name);
			intent.putExtra("class_id", class_id);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
		// This list has no header row, so pos indexes list directly and is also passed on as the
		// position.
		IntentActivityUtil.
				kechengIntentActivity(context, list.get(pos).getCourse_type(),
						list.get(pos).getCourse_id(),class_id,pos);
	}
}
