/*
 * Shows a paged, pull-to-refresh list of columns for the class id passed in the launching intent.
 * onCreate builds the views and then sends the first request. Refresh resets page to 1, and
 * load-more increments it, before both call asyn again. ZhuanlanListasyn is expected to deliver
 * results through getColumnList, which replaces the list on page 1, appends to it otherwise, and
 * decides whether more pages can be loaded. Tapping a row opens that column's detail page.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.PartyDynamicHomeAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.ZhuanlanListasyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;

public class PartyDTListActivity extends BaseActivity implements
		View.OnClickListener {
	private Button leftBtn;
	private TextView title;
	private RelativeLayout title_bar_layout;
	PartyDynamicHomeAdapter adapter;
	TextView no_text;
	MorePageListView listview;
	/**
	 * One-based page number shared by the refresh and load-more listeners and read by
	 * getColumnList to tell a fresh load from an appended one.
	 */
	int page = 1;
	/**
	 * The adapter and the row click handler both read this list, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	ArrayList<CustomIndexModel.ColumnList> list = new ArrayList<CustomIndexModel.ColumnList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_new_list);
		initView();
		changeColor();
		asyn();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	public void asyn() {
		ZhuanlanListasyn listasyn = new ZhuanlanListasyn(this);
		// Only the class id and current page are sent; the title extra is used just for display.
		listasyn.postHttp(application.getRequestQueue(), getIntent()
				.getStringExtra("class_id"), page);
	}

	private void initView() {
		no_text = (TextView) findViewById(R.id.no_text);
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new PartyDynamicHomeAdapter(this, list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The page is bumped before the request, so when the response reaches
				// getColumnList, page is above 1 and the items are appended.
				page++;
				asyn();
			}
		});
		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
			public void onRefresh() {
				page = 1;
				asyn();

			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PartyDTListActivity.this,
						ZhuanLanListInformationActivity.class);
				intent.putExtra("class_id", getIntent()
						.getStringExtra("class_id"));
				intent.putExtra("url",
						"http://www.app-host.example/custom/columnDetail.php");
				// the list view's header occupies position 0
				intent.putExtra("column_id", list.get(position - 1)
						.getColumn_id());
				intent.putExtra("title", list.get(position - 1)
						.getColumn_name());
				startActivity(intent);
			}
		});
	}

	public void overRefresh() {
		if (listview == null) {
			return;
		}
		// Both indicators are stopped, so one call ends whichever kind of request was running.
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}
	}

	public void getColumnList(ArrayList<CustomIndexModel.ColumnList> list) {
		// Indicators are stopped before the data is applied, including when the page comes back
		// empty.
		overRefresh();
		if (page == 1) {
			this.list.clear();
			// The empty-text view is only updated on the first page; an empty later page leaves it
			// as it was.
			if (list.size() <= 0) {
				no_text.setVisibility(View.VISIBLE);
			} else {
				no_text.setVisibility(View.GONE);
			}
		}
		this.list.addAll(list);
		// A page of fewer than 10 items counts as the last one. For example, 7 items on page 3
		// turn load-more off, while exactly 10 keep it on even if no further page exists.
		if (list.size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		if (adapter != null) {
			// The adapter receives the whole accumulated list, not just the new page.
			adapter.setData(this.list);
		}
	}
}
