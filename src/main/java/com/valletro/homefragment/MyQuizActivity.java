/*
 * Lets the user write a post with a title, a rich-text body with inserted pictures and an optional
 * tag, then uploads it. On start it requests the tag list. getTag fills the tag grid and then
 * requests a sign, which getSign stores and which is passed to the editor with every picked image.
 * The publish button turns the editor's entries into a list of text and image maps, checks it with
 * isFlag, and posts it as JSON to the endpoint named by the "asyn" extra. sucess() sets result 1
 * and closes the screen.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valletro.adapter.CaisiWenDaQuizGridViewAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.DJYLUploadasyn;
import com.valletro.asyn.GetSignasyn;
import com.valletro.asyn.getTagListasyn;
import com.valletro.model.getTagListModel;
import com.valletro.viewutil.FileUtils;
import com.valletro.viewutil.MyGridView;
import com.valletro.viewutil.RichTextEditor;
import com.valletro.zgh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑器编辑后上传相关数据
 */
@SuppressLint("InflateParams")
public class MyQuizActivity extends BaseActivity implements View.OnClickListener {

	Button leftBtn;
	TextView title_text , tv_post_name;
	RelativeLayout title_bar_layout;
	EditText edtw_headline;
	private RichTextEditor richText;
	TextView tvtw_scwj;
	MyGridView quiz_gridview;
	private FileUtils mFileUtils;
	/**
	 * Passed to the image picker and matched in onActivityResult.
	 */
	private final int REQUEST_CODE_PICK_IMAGE = 500;
	LinearLayout linear;
	String pic_one_url;
	String pic_two_url;
	String pic_three_url;
	int pic_number = 0;


	Gson gson = new Gson();
	String codeName = "";
	//选中的位置Code
	String tagCode = "";
	String isPublic = "0";
	/**
	 * List
	 */
	List<HashMap<String,Object>> list_map_new = new ArrayList<>();
	/**
	 * Server-side path of each image entry; url holds the matching local path at the same index.
	 */
	ArrayList<String> geturl = new ArrayList<>();
	ArrayList<String> url = new ArrayList<>();
	List<HashMap<String,Object>> list_map = new ArrayList<>();

	/**
	 * Used to post the image insertion back onto the UI thread after a delay.
	 */
	private Handler mUiHandler = new Handler();

