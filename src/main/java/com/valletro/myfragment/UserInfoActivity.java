/*
 * Profile screen that loads the member's name, sex and avatar, lets the user edit them, and
 * uploads a new avatar taken with the camera or picked from the gallery. onCreate starts
 * GetSignasyn, whose result arrives in getSign. getSign stores the sign needed for uploads and
 * then requests member info, which arrives in success(LoginModel). Saving runs isFlag and then
 * SaveMemberasyn, whose reply is handled by save. Avatar choices pass through permission checks
 * into UploadManagerUtil, and onActivityResult forwards the chosen image with the stored sign to
 * onShowPhoto. The back key, the back button and save all set result code 4 before finishing.
 */
package com.valletro.myfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.GetMemInfoasyn;
import com.valletro.asyn.GetSignasyn;
import com.valletro.asyn.SaveMemberasyn;
import com.valletro.model.LoginModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.ToastUtils;
import com.valletro.util.UploadManagerUtil;
import com.valletro.viewutil.CircleImageView;
import com.valletro.viewutil.MyPopupWindow;
import com.valletro.zgh.R;

import java.util.HashMap;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout title_bar_layout;
	CircleImageView userupd_img_view;
	TextView title_text,save_tv;
	Button leftBtn;
	UploadManagerUtil managerUtil;
	TextView name_et,sex_et;
	/**
	 * Upload sign set by getSign. Until that callback runs, onShowPhoto receives an empty string
	 * here.
	 */
	String signs = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		// Built before initView and shares the application's request queue. The permission and
		// activity-result callbacks call into it later.
		managerUtil = new UploadManagerUtil(this,application.getRequestQueue());
		initView();
		// changeColor also paints save_tv, so it must run after initView has assigned that field.
		changeColor();
		// Starts the load chain: sign request, then getSign, then the member info request.
		new GetSignasyn(this).postHttp(application.getRequestQueue());
	}

	public void changeColor(){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		save_tv.setBackgroundColor(changeColorUtil.color());
	}

	public void initView(){
		name_et = (TextView) findViewById(R.id.name_et);
		userupd_img_view = (CircleImageView) findViewById(R.id.userupd_img_view);
		userupd_img_view.setOnClickListener(this);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("个人信息");
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setOnClickListener(this);
		sex_et = (TextView) findViewById(R.id.sex_et);
		sex_et.setOnClickListener(this);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with result code 4. The method returns false for every key and never calls
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	setResult(4);
            finish();
        }
        return false;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			setResult(4);
			finish();
			break;
		case R.id.save_tv:
			// The sex is sent as "1" when the field reads "男" and as "2" otherwise. isFlag has
			// already rejected an empty field, and grade only ever writes "男" or "女".
			if(isFlag()){
				if(sex_et.getText().toString().equals("男")){
					new SaveMemberasyn(this).postHttp(application.getRequestQueue(),"",name_et.getText().toString(),"1");
				}else{
					new SaveMemberasyn(this).postHttp(application.getRequestQueue(),"",name_et.getText().toString(),"2");
				}
			}
			break;
		case R.id.sex_et:
			grade();
			break;
		case R.id.userupd_img_view:
			initPhotoPopWnd();
			break;
		default:
			break;
		}
	}

	/**
	 * Bottom popup with two options, each writing its text into sex_et and closing the popup. The
	 * save branch maps this text to "1" or "2".
	 */
	private void grade(){
		MyPopupWindow popupWindow = new MyPopupWindow(this);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_sex_dialog, null);
		TextView men_tv = (TextView)view.findViewById(R.id.men_tv);
		TextView women_tv = (TextView)view.findViewById(R.id.women_tv);
		men_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex_et.setText("男");
				popupWindow.dismiss();
			}
		});

		women_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex_et.setText("女");
				popupWindow.dismiss();
			}
		});

		popupWindow.setParentView(sex_et);
		popupWindow.setDimBackGroud(true);
		popupWindow.setContentView(view);
		//设置宽和高
		popupWindow.setWindowSize(DensityUtil.getScreenWidth(this),
				DensityUtil.dip2px(this,120));
		popupWindow.setAnimationStyle(R.style.AnimationBottomUp);//设置动画

		popupWindow.setOutsideTouchable(true);//设置点击外部是否消失
		popupWindow.showAsLocation(Gravity.BOTTOM,0,0);
	}

	/**
	 * Local path of the gallery image, set only for request 1001 in onActivityResult and passed to
	 * onShowPhoto.
	 */
	String _sCurrPicPath;
	private void initPhotoPopWnd() {
		final MyPopupWindow m_picDownPop = new MyPopupWindow(this);
		View view = LayoutInflater.from(this).inflate(R.layout.popwnd_photo_layout, null);
		TextView m_photograph = (TextView)view.findViewById(R.id.popwnd_buttonCaptureImage);
		TextView m_choosePhoto = (TextView)view.findViewById(R.id.popwnd_buttonChooseFromLocal);
		TextView m_cancel = (TextView)view.findViewById(R.id.popwnd_cancelBtn);
		m_photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_picDownPop.dismiss();
				// Resets the stored "path" preference to an empty string before any capture
				// begins.
				HashMap<String, String> userinfo = new HashMap<>();
				userinfo.put("path", "");
				SPFUtile.saveSharePreferensFinals(userinfo, UserInfoActivity.this);

				// Both camera and storage-read permission are needed. If either is missing, both
				// are requested under code 3, which onRequestPermissionsResult answers.
				if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// The toast appears only after the user has denied the camera before, and the
					// request is still made afterwards.
					if (ActivityCompat.shouldShowRequestPermissionRationale(UserInfoActivity.this, Manifest.permission.CAMERA)) {
						ToastUtils.showShort(UserInfoActivity.this, "您已经拒绝过一次");
					}
					ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
				} else {
					//如果存在就进行下面的操作SD卡
					if (DensityUtil.hasSdcard()) {
						managerUtil.onStartPhoto();
					}else{
						ToastUtils.showShort(UserInfoActivity.this,"设备没有SD卡！");
					}
				}
			}
		});
		m_choosePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_picDownPop.dismiss();
				// The gallery needs only storage-read permission, which is requested under code 4.
				if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
				} else {
					managerUtil.choosePictureFromLocal();
				}
			}
		});
		m_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_picDownPop.dismiss();
			}
		});
		m_picDownPop.setParentView(userupd_img_view);
		m_picDownPop.setDimBackGroud(true);
		m_picDownPop.setContentView(view);
		//设置宽和高
		m_picDownPop.setWindowSize(DensityUtil.getScreenWidth(this),
				DensityUtil.dip2px(this,120));
		m_picDownPop.setAnimationStyle(R.style.AnimationBottomUp);//设置动画

		m_picDownPop.showAsLocation(Gravity.BOTTOM,0,0);
	}

	@SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Gallery result. The path is found in one of three ways. If the query gives no cursor,
        // the URI's own path is used. On API 19+ with a document URI, an id such as "image:42" is
        // split on ':' and "42" is looked up as an _ID among external images. Otherwise the DATA
        // column of the first row is read.
        case 1001://从本地选择图片
            if (null != data) {
                Uri uri = data.getData();
                if (null != uri) {
                	String[] proj = { MediaStore.Images.Media.DATA };
                	Cursor cursor = getContentResolver().query(uri, proj, null, null, null);  
                	if (cursor == null) {//获取不到表示不是通过图库得到的
                		_sCurrPicPath = uri.getPath();
                	} else if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(this, uri)) {//4.4及以上
                		final String docId = DocumentsContract.getDocumentId(uri);  
                		final String[] split = docId.split(":");  
                		final String type = split[1];  
                		final String selection = MediaStore.Images.Media._ID + "=?";  
                		final String[] selectionArgs = { type };  
                		final String column = "_data"; 
                		proj = new String[] { column };  
                		
                		Uri con = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;  
                		final Cursor c = getContentResolver().query(con, proj, selection, selectionArgs, null);  
	                	int column_index = c.getColumnIndex(proj[0]);
	                	// If no row matches, _sCurrPicPath keeps whatever value it held before.
	                	if(c.moveToFirst()){
	                		_sCurrPicPath = c.getString(column_index);
	                	} 
	                	c.close();
					} else {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
				        cursor.moveToFirst();  
				        _sCurrPicPath = cursor.getString(column_index);  
					}
                	// Runs for any non-null URI after its path is resolved, passing the stored
                	// sign and the path.
                	managerUtil.onShowPhoto(1,"tx","1",userupd_img_view,signs,_sCurrPicPath);
                }
            }
            break;
        case 1002://拍照
        	// The camera branch passes "2" and an empty path, unlike the gallery branch, which
        	// passes "1" and the resolved path.
        	managerUtil.onShowPhoto(1,"tx","2",userupd_img_view,signs,"");
            break;
        default:
            break;
        }
    }

	/**
	 * requestCode，请求权限时传入的请求码，用户区分是哪个功能申请的权限
	 permissions，这次回调中所申请的所有权限
	 grantResults，每个权限是否申请成功，参数permissions列表中每个权限对应的申请结果组合
	 grantResults内容：授权——PackageManager.PERMISSION_GRANTED(0)，拒绝——PackageManager.PERMISSION_DENIED(-1)

	 */
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        switch (requestCode) {
            case 3:
                // Only the first entry decides this branch. For code 3 that entry is the camera
                // permission, the first one requested.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {//已允许权限
                    if (DensityUtil.hasSdcard()){
                        if (managerUtil != null) {
							managerUtil.onStartPhoto();
						}
                    }else{
						ToastUtils.showShort(this,"设备没有SD卡！");
					}
                } else {
                    ToastUtils.showShort(this,"请允许打开相机！！");
                }
                break;
            case 4:
                // For code 4 the single requested permission is storage read, and granting it
                // opens the gallery picker.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    if (managerUtil != null) {
                        managerUtil.choosePictureFromLocal();
                    }
                } else {
                    ToastUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }

	/**
	 * Receives the uploaded image key. It stores the key as "PHOTO" in shared preferences and
	 * displays the image by appending the key to the fixed base address.
	 */
	public void success(String messages){
		Toast.makeText(this, "上传头像成功", Toast.LENGTH_SHORT).show();
		HashMap<String,String> parameter = new HashMap<>();
		parameter.put("PHOTO",messages);
		SPFUtile.saveSharePreferensFinals(parameter,this);
		ImageLoader.getInstance().displayImage("http://cos-bucket.example/"+messages,userupd_img_view,application.getOptions());
	}

	/**
	 * Stores the sign for later uploads and only then requests member info, so the two requests
	 * run one after the other.
	 */
	public void getSign(String sign){
		this.signs = sign;
		new GetMemInfoasyn(this).postHttp(application.getRequestQueue());
	}

	/**
	 * Caches memname and PHOTO in shared preferences, then fills the form. A sex code other than
	 * "1" or "2" leaves the sex field as it was.
	 */
	public void success(LoginModel loginModel){
		HashMap<String,String> parameter = new HashMap<>();
		parameter.put("memname",loginModel.getMemname());
		parameter.put("PHOTO",loginModel.getFilepath());
		SPFUtile.saveSharePreferensFinals(parameter,this);

		if(loginModel.getSex().equals("1")){
			sex_et.setText("男");
		}else if(loginModel.getSex().equals("2")){
			sex_et.setText("女");
		}
		name_et.setText(loginModel.getRealname());
		ImageLoader.getInstance().displayImage("http://cos-bucket.example/"+loginModel.getFilepath(),userupd_img_view,application.getOptions());
	}

	/**
	 * Both fields are trimmed, so whitespace-only text counts as empty. A prompt toast is shown
	 * and the save is stopped.
	 */
	public boolean isFlag(){
		if(TextUtils.isEmpty(name_et.getText().toString().trim())){
			Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show();
			return false;
		}
		if(TextUtils.isEmpty(sex_et.getText().toString().trim())){
			Toast.makeText(this,"请选择性别",Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Shows the given message and finishes with result code 4, the same code as the back paths.
	 */
	public void save(String message){
		HashMap<String,String> parameter = new HashMap<>();
		SPFUtile.saveSharePreferensFinals(parameter,this);
		Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
		setResult(4);
		finish();
	}
}
