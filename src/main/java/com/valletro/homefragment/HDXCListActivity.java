/*
 * Shows one album as a photo grid. onCreate binds the views, tints the title bar and requests the
 * album's details using the album_id intent extra. getIndex stores the returned model and fills
 * the grid. Tapping a cell rebuilds the application-wide image list from every photo in the album.
 * It then opens HDXCImageActivity at the tapped position.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.HDXCAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.GetAlbumDetailasyn;
import com.valletro.model.GetAlbumDetailModel;
import com.valletro.zgh.R;

public class HDXCListActivity extends BaseActivity implements View.OnClickListener {
	private Button leftBtn;
	private TextView title;
	GridView gridview;
	private RelativeLayout title_bar_layout;
	/**
	 * Null until getIndex runs; the grid click handler reads its photo list.
	 */
	GetAlbumDetailModel entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hdxc_list);
		initView();
		changeColor();
		asyn();
	}
	public void changeColor() {
		title_bar_layout = (RelativeLayout) this
				.findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	public void asyn(){
		new GetAlbumDetailasyn(HDXCListActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("album_id"));
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	// Clears the shared list first, so the viewer gets only this album's photos, in
            	// grid order, and the tapped position points at the same photo.
            	application.list.clear();
            	for(int i=0;i<entity.getPhotoList().size();i++){
    				// Each address is a fixed image-host prefix, then the photo's file_path, then
    				// an "/album" suffix.
    				application.list.add("http://images.example/"+entity.getPhotoList().get(i).getFile_path()+"/album");
    			}
                Intent intent = new Intent(HDXCListActivity.this, HDXCImageActivity.class);
                // Passes the tapped grid index as "extra_image".
                intent.putExtra("extra_image", position);
                startActivity(intent);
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
	public void getIndex(GetAlbumDetailModel entity){
		this.entity = entity;
		final HDXCAdapter adapter = new HDXCAdapter(this, entity.getPhotoList());
		// A transparent selector hides the grid's default pressed and selected highlight.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
