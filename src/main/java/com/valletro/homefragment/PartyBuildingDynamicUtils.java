/*
 * Builds a home-screen section view that shows a column title, a logo and a non-scrolling list of
 * column entries, and routes taps on it to other screens. The constructor stores its arguments,
 * inflates the courseutil layout and then wires it up through initVie, so every field initVie
 * reads must be set before that call. Tapping the section's again_tv text opens the full paged
 * column list for the class, while tapping a row opens that column's detail page.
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
import com.valletro.adapter.PartyDynamicHomeAdapter;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.List;

@SuppressLint("InflateParams")
public class PartyBuildingDynamicUtils implements View.OnClickListener,AdapterView.OnItemClickListener{
	MyApplication application;
	View view;
	Context context;
	NoScrollListView no_scroll_listview;
	TextView hot_new_tv,again_tv;
	LinearLayout add_view;
	ImageView icon_iv;
	List<CustomIndexModel.ColumnList> list;
	String Column_name,logo_url,class_id;
	public PartyBuildingDynamicUtils(Context context,String class_id,MyApplication application,List<CustomIndexModel.ColumnList> list,String Column_name,String logo_url) {
		this.context=context;
		// Inflated with a null parent, so the view is detached and callers must add the result of
		// getView to their own container.
		view=LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		this.list=list;
		this.application=application;
		this.logo_url=logo_url;
		this.Column_name=Column_name;
		this.class_id=class_id;
		initVie(view);
	}

	public View getView() {
		return view;
	}
	public void initVie(View view){

		no_scroll_listview=(NoScrollListView)view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		PartyDynamicHomeAdapter partyHomeAdapter=new PartyDynamicHomeAdapter(context, list);
		no_scroll_listview.setAdapter(partyHomeAdapter);
		partyHomeAdapter.notifyDataSetChanged();
		no_scroll_listview.setOnItemClickListener(this);
		hot_new_tv=(TextView)view.findViewById(R.id.hot_new_tv);
		hot_new_tv.setText(Column_name);
		again_tv=(TextView)view.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		icon_iv=(ImageView)view.findViewById(R.id.icon_iv);
		ImageLoader.getInstance().displayImage("http://cdn.example/"+logo_url, icon_iv, application.getOptions());
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.again_tv:
			Intent intent=new Intent(context,PartyDTListActivity.class);
			// PartyDTListActivity reads these two extras, using class_id to fetch pages and title
			// for its title bar.
			intent.putExtra("class_id", class_id);
			intent.putExtra("title", Column_name);
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(context,ZhuanLanListInformationActivity.class);
		intent.putExtra("class_id", class_id);
		// The row position is used directly as the index into list, so the adapter's rows must
		// stay in the same order as list.
		intent.putExtra("title", list.get(position).getColumn_name());
		intent.putExtra("url", "http://www.app-host.example/custom/columnDetail.php");
		intent.putExtra("column_id", list.get(position).getColumn_id());
		context.startActivity(intent);
	}

}
