/*
 * Displays one member's profile. onCreate binds the back button and the fields, then posts a
 * request carrying the class_id and memid intent extras. getInfor takes the returned model and
 * fills the round avatar and each text field from its meminfo. The fields are written only in
 * getInfor, so they stay as laid out until it is called.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.BaseOtherActivity;
import com.valletro.asyn.DYDAInformationasyn;
import com.valletro.model.DYDAInfoModel;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;

public class DYDAInformationActivity extends BaseOtherActivity {
	CircleImageView image_logo;
	TextView nick_tv,name_tv,sex_tv,birthday_tv,rdtime_tv,szzb_tv,zgqk_tv,szgw_tv,ygry_tv,lxfs_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dyda_information);
		initView();
		asyn();
	}
	public void asyn(){
		new DYDAInformationasyn(DYDAInformationActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"),getIntent().getStringExtra("memid"));
	}

	private void initView() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		image_logo = (CircleImageView) findViewById(R.id.image_logo);
		nick_tv = (TextView) findViewById(R.id.nick_tv);
		name_tv = (TextView) findViewById(R.id.name_tv);
		sex_tv = (TextView) findViewById(R.id.sex_tv);
		birthday_tv = (TextView) findViewById(R.id.birthday_tv);
		rdtime_tv = (TextView) findViewById(R.id.rdtime_tv);
		szzb_tv = (TextView) findViewById(R.id.szzb_tv);
		zgqk_tv = (TextView) findViewById(R.id.zgqk_tv);
		szgw_tv = (TextView) findViewById(R.id.szgw_tv);
		ygry_tv = (TextView) findViewById(R.id.ygry_tv);
		lxfs_tv = (TextView) findViewById(R.id.lxfs_tv);
	}
	public void getInfor(DYDAInfoModel entity){
		// Builds the avatar address from a fixed host prefix plus the member's pic_path, and loads
		// it with the application's shared display options.
		ImageLoader.getInstance().displayImage("http://storage.example/"+entity.getMeminfo().getPic_path(), image_logo,application.getOptionsMR());
		// The nickname and name fields both show getName().
		nick_tv.setText(entity.getMeminfo().getName());
		name_tv.setText(entity.getMeminfo().getName());
		// Maps sex code "1" to 男 and "2" to 女; any other code leaves the field with its layout
		// text.
		if(entity.getMeminfo().getSex().equals("1")){
			sex_tv.setText("男");
		}else if(entity.getMeminfo().getSex().equals("2")){
			sex_tv.setText("女");
		}
		birthday_tv.setText(entity.getMeminfo().getBirthday());
		rdtime_tv.setText(entity.getMeminfo().getJoin_dang_time());
		szzb_tv.setText(entity.getMeminfo().getClass_name());
		zgqk_tv.setText(entity.getMeminfo().getOn_duty());
		szgw_tv.setText(entity.getMeminfo().getJob());
		ygry_tv.setText(entity.getMeminfo().getHonor());
		// The contact field is filled from getMemno().
		lxfs_tv.setText(entity.getMeminfo().getMemno());
	}
}
