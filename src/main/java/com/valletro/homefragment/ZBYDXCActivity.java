/*
 * Lets the user pick photos and a title and upload each photo to a COS bucket, then posts an album
 * record whose picture field lists the uploaded paths. The grid's backing list always ends with a
 * type "0" add-photo slot, and every earlier entry is a chosen picture of type "1". Publishing
 * gives each picture a random remote path and joins those paths into path. It then starts one
 * upload per picture. The album request goes out only after the success count reaches the number
 * of pictures with no failure. The first failure cancels the album request and restores the
 * publish button.
 */
package com.valletro.homefragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.adapter.XCAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.AddAlbumasyn;
import com.valletro.asyn.GetSignasyn;
import com.valletro.model.XCModel;
import com.valletro.viewutil.MyGridView;
import com.valletro.zgh.R;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@SuppressLint("InflateParams")
public class ZBYDXCActivity extends BaseActivity implements View.OnClickListener  {


	EditText edtw_headline;
	TextView title_text,tv_post_name,tv;
	Button leftBtn;
	/**
	 * Backing list shared with XCAdapter. Its last element is the add-photo slot, so the real
	 * picture count is list.size()-1.
	 */
	List<XCModel> list = new ArrayList<XCModel>();
	XCAdapter adapter;
	MyGridView gridview;
	RelativeLayout title_bar_layout;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity. Upload
	 * callbacks post through it, so the counters below are only changed on that thread.
	 */
	private Handler mUiHandler = new Handler();
	String path = "";
	String headline = "";
	/**
	 * Upload signature handed to every PutObjectRequest. It starts empty, and doUploadFile uses
	 * whatever value getSign last stored.
	 */
	public String signs = "";
	/**
	 * uploadTotal, uploadDone and uploadFailed are reset on each publish tap. Together they decide
	 * whether postAlbum runs once or errorsucess runs once.
	 */
	private int uploadTotal = 0;
	private int uploadDone = 0;
	private boolean uploadFailed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xc);
		initView();
		// Starts the signature request as the screen opens, so signs can be filled before the user
		// publishes.
		GetSignasyn asyn = new GetSignasyn(this);
		asyn.postHttp(application.getRequestQueue());
		changeColer();
	}
	
	
	
	public void changeColer(){
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	private void initView() {
		
		tv = (TextView)findViewById(R.id.tv);
		tv.getBackground().setAlpha(120);
		gridview = (MyGridView) findViewById(R.id.gridview);
		// Runs once, so the list starts with just the add-photo slot.
		for (int i = 0; i < 1; i++) {
			XCModel model = new XCModel();
			model.setType("0");
			list.add(model);
		}
		adapter = new XCAdapter(this,list,new XCAdapter.updataList() {
			
			
			// Removes the entry at the adapter-given index and pushes the shortened list back to
			// the adapter.
			@Override
			public void updataAdapter(int posstion) {
				list.remove(posstion);
				adapter.setData(list);
				
			}
		});
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the type "0" add-photo slot opens the picker, and tapping a picture does
				// nothing here. Read and write storage permissions are checked in turn, and each
				// missing one is requested with code 4. The picker opens only when both are
				// already granted, so after granting the user has to tap again.
				if(list.get(position).getType().equals("0")){
					if (ContextCompat.checkSelfPermission(ZBYDXCActivity.this,
							Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(ZBYDXCActivity.this,
								new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 4);
					}else{
						if (ContextCompat.checkSelfPermission(ZBYDXCActivity.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(ZBYDXCActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);
						}else{
							Intent intent = new Intent(ZBYDXCActivity.this, MultiImageSelectorActivity.class);
							// The picker is started with request code 1, which onActivityResult
							// matches.
							intent.putExtra("type", "9");
							startActivityForResult(intent, 1);
						}
					}
				}
			}
		});
		
		

		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		edtw_headline = (EditText) findViewById(R.id.edtw_headline);
		tv_post_name = (TextView) findViewById(R.id.tv_post_name_three);
		tv_post_name.setText("发布");
		tv_post_name.setOnClickListener(this);
		tv_post_name.setVisibility(View.VISIBLE);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("上传照片");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.tv_post_name_three:
			// isFlag shows its own toast and blocks publishing when the title is blank or only the
			// add-photo slot exists.
			if(!isFlag()){
				return;
			}
			path = "";
			// The trimmed title is URL-encoded before it is stored for postAlbum.
			headline = Uri.encode(edtw_headline.getText().toString().trim());
			uploadTotal = list.size()-1;
			uploadDone = 0;
			uploadFailed = false;
			tv.setVisibility(View.VISIBLE);
			tv_post_name.setVisibility(View.GONE);
			
			// Builds a comma-separated path with no trailing comma. Example: list size 4 (3 photos
			// plus the slot) gives uploadTotal 3. Indexes 0 and 1 append "url,", and index 2
			// (size-2) appends just "url". Each picture also keeps its own url as new_pic_path for
			// its upload.
			for(int i = 0;i<list.size()-1;i++){
				if(i == list.size()-2){
					String url = "/picture/course/" + UUID.randomUUID().toString() + ".jpg";
					path = path+url;
					list.get(i).setNew_pic_path(url);
				}else{
					String url = "/picture/course/" + UUID.randomUUID().toString() + ".jpg";
					path = path+url+",";
					list.get(i).setNew_pic_path(url);
				}
			}
			// The uploads are started from a message posted 10 ms later, not inside the click
			// handler itself. Each upload pairs a picture's new remote path with its local file
			// path.
			mUiHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					for(int i =0;i<list.size()-1;i++){
						doUploadFile(list.get(i).getNew_pic_path(), list.get(i).getPic_path());
					}
				}
			}, 10);
			
			break;
		default:
			break;
		}
		
	}

	/**
	 * The album record takes the class_id extra this screen was opened with, the encoded title and
	 * the joined path string.
	 */
	private void postAlbum() {
		AddAlbumasyn asyn = new AddAlbumasyn(this);
		asyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"),headline, path);
	}
	
	/**
	 * Builds a fresh client and request for each file, targeting the Shanghai endpoint and bucket
	 * "zgh". Here path is the remote COS path, which shadows the field of the same name, and pic
	 * is the local source file.
	 */
	public void doUploadFile(String path,String pic) {
		COSClientConfig config = new COSClientConfig();
		 config.setEndPoint(COSEndPoint.COS_SH); // 上海节点
		 
		COSClient cos = new COSClient(ZBYDXCActivity.this, "YOUR_COS_APP_ID", config, "null");
		PutObjectRequest put = new PutObjectRequest();
		put.setBucket("zgh");
		put.setCosPath(path);
		put.setSrcPath(pic);
		put.setSign(signs); // sign 为上传签名
		IUploadTaskListener listener = new IUploadTaskListener() {

			@Override
			public void onSuccess(COSRequest request, COSResult cosResult) {
				PutObjectResult result = (PutObjectResult) cosResult;
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Once any upload has failed, later successes are ignored, so postAlbum
						// cannot run after an error.
						if (uploadFailed) {
							return;
						}
						uploadDone++;
						// Only the success that brings the count up to uploadTotal triggers the
						// album request, so it is sent once per publish.
						if (uploadDone == uploadTotal) {
							postAlbum();
						}
					}
				});
			}

			@Override
			public void onProgress(COSRequest request, long current, long max) {

			}

			@Override
			public void onFailed(COSRequest request, COSResult cosResult) {
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only the first failure shows the toast and restores the publish button,
						// and later failures are dropped.
						if (uploadFailed) {
							return;
						}
						uploadFailed = true;
						Toast.makeText(ZBYDXCActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
						errorsucess();
					}
				});
			}

			@Override
			public void onCancel(COSRequest request, COSResult cosResult) {

			}
		};
		put.setListener(listener);
		cos.putObject(put);
	}
	
	
	public boolean isFlag(){
		if(TextUtils.isEmpty(edtw_headline.getText().toString().trim())){
			Toast.makeText(ZBYDXCActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			return false;
		}
		// A size of 1 means only the add-photo slot is present.
		if(list.size() == 1){
			Toast.makeText(ZBYDXCActivity.this, "请上传图片", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early when the picker is cancelled without result data, leaving the list
		// unchanged.
		if (data == null) {
			return;
		}
		if (requestCode == 1) {
			ArrayList<String> list_img = data.getStringArrayListExtra("select_result");
			// 最后一项为添加图片的占位项
			list.remove(list.size()-1);
			// New picks are appended after earlier ones, so pictures accumulate across picker
			// sessions.
			for (int j=0; j<list_img.size(); j++) {
				XCModel model = new XCModel();
				model.setType("1");
				model.setPic_path(list_img.get(j).toString());
				list.add(model);
			}
			// Puts the add-photo slot back at the end, keeping the rule that the last element is
			// the slot.
			XCModel model = new XCModel();
			model.setType("0");
			list.add(model);
			adapter.setData(list);
		}
	}
	
	/**
	 * Stores the signature used by every later doUploadFile call.
	 */
	public void getSign(String sign){
		this.signs = sign;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		

	}
	
	public void sucess(){
		// Result code 1 is what the list screen checks in its onActivityResult to reload page 1.
		setResult(1);
		finish();
	}
	/**
	 * Hides the tv overlay and shows the publish button again so the user can retry.
	 */
	public void errorsucess(){
		tv.setVisibility(View.GONE);
		tv_post_name.setVisibility(View.VISIBLE);
		
	}


}
