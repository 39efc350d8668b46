/*
 * Lets the user pick a class from a list and hands the choice back to the caller. onCreate reads
 * last_class_id, creates the colour helper, binds the views and tints the title bar; initView also
 * posts the class-list request. cs receives the result and shows it through CaiSiListAdapter,
 * which also gets last_class_id. Tapping a row saves that row's project_id to shared preferences,
 * returns its class_id with result code 3 and closes the screen.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.CaiSiListAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.ClassListasyn;
import com.valletro.model.CSListModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GradeChangeActivity extends BaseActivity implements View.OnClickListener{

	NoScrollListView cs_list;
	Button leftBtn;
	TextView title_text;
	/**
	 * A local colour helper, created in onCreate, that changeColer reads.
	 */
	ChangeColorUtil changeColorUtil;
	List<CSListModel> csModel=new ArrayList<CSListModel>();

	RelativeLayout title_bar_layout;
	String last_class_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_selection);
		last_class_id = getIntent().getStringExtra("last_class_id");
		// Must come before changeColer, which calls color() on this field.
		changeColorUtil = new ChangeColorUtil(GradeChangeActivity.this);
		initView();
		changeColer();
	}
	public void changeColer(){
		title_bar_layout = (RelativeLayout) this.findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		
		// Posts the request before the list view is bound; the rows appear only when cs is called.
		new ClassListasyn(GradeChangeActivity.this).postHttp(application.getRequestQueue());
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getIntent().getStringExtra("name"));
		cs_list = (NoScrollListView) findViewById(R.id.cs_list);
		cs_list.setFocusable(false);
		cs_list.setDividerHeight(0);
		cs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// arg2 indexes csModel, which cs set to the same list the adapter shows, so the
				// tapped row and model match.
				HashMap<String,String> data = new HashMap<String, String>();
				data.put("project_id", csModel.get(arg2).getProject_id());
				SPFUtile.saveSharePreferensFinals(data, GradeChangeActivity.this);
				
				
				Intent intent = new Intent();
				intent.putExtra("last_class_id", csModel.get(arg2).getClass_id());
				// The caller receives the chosen class id under "last_class_id" together with
				// result code 3.
				GradeChangeActivity.this.setResult(3, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();

			break;

		default:
			break;
		}
	}
	/**
	 * Replaces the stored list and attaches a fresh adapter, so each call fully redraws the list.
	 */
	public void cs(List<CSListModel> csModel){
		this.csModel = csModel;
		CaiSiListAdapter adapter = new CaiSiListAdapter(GradeChangeActivity.this,this.csModel,last_class_id);
		cs_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
