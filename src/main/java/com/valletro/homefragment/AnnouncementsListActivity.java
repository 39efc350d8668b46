/*
 * Shows a paged, pull-to-refresh list of bulletins for the class_id in the starting intent, and
 * opens a tapped bulletin in a web view. onCreate builds the views, tints the title bar and sends
 * the first request through GetBulletinListAsyn. getBulletin takes each page of results. The
 * shared page counter decides whether that page replaces the list (page 1) or is appended to it.
 * The refresh and load-more listeners set the counter before each new request.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.AnnouncementsListAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.GetBulletinListAsyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;

public class AnnouncementsListActivity extends BaseActivity implements View.OnClickListener
{
	private TextView title;
	private Button leftBtn;
	MorePageListView listview;
	private RelativeLayout title_bar_layout;
	AnnouncementsListAdapter adapter;
	ArrayList<CustomIndexModel.Bulletin> list = new ArrayList<>();
	/**
	 * Page number sent with each request. It starts at 1, goes up by one on load-more and goes
	 * back to 1 on refresh.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_new_list);
		initView();
		changeColor();
		asyn();
	}
	public void changeColor(){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	public void asyn(){
		GetBulletinListAsyn asyn = new GetBulletinListAsyn(AnnouncementsListActivity.this);
		// Sends the current page and the class_id extra. If the intent has no such extra,
		// getStringExtra yields null.
		asyn.postHttp(application.getRequestQueue(), page, getIntent().getStringExtra("class_id"));
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);

		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new AnnouncementsListAdapter(AnnouncementsListActivity.this,list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore()
			{
				// The counter goes up before the request, so the reply is appended rather than
				// replacing the list.
				page ++;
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
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(AnnouncementsListActivity.this,WebViewtGGActivity.class);
				intent.putExtra("title", "");
				// The position is shifted down by one, so row position 1 maps to list index 0. The
				// bulletin's url is appended to a fixed portal address prefix.
				intent.putExtra("url", "http://www.partyapp.example/portal/" +list.get(arg2 - 1).getUrl());
				startActivity(intent);
			}
		});
	}
	/**
	 * Ends both the refresh and the load-more indicators. It does nothing if initView has not yet
	 * set listview.
	 */
	public void overRefresh(){
		if (listview == null) {
			return;
		}
		listview.onRefreshComplete();		//刷新完毕
		listview.onLoadMoreComplete();		//加载完毕
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
	public void getBulletin(ArrayList<CustomIndexModel.Bulletin>get) {
		overRefresh();
		listview.setVisibility(View.VISIBLE);
		// Page 1 means a first load or a refresh, so the old items are dropped; later pages
		// append. For example, page 3 with 10 items grows a 20-item list to 30.
		if (page == 1) {
			list.clear();
		}
		list.addAll(get);
		// A page with fewer than 10 items is taken as the last one and turns off load-more. A full
		// page of 10 leaves it on.
		if (get.size() < 10) {
			listview.setCanLoadMore(false);
		}else {
			listview.setCanLoadMore(true);
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}
}
