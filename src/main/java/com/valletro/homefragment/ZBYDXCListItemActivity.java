/*
 * Shows the album list of one class as a paged list with pull-to-refresh and load-more. Every load
 * calls ZBYDXCIndexasyn with the class_id extra and the current page number, and results come back
 * through getColumnList. The "上传" button opens the upload screen, and a result code of 1 from that
 * screen reloads page 1. The server's bucket flag decides whether that button is shown, and
 * tapping a row opens that album.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.ZZSHListItemAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.ZBYDXCIndexasyn;
import com.valletro.model.ZZSHModel;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;

public class ZBYDXCListItemActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title,tv_post_name;
	TextView no_text,no_pic;
	private Button leftBtn;
	private RelativeLayout title_bar_layout;
	MorePageListView listview;
	/**
	 * One-based page number sent with each request. Refresh resets it to 1, and load-more
	 * increments it.
	 */
	int page = 1;
	ArrayList<ZZSHModel.Model.Typelist> list = new ArrayList<ZZSHModel.Model.Typelist>();
	ZZSHListItemAdapter adapter;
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
		
		ZBYDXCIndexasyn asyn = new ZBYDXCIndexasyn(this);
		asyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), page+"");
	}

	private void initView() {
		tv_post_name = (TextView)findViewById(R.id.tv_post_name);
		tv_post_name.setText("上传");
		tv_post_name.setOnClickListener(this);
		no_pic = (TextView)findViewById(R.id.no_pic);
		title = (TextView)findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		no_text = (TextView)findViewById(R.id.no_text);
		
		listview = (MorePageListView)findViewById(R.id.listview);
		
		adapter = new ZZSHListItemAdapter(this, getIntent().getStringExtra("class_id"),list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// The page number is advanced before the request, so getColumnList sees page
				// greater than 1 and appends instead of replacing.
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
				Intent intent = new Intent(ZBYDXCListItemActivity.this,HDXCListActivity.class);
				// Positions are shifted by one against the list, so row position 1 maps to list
				// index 0.
				intent.putExtra("album_id", list.get(position-1).getAlbum_id());
				intent.putExtra("title", list.get(position-1).getTitle());
				startActivity(intent);
			}
		});
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.tv_post_name:
			Intent intent = new Intent(this, ZBYDXCActivity.class);
			intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
			intent.putExtra("title", getIntent().getStringExtra("title"));
			// Started with request code 1, but only the result code is checked on return.
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ZBYDXCActivity sets result 1 when it finishes successfully. The list then restarts from
		// page 1 so the new album appears.
		if(resultCode == 1){
			page = 1;
			asyn();
		}
	}
	
	
	/**
	 * Ends both the refresh and load-more indicators, whichever one started the request.
	 */
	public void overRefresh(){
		if(listview == null){
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}
	/**
	 * Handles one page of results. A bucket of "0" hides the upload button, "1" shows it, and any
	 * other value leaves it as it is.
	 */
	public void getColumnList(ArrayList<ZZSHModel.Model.Typelist> lists,String bucket){
		overRefresh();
		if(bucket.equals("0")){
			tv_post_name.setVisibility(View.GONE);
		}else if(bucket.equals("1")){
			tv_post_name.setVisibility(View.VISIBLE);
		}
		// Page 1 replaces the list. An empty first page shows no_text, hides the list and disables
		// pull-to-refresh.
		if(page == 1){
			list.clear();
			
			if(lists.size()<=0){
				no_text.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				listview.setCanRefresh(false);
			}else{
				no_text.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				listview.setCanRefresh(true);
			}
		}
		
		list.addAll(lists);
		// A page with fewer than 10 items is taken as the last one. For example, 7 items turn
		// load-more off, while 10 items keep it on.
		if (lists.size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
	
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}

}
