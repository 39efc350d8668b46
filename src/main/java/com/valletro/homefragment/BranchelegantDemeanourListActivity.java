/*
 * Shows one unpaged list of column entries, fetched once with GetFCColumnListasyn when the
 * activity starts, with refresh and load-more turned off. getColumnList takes the result, stores
 * it as indexModel, pushes it to the adapter and switches between the list and an empty-state
 * text. Tapping an entry opens ZZSHListItemActivity with that entry's module name and meet type,
 * this activity's own class_id, and business_type "1".
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.BranchElegantDemeanourAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.GetFCColumnListasyn;
import com.valletro.model.SHYKModel;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;

public class BranchelegantDemeanourListActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private Button leftBtn;
	MorePageListView listview;
	private RelativeLayout title_bar_layout;
	BranchElegantDemeanourAdapter adapter;
	/**
	 * Empty-state text, shown in place of the list when a result has no entries.
	 */
	TextView no_text;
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
		GetFCColumnListasyn asyn = new GetFCColumnListasyn(BranchelegantDemeanourListActivity.this);
		asyn.postHttp(application.getRequestQueue());
	}
	int page = 1;
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		no_text = (TextView) findViewById(R.id.no_text);
		listview = (MorePageListView) findViewById(R.id.listview);
		// The adapter starts with the initially empty indexModel. getColumnList later replaces the
		// field and hands the new list over through setData.
		adapter = new BranchElegantDemeanourAdapter(this, indexModel);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listview.setCanRefresh(false);//取消刷新
		listview.setCanLoadMore(false); //取消加载

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3)
			{
				Intent intent = new Intent(BranchelegantDemeanourListActivity.this,ZZSHListItemActivity.class);
				intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
				// arg2 - 1 maps the row position to a list index, with position 1 giving entry 0.
				// The click reads indexModel, so that field must hold the same list the adapter
				// shows; getColumnList updates both together.
				intent.putExtra("title", indexModel.get(arg2-1).getModule_name());
				intent.putExtra("meet_type", indexModel.get(arg2-1).getMeet_type());
				intent.putExtra("business_type", "1");
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
	ArrayList<SHYKModel.Data> indexModel = new ArrayList<>();
	/**
	 * Keeps a reference to the given list rather than a copy. A size of zero shows no_text and
	 * hides the list; any other size does the reverse.
	 */
	public void getColumnList(ArrayList<SHYKModel.Data> list) {
		indexModel = list;

		if (indexModel.size() <= 0) {
			no_text.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}else {
			no_text.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}

		// Visibility is already switched above. The data only reaches the adapter once initView
		// has created it.
		if (adapter != null) {
			adapter.setData(indexModel);
		}
	}
}