	/**
	 * Empty until GetSignasyn delivers a value through getSign. Images inserted before then
	 * receive "".
	 */
	public String signs = "";
    CaisiWenDaQuizGridViewAdapter adapter;
	List<getTagListModel.Theme_list> getTagListModels = new ArrayList<>();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the window resizes when it opens so the editor stays
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_myquiz);
		initView();
		//获取标签
		new getTagListasyn(this).postHttp(application.getRequestQueue());

		changeColer();
	}


	public void changeColer(){
		title_bar_layout.setBackgroundColor(changeColorUtil.color());

	}
	private void initView() {
		quiz_gridview = (MyGridView) findViewById(R.id.quiz_gridview);

		quiz_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Index i addresses getTagListModels, the same list handed to the adapter in
				// getTag.
				tagCode = getTagListModels.get(i).getTheme_id();
				codeName = getTagListModels.get(i).getTheme_name();
				adapter.setSelectItem(i);
				adapter.notifyDataSetChanged();
			}
		});

		linear = (LinearLayout) findViewById(R.id.linear);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		tvtw_scwj = (TextView) findViewById(R.id.tvtw_scwj);
		tvtw_scwj.setOnClickListener(this);

		edtw_headline = (EditText) findViewById(R.id.edtw_headline);
		tv_post_name = (TextView) findViewById(R.id.tv_post_name_three);
		tv_post_name.setText("发表");
		tv_post_name.setOnClickListener(this);
		tv_post_name.setVisibility(View.VISIBLE);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("上传");

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		mFileUtils = new FileUtils(this);
		richText = (RichTextEditor) findViewById(R.id.richText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.tvtw_scwj:
			// Checks read permission and then write permission, requesting each with code 4. The
			// picker opens only on a tap made while both are granted.
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// 没有授权，申请权限
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
						4);
			} else {
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					// 没有授权，申请权限
					ActivityCompat.requestPermissions(this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							4);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
				}
			}
			break;
		case R.id.tv_post_name_three://信息收集
			list_map.clear();
			list_map_new.clear();
			geturl.clear();
			url.clear();
			// Each entry holds "text", "imgUrls", "wid" and "height"; the int casts below need wid
			// and height to be Integers.
			list_map = richText.getRichEditData();
			//去掉没有文字也没有图片的条目
			for(int j = 0 ; j < list_map.size() ; j ++){
				if(TextUtils.isEmpty(list_map.get(j).get("text").toString()) && TextUtils.isEmpty(list_map.get(j).get("imgUrls").toString()) && ((int)list_map.get(j).get("wid")) == 0 && ((int)list_map.get(j).get("height")) == 0){
                    list_map.remove(j);
				}
			}


			for(int i = 0 ; i < list_map.size() ; i ++){
				// A text-only entry, with text present, no image path and zero size, becomes
				// {type: text, src: URI-encoded trimmed text}.
				if(!TextUtils.isEmpty(list_map.get(i).get("text").toString()) && TextUtils.isEmpty(list_map.get(i).get("imgUrls").toString()) &&((int)list_map.get(i).get("wid")) == 0 && ((int)list_map.get(i).get("height")) == 0){
					HashMap<String, Object> map_view = new HashMap<>();
					map_view.put("type","text");
					map_view.put("src",Uri.encode(list_map.get(i).get("text").toString().trim()));
					list_map_new.add(map_view);

				}
				// An image-only entry needs empty text, a path and a nonzero width and height. For
				// example, "/sdcard/a/p1.jpg" becomes src "/picture/course/p1.jpg". An entry that
				// has both text and an image matches neither branch and is left out.
				if(TextUtils.isEmpty(list_map.get(i).get("text").toString()) && !TextUtils.isEmpty(list_map.get(i).get("imgUrls").toString()) &&((int)list_map.get(i).get("wid")) != 0 && ((int)list_map.get(i).get("height")) != 0){
					HashMap<String, Object> map_view = new HashMap<>();
					map_view.put("type","img");
					map_view.put("src","/picture/course/" + new File(list_map.get(i).get("imgUrls").toString()).getName());
					map_view.put("width",(int)list_map.get(i).get("wid"));
					map_view.put("height",(int)list_map.get(i).get("height"));
					list_map_new.add(map_view);
					geturl.add("/picture/course/" + new File(list_map.get(i).get("imgUrls").toString()).getName());
					url.add(list_map.get(i).get("imgUrls").toString());
				}
			}
			//上传提交之前校验前端数据的格式是否正确
            if(!isFlag()){
            	return;
			}
			// The button stays hidden while the upload runs; isFlag makes it visible again when
			// validation fails.
			tv_post_name.setVisibility(View.INVISIBLE);
			//上传
			new DJYLUploadasyn(this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("class_id"),
					Uri.encode(edtw_headline.getText().toString().trim()),gson.toJson(list_map_new),
					getIntent().getStringExtra("asyn"),
					tagCode);
			break;
		default:
			break;
		}
	}

    /**
     * Passes only with a non-blank title and at least one text or image entry in list_map_new.
     */
    public boolean isFlag(){
		if(TextUtils.isEmpty(edtw_headline.getText().toString().trim())){
			Toast.makeText(this,"请填写标题",Toast.LENGTH_SHORT).show();
			tv_post_name.setVisibility(View.VISIBLE);
			return false;
		}
		if(list_map_new.size() == 0){
			Toast.makeText(this,"请填写简述",Toast.LENGTH_SHORT).show();
			tv_post_name.setVisibility(View.VISIBLE);
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns no data, so nothing is inserted.
		if (data == null) {
			return;
		}
		final Uri uri = data.getData();

		if (requestCode == REQUEST_CODE_PICK_IMAGE) {
				// Inserts the picked file's path 200 ms later, using whatever sign is stored when
				// the runnable runs.
				mUiHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						richText.insertImage(mFileUtils.getFilePathFromUri(uri), signs,true);
					}
				}, 200);
		}
	}

	public void getSign(String sign) {
		this.signs = sign;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the image files the editor created for this post.
		mFileUtils.deleteRichTextImage();
	}


	public void getTag(getTagListModel model){
		getTagListModels = model.getTheme_list();
		// The "asyn" extra must be present, since equals is called on it. The tag section is shown
		// only when that endpoint is not "exchange/addExchange.php" and tags exist.
		if(!getIntent().getStringExtra("asyn").equals("exchange/addExchange.php")){
			if (getTagListModels.size() > 0){
				//显示
				linear.setVisibility(View.VISIBLE);
			}
		}
		adapter = new CaisiWenDaQuizGridViewAdapter(this,model.getTheme_list());
		quiz_gridview.setAdapter(adapter);

		// The sign is requested only after the tag list has arrived.
		new GetSignasyn(this).postHttp(application.getRequestQueue());
	}


    public void sucess(){
		setResult(1);
		finish();
	}
}
