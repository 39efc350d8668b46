/*
 * First step of a password reset or change: the user enters a phone number, requests an SMS
 * verification code, waits out a 60 second countdown before another request, then submits the code
 * and moves on to ForgetNextActivity. The launching Intent's "type" extra picks the mode: "true"
 * means a forgotten password with an editable phone field; any other value means a password
 * change, with the phone filled from saved preferences and locked. success() starts the countdown
 * and verifyVcode() opens the next screen; both are public and not called within this class.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.valletro.asyn.GetCodeasyn;
import com.valletro.asyn.VerifyVcodeasyn;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

@SuppressLint("NewApi")
public class ForgetActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	EditText edittext_phone, ed_auth_code;
	Chronometer textview_sendauthcode;
	TextView textview_next;
	private int times = 0;
	private RelativeLayout title_bar_layout;
	private Button leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_new);
		// Registers this screen with the application's login-activity list, which
		// ForgetNextActivity clears once the flow finishes.
		application.addLoginActivity(this);
		initView();
		changeColor();
	}

	@SuppressLint("ResourceType")
	public void changeColor() {
		ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(getResources().getColor(R.color.app_color_zzj)) // 状态栏颜色，不写默认透明色
				.navigationBarColor(R.color.black)
				.keyboardEnable(true)
				.init();
		title_bar_layout = findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(getResources().getColor(R.color.app_color_zzj));

		changeColorUtil.BitmapDra(textview_next,
				getResources().getColor(R.color.app_color_zzj), DensityUtil.dip2px(this, 15));
		changeColorUtil.BitmapDra(textview_sendauthcode,
				getResources().getColor(R.color.app_color_zzj), DensityUtil.dip2px(this, 5));
	}

	private void initView() {
		title = findViewById(R.id.title_text);
		edittext_phone = findViewById(R.id.edittext_phone);
		// The launching Intent must carry a "type" extra, because equals is called on it directly.
		if(getIntent().getStringExtra("type").equals("true")) {
			title.setText("忘记密码");
		}else{
			title.setText("修改密码");
			edittext_phone.setEnabled(false);
			edittext_phone.setText(SPFUtile.getSharePreferensFinals("phone", ForgetActivity.this));
		}
		leftBtn = findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		ed_auth_code = findViewById(R.id.ed_auth_code);
		textview_sendauthcode = findViewById(R.id.textview_sendauthcode);
		textview_next = findViewById(R.id.textview_next);
		textview_next.setOnClickListener(this);
		textview_sendauthcode.setOnClickListener(this);
		textview_sendauthcode.setText("发送验证码");
		textview_sendauthcode.setOnClickListener(this);
		textview_sendauthcode
				.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
					@Override
					public void onChronometerTick(Chronometer chronometer) {
						// The chronometer ticks about once a second from the base set in
						// success(). After more than 60000 ms the countdown ends and the button
						// becomes clickable again. Until then each tick shows times and then
						// decrements it, so the ticks read 60, 59, 58 and onward.
						if (SystemClock.elapsedRealtime() - chronometer.getBase() > 60 * 1000) {
							textview_sendauthcode.stop();
							textview_sendauthcode.setText("发送验证码");
							changeColorUtil.BitmapDra(textview_sendauthcode,
									getResources().getColor(R.color.app_color_zzj), 0);
							textview_sendauthcode.setClickable(true);
						} else {
							textview_sendauthcode.setText("剩余 " + (times--)
									+ " 秒");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.textview_sendauthcode:
			// An empty phone field stops the code request with a prompt.
			if (TextUtils.isEmpty(edittext_phone.getText())) {
				Toast.makeText(ForgetActivity.this, "请输入您的手机号",
						Toast.LENGTH_SHORT).show();
			} else {
				// The "RESET_PASSWORD" purpose string is also sent with the verify request, so
				// both calls name the same purpose.
				new GetCodeasyn(ForgetActivity.this).postHttp(application.getRequestQueue(), edittext_phone.getText().toString(), "RESET_PASSWORD");
			}
			break;
		case R.id.textview_next:
			// Only the code field is checked here; the phone is sent as it stands.
			if (isFlag()) {
				new VerifyVcodeasyn(ForgetActivity.this).postHttp(application.getRequestQueue(), edittext_phone.getText().toString(), ed_auth_code.getText().toString(), "RESET_PASSWORD");
			}
			break;

		}
	}

	public boolean isFlag() {
		if (TextUtils.isEmpty(ed_auth_code.getText().toString())) {
			Toast.makeText(ForgetActivity.this, "验证码不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public boolean isClose = false;
	public void success(){
		// times must be reset before start(), so the first tick shows 60 and not the count left
		// from an earlier countdown.
		times = 60;
		// Blocks further code requests until the tick listener restores clickability after 60
		// seconds.
		textview_sendauthcode.setClickable(false);
		changeColorUtil.BitmapDra(textview_sendauthcode, getResources().getColor(
				R.color.six_b), 200f);
		// Using the current time as the base makes the elapsed time in the tick listener count
		// from this send.
		textview_sendauthcode.setBase(SystemClock.elapsedRealtime());
		textview_sendauthcode.start();
	}

	public void verifyVcode(){
		Intent intent = new Intent(ForgetActivity.this, ForgetNextActivity.class);
		intent.putExtra("phone", edittext_phone.getText().toString());
		intent.putExtra("vcode", ed_auth_code.getText().toString());
		// Passes the mode on unchanged so the next screen shows the same title and takes the same
		// exit path.
		intent.putExtra("type", getIntent().getStringExtra("type"));
		startActivity(intent);
	}

}
