/*
 * Shows the paged course list for one class and business type, with pull-to-refresh and load-more.
 * Each load calls ZZSHCourseListasyn with the class_id, page, business_type and meet_type extras.
 * Results come back through getColumnList, and a tapped row is routed through IntentActivityUtil.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.ZZSHListAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.ZZSHCourseListasyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;

public class ZZSHListItemActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title;
	TextView no_text,no_pic;
	private Button leftBtn;
	private RelativeLayout title_bar_layout;
	MorePageListView listview;
	/**
	 * One-based page number. Refresh resets it to 1, and load-more increments it before the
	 * request.
	 */
	int page = 1;
	ArrayList<CustomIndexModel.CourseList> list = new ArrayList<CustomIndexModel.CourseList>();
	ZZSHListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_new_list);
		initView();
		changeColor();
		asyn();
	}
	
	
	public void changeColor(){
		
		title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		
	}
	
	public void asyn(){
		
		ZZSHCourseListasyn asyn = new ZZSHCourseListasyn(this);
		// Both business_type and meet_type come from the launching intent. ZZSHListActivity passes
		// an empty meet_type for every module except id "1".
		asyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), page+"",getIntent().getStringExtra("business_type"),getIntent().getStringExtra("meet_type"));
	}

	private void initView() {
		
		no_pic = (TextView)findViewById(R.id.no_pic);
		title = (TextView)findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		no_text = (TextView)findViewById(R.id.no_text);
		
		listview = (MorePageListView)findViewById(R.id.listview);
		
		adapter = new ZZSHListAdapter(this, getIntent().getStringExtra("class_id"),list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				page = page+1;
				asyn();
			}
		});
		
		
		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				page = 1;
				asyn();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are one ahead of list indexes. The shifted index is passed along
				// with the course's type and id.
				IntentActivityUtil.kechengIntentActivity(ZZSHListItemActivity.this, list.get(position-1).getCourse_type(), list.get(position-1).getCourse_id(), getIntent().getStringExtra("class_id"), position-1);
			}
		});
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;

		default:
			break;
		}
	}
	public void overRefresh(){
		if(listview == null){
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}
	public void getColumnList(CustomIndexModel model){
		overRefresh();
		// For business_type "2", a hasDw of "0" shows no_pic and returns without touching the list
		// or the load-more state. This comparison needs the business_type extra to be present.
		if(getIntent().getStringExtra("business_type").equals("2")){
			if(model.getHasDw().equals("0")){
				no_pic.setVisibility(View.VISIBLE);
				return;
			}
		}
		
		// Page 1 replaces the list. An empty first page shows no_text, hides the list and disables
		// pull-to-refresh.
		if(page == 1){
			list.clear();
			
			if(model.getCourseList().size()<=0){
				no_text.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				listview.setCanRefresh(false);
			}else{
				no_text.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				listview.setCanRefresh(true);
			}
		}
		
		list.addAll(model.getCourseList());
		// A page shorter than 10 courses turns load-more off. A full page of 10 leaves it on.
		if (model.getCourseList().size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
	
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}
}
