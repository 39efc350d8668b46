/*
 * Lists study exchanges page by page and opens a tapped post in XXJLDetailActivity. asyn sends the
 * current page number. getList takes each page of results: it clears the list on page 1, appends
 * otherwise, and decides whether pull-to-refresh and load-more stay available. Load-more
 * increments page, while refresh and a successful post from MyQuizActivity reset it to 1. The
 * header post button starts a new post for the class id passed as "last_class_id".
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.NiwenWodaAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.ExchangeListasyn;
import com.valletro.model.ExchangeListModel;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class XXJLListActivity extends BaseActivity implements View.OnClickListener{
	private TextView title;
	private Button leftBtn;
	MorePageListView listview;
	NiwenWodaAdapter adapter;
	List<ExchangeListModel.ExchangeList> list = new ArrayList<ExchangeListModel.ExchangeList>();
	/**
	 * A one-based page number shared by asyn, the list listeners and getList; getList treats 1 as
	 * a fresh load.
	 */
	int  page = 1;
	TextView no_text;
	private TextView tv_post_name;
	private RelativeLayout title_bar_layout;
	String class_id = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_new_list);
		class_id = getIntent().getStringExtra("last_class_id");
		initView();
		changeColor();
		asyn();
	}
	
	public void changeColor(){
		title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	
	public void asyn(){
		new ExchangeListasyn(this).postHttp(application.getRequestQueue(), page+"");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code of 1 triggers a reload from page 1, whichever request started the
		// returning activity.
		if(resultCode==1){
			page = 1;
			asyn();
		}
	}
	
	private void initView() {
		no_text = (TextView) findViewById(R.id.no_text);
		title =(TextView)findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		tv_post_name = (TextView)findViewById(R.id.tv_post_name);
		tv_post_name.setText("发布交流");
		tv_post_name.setOnClickListener(this);
		listview = (MorePageListView)findViewById(R.id.listview);
		adapter = new NiwenWodaAdapter(this, list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Both gestures start disabled, and getList switches them on once data arrives.
		listview.setCanRefresh(false);
		listview.setCanLoadMore(false);
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {	
			@Override
			public void onLoadMore() {
				// page is advanced before the request, so getList sees a page above 1 and appends.
				page++;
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(XXJLListActivity.this, XXJLDetailActivity.class);
				// position is offset by the list header
				intent.putExtra("exchange_id", list.get(position-1).getExchange_id());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Ends both the refresh and the load-more indicators; the null check guards calls made before
	 * initView has bound the list.
	 */
	public void overRefresh(){
		if(listview==null){
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}
	
	@Override
	  public void onClick(View v) {
	    switch (v.getId()) {
	      case R.id.leftBtn:
	        finish();
	        break;
	      case R.id.tv_post_name:
	    	  // Uses request code 1 and passes the add-exchange endpoint path; a returned result
	    	  // code of 1 reloads the list in onActivityResult.
	    	  Intent intent = new Intent(XXJLListActivity.this, MyQuizActivity.class);
	    	  intent.putExtra("class_id", class_id);
	    	  intent.putExtra("asyn", "exchange/addExchange.php");
	          startActivityForResult(intent, 1);
	    	  break;
	    }
	  }
	
	public void getList(ExchangeListModel listModel){
		overRefresh();
		tv_post_name.setVisibility(View.VISIBLE);
		// Only a first page decides between the list and the empty message, and only a non-empty
		// first page turns refresh on.
		if(page == 1){
			list.clear();
			if(listModel.getExchangeList().size() > 0){
				listview.setCanRefresh(true);
				listview.setVisibility(View.VISIBLE);
				no_text.setVisibility(View.GONE);
			}else{
				no_text.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}
		}
		list.addAll(listModel.getExchangeList());
		// Fewer than ten items is taken as the last page. For example, a page of 7 turns load-more
		// off, while a full page of 10 keeps it on even if the next page turns out empty.
		if(listModel.getExchangeList().size() < 10){
			listview.setCanLoadMore(false);
		}else{
			 listview.setCanLoadMore(true);
		}
		adapter.reloadData(list);
		adapter.notifyDataSetChanged();
	}
}
