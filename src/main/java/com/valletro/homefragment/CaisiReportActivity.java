/*
 * Lets the user report a post or comment whose text, author nick and avatar arrive in the
 * launching intent. The user picks one reason in a grid, and reasons at indexes 1, 5 and 6 also
 * reveal a free-text box. Submitting sends the chosen reason text, the box text, comment_id and
 * report_type through AddReportAsyn. sp_member_id shows a success toast and closes the screen.
 */
package com.valletro.homefragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.CaisiReportGridViewAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.AddReportAsyn;
import com.valletro.util.ChangeColorUtil;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
public class CaisiReportActivity extends BaseActivity implements View.OnClickListener{ 
	
	TextView report_context,report_name; //帖子内容
	CircleImageView report_image;   //用户头像
	
	TextView report_textview;   //提交举报按钮
	
	EditText ed_report;
	GridView report_gridview;
	/**
	 * count indexes this array to pick the reason text that is sent, so this order must match the
	 * order of the adapter's cells.
	 */
	String[] sContent = { "垃圾营销", "不实信息", "有害信息",  
            "违法信息", "淫秽色情", "人身攻击我", "其他" };

	CaisiReportGridViewAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caisireport);
		initView();
		changeColer();
	}
	RelativeLayout title_bar_layout; //标题栏
	/**
	 * Must run after initView, because it tints report_textview, which initView binds.
	 */
	public void changeColer(){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout); //标题栏
		
		title_bar_layout.setBackgroundColor(changeColorUtil.color()); //标题栏背景
		
		ChangeColorUtil.BitmapDra(report_textview, changeColorUtil.color(), 16);
	}
	Button leftBtn; //返回
	TextView title_text;
	private void initView() {  
		report_context = (TextView) findViewById(R.id.report_context);
		report_context.setText(getIntent().getStringExtra("content")); //内容
		
		report_name = (TextView) findViewById(R.id.report_name);
		report_name.setText(getIntent().getStringExtra("nick")); //名字
		
		report_image = (CircleImageView) findViewById(R.id.report_image);
		// isanonymous must be present in the intent. "1" shows the logo instead of an avatar, and
		// an empty memings falls back to a default image.
		if(getIntent().getStringExtra("isanonymous").equals("1")){
			report_image.setBackgroundResource(R.drawable.logo);
		}else{
			if(TextUtils.isEmpty(getIntent().getStringExtra("memings"))){
				ImageLoader.getInstance().displayImage("http://media-storage.example/data/upload/document/1/default_memimg.png", report_image, application.getOptions(), null);
			}else{
				ImageLoader.getInstance().displayImage("http://media-storage.example/"+getIntent().getStringExtra("memings"), report_image, application.getOptions(), null);
			}
		}
		
		ed_report = (EditText) findViewById(R.id.ed_edittext);
		
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("举报");
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		
		report_textview = (TextView) findViewById(R.id.report_textview);
		report_textview.setOnClickListener(this);
		
		report_gridview = (GridView) findViewById(R.id.report_gridview);
		adapter = new CaisiReportGridViewAdapter( 
	              this,sContent); 	
		report_gridview.setAdapter(adapter);
		report_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// flag and count together record the selection, and the adapter highlights the
				// chosen cell.
				flag = true;   //表示已经点击了item
				count = position;
				adapter.setSelectItem(position);
                adapter.notifyDataSetChanged(); 
                // Only the reasons at positions 1, 5 and 6 show the text box. It is hidden for the
                // others, but any text already typed there is still sent.
                if(position == 1 || position == 5|| position ==6){
                	ed_report.setVisibility(View.VISIBLE);
                }else{
                	ed_report.setVisibility(View.GONE);
                }
            }
			
		});
	}
	/**
	 * The index into sContent. It stays 0 until an item is clicked, and flag stops a submit before
	 * that happens.
	 */
	private int count; 
	boolean flag = false; //是判断是否选择了举报底部原因
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.leftBtn:
			finish();
			break;
		case R.id.report_textview:
			// Without a chosen reason, a toast asks for one and nothing is sent.
			if(flag){
			AddReportAsyn report = new AddReportAsyn(this);
			report.postHttp(application.getRequestQueue(), getIntent().getStringExtra("comment_id"), sContent[count], ed_report.getText().toString(),getIntent().getStringExtra("report_type"));
			}else {
				Toast.makeText(CaisiReportActivity.this, "请选择举报原因.", Toast.LENGTH_LONG).show();
			}
		    break;
		}
	}

	
	
    /**
     * Shows the success toast and then finishes the activity.
     */
    public void sp_member_id(){
    	Toast.makeText(CaisiReportActivity.this, "举报成功", Toast.LENGTH_LONG).show();
    	finish();
    }

	
}
