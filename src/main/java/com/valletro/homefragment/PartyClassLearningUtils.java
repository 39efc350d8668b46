/*
 * Builds a home-screen course section for one class: a titled list of courses with a logo, backed
 * by DSDJAdapter in a non-scrolling list view. As with the column section, the constructor sets
 * all fields before calling initVie, which needs them to build the adapter, the title and the
 * logo. Tapping again_tv opens the full course package list, and tapping a row hands that course's
 * type and id to IntentActivityUtil, which picks the screen to open.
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
import com.valletro.adapter.DSDJAdapter;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.List;

@SuppressLint("InflateParams")
public class PartyClassLearningUtils implements View.OnClickListener,AdapterView.OnItemClickListener{
	MyApplication application;
	View view;
	Context context;
	NoScrollListView no_scroll_listview;
	TextView hot_new_tv,again_tv;
	LinearLayout add_view;
	ImageView icon_iv;
	String logo_url,class_id,title_name;
	List<CustomIndexModel.CourseList> list;
	DSDJAdapter adapter;
	public PartyClassLearningUtils(Context context,MyApplication application,List<CustomIndexModel.CourseList> list,String title_name,String logo_url,String class_id) {
		this.context=context;
		view=LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		this.list=list;
		this.class_id=class_id;
		this.title_name=title_name;
		this.logo_url=logo_url;
		this.application=application;
		initVie(view);
	}

	public View getView() {
		return view;
	}
	public void setCourse_status(String course_status,String course_id){
	}
	public void initVie(View view){

		no_scroll_listview=(NoScrollListView)view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		// The adapter receives the class id and the same list reference that onItemClick later
		// indexes by position.
		adapter=new DSDJAdapter(context,class_id, list,true);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		no_scroll_listview.setOnItemClickListener(this);	

		again_tv=(TextView)view.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		hot_new_tv=(TextView)view.findViewById(R.id.hot_new_tv);
		hot_new_tv.setText(title_name);		
		icon_iv=(ImageView)view.findViewById(R.id.icon_iv);
		// Uses the same fixed-host prefix as the column section; a null logo_url is concatenated
		// as the text "null".
		ImageLoader.getInstance().displayImage("http://cdn.example/"+logo_url, icon_iv, application.getOptions());
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.again_tv:
			Intent intent2=new Intent(context,CoursePackageListActivity.class);
			// CoursePackageListActivity is given the section title and class id under the same
			// extra keys the column list uses.
			intent2.putExtra("title", title_name);
			intent2.putExtra("class_id", class_id);
			context.startActivity(intent2);
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position serves both as the index into list and as an argument passed on to
		// IntentActivityUtil.
		IntentActivityUtil.kechengIntentActivity(context, list.get(position).getCourse_type(), list.get(position).getCourse_id(),class_id,position);
	}

}
