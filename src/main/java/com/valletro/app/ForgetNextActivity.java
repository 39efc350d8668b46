/*
 * Second step of the reset or change flow: the user types the new password twice, validated for a
 * length of 6 to 16 and for a match, then AES-encrypted and sent with the phone and code received
 * from ForgetActivity's Intent. success() stores the returned login fields in shared preferences.
 * In forgot mode it then requests the class id, and getClassId stores the welcome fields and opens
 * MainActivity; in change mode it clears the login activities and closes. isClose and isClose_two
 * hold the visibility state of each password field between clicks.
 */
package com.valletro.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.asyn.GetClassIdasyn;
import com.valletro.asyn.Resetpwdeasyn;
import com.valletro.model.LoginModel;
import com.valletro.util.AES;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.PiFuUtils;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;

public class ForgetNextActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	EditText ed_setpassword, ed_setpassword_two;
	TextView eye_tv , eye_tv_two;
	TextView textview_next;
	RelativeLayout title_bar_layout;
	private Button leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_new_next);
		initView();
		changeColor();
	}

	public void changeColor() {
		title_bar_layout = findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());

		changeColorUtil.BitmapDra(textview_next, changeColorUtil.color(), DensityUtil
				.dip2px(this, 15));
	}

	/* 初始化 */
	private void initView() {
		title = findViewById(R.id.title_text);
		// Needs the "type" extra forwarded by ForgetActivity; a missing extra makes equals fail.
		if(getIntent().getStringExtra("type").equals("true")) {
			title.setText("忘记密码");
		}else{
			title.setText("修改密码");
		}
		leftBtn = findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		ed_setpassword = findViewById(R.id.ed_setpassword);
		ed_setpassword_two = findViewById(R.id.ed_setpassword_two);
		eye_tv = findViewById(R.id.eye_tv);
		eye_tv.setOnClickListener(this);
		eye_tv_two = findViewById(R.id.eye_tv_two);
		eye_tv_two.setOnClickListener(this);
		textview_next = findViewById(R.id.textview_next);
		textview_next.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eye_tv:
			// isClose false means the field is masked. The click reveals the characters and shows
			// the open-eye icon; the next click masks them again.
			if (!isClose) {
				ed_setpassword
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				eye_tv.setBackgroundResource(R.drawable.zhengyan);
			} else {
				eye_tv.setBackgroundResource(R.drawable.biyan);
				ed_setpassword
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			isClose = !isClose;
			ed_setpassword.postInvalidate();
			// Moves the caret to the end of the text, so it stays after the last character once
			// the display changes.
			CharSequence text = ed_setpassword.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;
		case R.id.eye_tv_two:
			if (!isClose_two) {
				ed_setpassword_two
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				eye_tv_two.setBackgroundResource(R.drawable.zhengyan);
			} else {
				eye_tv_two.setBackgroundResource(R.drawable.biyan);
				ed_setpassword_two
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			isClose_two = !isClose_two;
			ed_setpassword_two.postInvalidate();
			CharSequence text_two = ed_setpassword_two.getText();
			if (text_two instanceof Spannable) {
				Spannable spanText = (Spannable) text_two;
				Selection.setSelection(spanText, text_two.length());
			}
			break;
		case R.id.textview_next:
			// Only the first field's length is checked here. For example, 5 characters are
			// rejected and 16 pass, while 17 are rejected.
			if(ed_setpassword.getText().length() < 6 || ed_setpassword.getText().length() > 16) {
				Toast.makeText(ForgetNextActivity.this, "密码长度为6~16位",
						Toast.LENGTH_SHORT).show();
			}else {
				// By this point the first field holds at least 6 characters, so an empty second
				// field or any difference both end in the mismatch prompt.
				if (TextUtils.isEmpty(ed_setpassword.getText().toString()) || TextUtils.isEmpty(ed_setpassword_two.getText().toString()) ||
						!ed_setpassword.getText().toString().equals(ed_setpassword_two.getText().toString())) {
					Toast.makeText(ForgetNextActivity.this, "两次输入密码不一致",
							Toast.LENGTH_SHORT).show();
				} else {
					// The second field is encrypted; it equals the first once the check above
					// passes. getBytes uses the platform default charset.
					AES aes = new AES();
					new Resetpwdeasyn(this).postHttp(application.getRequestQueue(),
							getIntent().getStringExtra("phone"),
							aes.encrypt(ed_setpassword_two.getText().toString().getBytes()),
							getIntent().getStringExtra("vcode"),
							"1");
				}
			}
			break;
		case R.id.leftBtn:
			finish();
		default:
			break;
		}
	}

	/**
	 * True means the matching field currently shows plain text; both start masked.
	 */
	public boolean isClose = false, isClose_two = false;
	/**
	 * Stores the session fields from the server together with the phone from the Intent and the
	 * new password text, so later screens can read them from preferences.
	 */
	public void success(LoginModel loginModel) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", loginModel.getToken());
		map.put("memno", loginModel.getMemno());
		map.put("memid", loginModel.getMemid());
		map.put("memname", loginModel.getMemname());
		map.put("filepath", loginModel.getFilepath());
		map.put("userSig", loginModel.getUserSig());
		map.put("phone", getIntent().getStringExtra("phone"));
		map.put("PASSWORD", ed_setpassword.getText().toString());
		map.put("class_id", loginModel.getClass_id());
		SPFUtile.saveSharePreferensFinals(map, ForgetNextActivity.this);
		PiFuUtils.getValues(this,loginModel);

		// Forgot mode continues to a class-id request whose result arrives in getClassId; change
		// mode only clears the login-activity list, which holds ForgetActivity, and closes this
		// screen.
		if(getIntent().getStringExtra("type").equals("true")) {
			new GetClassIdasyn(ForgetNextActivity.this).postHttp(application.getRequestQueue());
		}else{
			application.clearLoginActivity();
			finish();
		}
	}

	/**
	 * Each argument is saved under a preference key of the same name. MainActivity is started
	 * before the login activities are cleared, so the app keeps a screen in front.
	 */
	public void getClassId(String welcome_msg, String welcome_code, String class_id, String welcome_version_notice,
						   String welcome_app_url, String welcome_force_update, String is_manager) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("welcome_msg", welcome_msg);
		map.put("welcome_code", welcome_code);
		map.put("class_id", class_id);
		map.put("welcome_version_notice" , welcome_version_notice);
		map.put("welcome_app_url" , welcome_app_url);
		map.put("welcome_force_update" , welcome_force_update);
		map.put("is_manager" , is_manager);
		SPFUtile.saveSharePreferensFinals(map, ForgetNextActivity.this);
		startActivity(new Intent(ForgetNextActivity.this, MainActivity.class));
		application.clearLoginActivity();
	}
}
