/*
 * Shows a paged list of votes for the last_class_id passed in. asyn posts class_id and the current
 * page, and getList receives each VoteListModel. On page 1 it replaces the rows; on later pages it
 * appends them. Pull-to-refresh and load-more stay off until data arrives, and a page with fewer
 * than 10 entries ends paging. Tapping a row opens MZTPInformationActivity for a result; result
 * code 1 marks that row's state "1".
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.MZCPListAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.GetVoteListasyn;
import com.valletro.model.VoteListModel;
import com.valletro.model.VoteListModel.VoteList;
import com.valletro.viewutil.MorePageListView;
import com.valletro.viewutil.MorePageListView.OnLoadMoreListener;
import com.valletro.viewutil.MorePageListView.OnRefreshListener;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class MZTPListActivity extends BaseActivity implements OnClickListener {
	private TextView title;
	private Button leftBtn;
	MorePageListView listview;
	/**
	 * The current page is shared by asyn, both listeners and getList, which uses it to decide
	 * between replacing and appending the rows.
	 */
	int page = 1;
	MZCPListAdapter adapter;
	String class_id = "";
	List<VoteList> list = new ArrayList<VoteList>();
	private RelativeLayout title_bar_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djyl_list);
		class_id = getIntent().getStringExtra("last_class_id");
		initView();
		changeColor();
		asyn();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	public void asyn() {
		GetVoteListasyn getVoteListasyn = new GetVoteListasyn(this);
		getVoteListasyn.postHttp(application.getRequestQueue(), class_id,
				page + "");
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new MZCPListAdapter(this, list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Both gestures start off so nothing can fire before the first response; getList turns
		// them on.
		listview.setCanRefresh(false);
		listview.setCanLoadMore(false);
		listview.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request, so the response is treated as the next
				// page and appended.
				page++;
				asyn();
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				asyn();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is offset by one for the list header
				Intent intent = new Intent(MZTPListActivity.this,
						MZTPInformationActivity.class);
				// Position 0 belongs to the list header, so position 1 maps to list index 0.
				intent.putExtra("vote_id", list.get(position - 1).getVote_id());
				intent.putExtra("title", list.get(position - 1).getTitle());
				intent.putExtra("position", position - 1);
				// onActivityResult checks only the result code, not this request code.
				startActivityForResult(intent, 1);
			}
		});
	}

	public void overRefresh() {
		// Returns quietly if the list view has not been looked up yet.
		if (listview == null) {
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			if (data != null) {
				// The position defaults to 0 if the extra is missing, so the first row would be
				// marked.
				list.get(data.getIntExtra("position", 0)).setState("1");
				adapter.setdata(list);
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	public void getList(VoteListModel entity) {
		overRefresh();
		listview.setVisibility(View.VISIBLE);
		// Page 1 means a first load or a refresh, so old rows are cleared. Refresh is enabled only
		// when that first page is non-empty.
		if (page == 1) {
			list.clear();
			if (entity.getVoteList().size() > 0) {
				listview.setCanRefresh(true);
			}
		}
		list.addAll(entity.getVoteList());
		// A page shorter than 10 is taken as the last one. For example, 10 entries keep load-more
		// on, while 7 turn it off.
		if (entity.getVoteList().size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		adapter.setdata(list);
		adapter.notifyDataSetChanged();
	}
}
