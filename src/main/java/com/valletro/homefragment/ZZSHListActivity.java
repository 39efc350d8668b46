/*
 * Shows one class's module grid and up to four grouped sections under it, all built from one
 * ZZSHIndexasyn response passed to getIndex. Tapping a module opens ZZSHListItemActivity, and the
 * module id decides the business_type and meet_type extras sent along. Each section that is
 * present and non-empty becomes a ZZSHListUtils view appended to linear_bottom.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.ZZSHTopAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.ZZSHIndexasyn;
import com.valletro.model.ZZSHModel;
import com.valletro.util.DensityUtil;
import com.valletro.viewutil.MyGridView;
import com.valletro.zgh.R;

public class ZZSHListActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView title;
	private Button leftBtn;
	private RelativeLayout title_bar_layout;
	MyGridView gridview;
	LinearLayout linear,linear_bottom;
	/**
	 * Starts as an empty model and is replaced by getIndex. Grid taps read module data from it, so
	 * they rely on getIndex having run.
	 */
	ZZSHModel entity = new ZZSHModel();
	ImageView top_pic_iv;
	/**
	 * Holders for the four optional section views. Each is set only when its section has items.
	 */
	ZZSHListUtils dydh,dzbwyh,dxzh,shdk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zzsh_list);
		initView();
		changeColor();
		asyn();
	}
	
	
	public void changeColor(){
		
		title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
		// The title bar gets a drawable here instead of the theme colour the other screens use.
		title_bar_layout.setBackgroundResource(R.drawable.zzsh_top_pic1);
		
	}
	
	public void asyn(){
		
		ZZSHIndexasyn asyn = new ZZSHIndexasyn(this);
		asyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}

	private void initView() {
		linear = (LinearLayout)findViewById(R.id.linear);
		linear_bottom = (LinearLayout)findViewById(R.id.linear_bottom);
		title = (TextView)findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		
		top_pic_iv = (ImageView)findViewById(R.id.top_pic_iv);
		// Sizes the header image with DensityUtil using the 750 by 290 values.
		DensityUtil.widthOrheightSizeLinear(this, top_pic_iv, 750, 290);
		gridview = (MyGridView)findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Module id "1" opens the item list with meet_type and business_type both "1". Any
				// other module sends an empty meet_type and its own id as business_type.
				if(entity.getModuleList().get(position).getModule_id().equals("1")){
					Intent intent = new Intent(ZZSHListActivity.this,ZZSHListItemActivity.class);
					intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
					intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
					intent.putExtra("meet_type", "1");
					intent.putExtra("business_type", "1");
					startActivity(intent);
				}else{
					Intent intent = new Intent(ZZSHListActivity.this,ZZSHListItemActivity.class);
					intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
					intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
					intent.putExtra("meet_type", "");
					intent.putExtra("business_type", entity.getModuleList().get(position).getModule_id());
					startActivity(intent);
				}
				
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
	
	/**
	 * Stores the model for later grid taps and shows the content container, then rebuilds the grid
	 * and sections.
	 */
	public void getIndex(ZZSHModel model){
		this.entity = model;
		linear.setVisibility(View.VISIBLE);
		// Clears earlier section views so a second getIndex call does not stack duplicates.
		linear_bottom.removeAllViews();
		top_pic_iv.setBackgroundResource(R.drawable.zzsh_top_pic);
		ZZSHTopAdapter adapters = new ZZSHTopAdapter(this, model.getModuleList());
		// A fully transparent selector removes the default grid press highlight.
		gridview.setSelector(new ColorDrawable(0)); 
		gridview.setAdapter(adapters);
		adapters.notifyDataSetChanged();
		// Sections are appended in a fixed order: dydh, dzbwyh, dxzh, shdk. Any section that is
		// null or has an empty type list is skipped.
		if(model.getDydh()!=null){
			if(model.getDydh().getTypelist()!=null&&model.getDydh().getTypelist().size()>0){
				dydh = new ZZSHListUtils(this, application, model.getDydh().getTypelist(), getIntent().getStringExtra("class_id"), model.getDydh().getTypename(),true);
				linear_bottom.addView(dydh.getView());
			}
		}
		
		if(model.getDzbwyh()!=null){
			if(model.getDzbwyh().getTypelist()!=null&&model.getDzbwyh().getTypelist().size()>0){
				dzbwyh = new ZZSHListUtils(this, application, model.getDzbwyh().getTypelist(), getIntent().getStringExtra("class_id"), model.getDzbwyh().getTypename(),true);
				linear_bottom.addView(dzbwyh.getView());
			}
		}
		
		if(model.getDxzh()!=null){
			if(model.getDxzh().getTypelist()!=null&&model.getDxzh().getTypelist().size()>0){
				dxzh = new ZZSHListUtils(this, application, model.getDxzh().getTypelist(), getIntent().getStringExtra("class_id"), model.getDxzh().getTypename(),true);
				linear_bottom.addView(dxzh.getView());
			}
		}
		if(model.getShdk()!=null){
			if(model.getShdk().getTypelist()!=null&&model.getShdk().getTypelist().size()>0){
				shdk = new ZZSHListUtils(this, application, model.getShdk().getTypelist(), getIntent().getStringExtra("class_id"), model.getShdk().getTypename(),true);
				linear_bottom.addView(shdk.getView());
			}
		}
		
	}

}
