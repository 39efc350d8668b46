/*
 * Runs the login screen, which has a password mode and an SMS-code mode that share one phone field
 * and one submit button, switched through the isLogin flag. onCreate builds the views, shows the
 * first-run tips dialog and starts the keyboard listener and a contact-info request. Submitting
 * checks the fields and the agreement checkbox, then posts a Loginasyn request. success saves the
 * session fields to shared preferences and starts GetClassIdasyn; getClassId saves the welcome
 * settings, opens MainActivity and finishes this screen. The send-code button is a Chronometer
 * that successCode locks and counts down, and its tick listener unlocks it after 60 seconds.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;
import com.valletro.asyn.GetClassIdasyn;
import com.valletro.asyn.GetCodeasyn;
import com.valletro.asyn.GetContactInfoasyn;
import com.valletro.asyn.Loginasyn;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.LoginModel;
import com.valletro.util.AES;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.PiFuUtils;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.HashMap;

/**
 * 用于用户登录和注册登录界面的ACTIVITY
 */
@SuppressLint("NewApi")
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in initOtherData and used in onDestroy to unregister the keyboard listener; the null
	 * check there covers a destroy before registration.
	 */
	Unregistrar unregistrar;
	// 视图控件
	RelativeLayout code_rl, password_rl;
	/**
	 * True means password mode (password_rl shown) and false means SMS-code mode (code_rl shown);
	 * the code_tv toggle flips it, and the submit button and success read it.
	 */
	boolean isLogin = true;
	EditText ed_password, ed_phone, edittext_phone;
	TextView textview_register, code_tv;
	// 登陆注册
	TextView textview_sign_in;
	MyApplication application;
	/**
	 * Used as a countdown button rather than a clock: its base is the moment the code request
	 * succeeded, and its label shows the value of times instead of elapsed time.
	 */
	Chronometer textview_sendauthcode;// 发送验证码
	/**
	 * Seconds left in the send-code countdown, set to 60 in successCode and lowered once per
	 * chronometer tick.
	 */
	private int times = 0;

	LinearLayout tell_linear;
	TextView tell_one, tell_two, login_bottom_iv;
	TextView tv_check, tv_check2;
	ImageView iv_check;
	/**
	 * Agreement checkbox state, toggled by iv_check; both login validators refuse to submit while
	 * it is false, but sending a code does not check it.
	 */
	boolean isCheck = false;// 用户协议
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.black).keyboardEnable(true).init();
		application = (MyApplication) getApplicationContext();
		// 将activity存入APP进行管理
		application.clearActivity();
		application.addLoginActivity(this);
		// 初始化页面的内容
		initView();
		//dialog
		initDialog();
		// 注册键盘显示状态监听
		initOtherData();
		// Runs after initView because getContactInfo writes into tell_one and tell_two, which
		// initView assigns.
		new GetContactInfoasyn(this).postHttp();
	}

	/**
	 * 注册键盘显示状态监听
	 */
	private void initOtherData() {
		// Registered after initView, so changeListener never runs before login_bottom_iv is
		// assigned.
		unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
			@Override
			public void onVisibilityChanged(boolean isOpen) {
				changeListener(isOpen);
			}
		});
	}

	/**
	 * Created with the activity on the main thread, so the Runnables it posts run on the UI
	 * thread.
	 */
	private Handler mUiHandler = new Handler();

	/**
	 * 根据键盘是否弹出隐藏或显示底部视图
	 *
	 * @param b 键盘是否弹出
	 */
	public void changeListener(boolean b) {
		// Hides the bottom view while the keyboard is open and uses INVISIBLE, not GONE, so it
		// keeps its layout space.
		if (b) {
			login_bottom_iv.setVisibility(View.INVISIBLE);
		} else {
			// With a zero delay, showing the view is still queued on the main message queue and
			// runs after the current callback returns, not inline.
			mUiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					login_bottom_iv.setVisibility(View.VISIBLE);
				}
			}, 0);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImmersionBar.with(this).init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unregistrar != null)
			unregistrar.unregister();
		ImmersionBar.with(this).destroy();
	}

	private void initDialog() {
		// Shows the tips dialog until its agree button stores a non-empty "isFirst" value.
		if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("isFirst",this)))
			new LoginTipsDialog(this).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ImmersionBar.with(this).init();
	}


	/**
	 * 初始化页面的所有视图
	 */
	@SuppressLint("NewApi")
	private void initView() {

		tv_check = (TextView) findViewById(R.id.tv_check);
		tv_check.setOnClickListener(this);
		tv_check2 = (TextView) findViewById(R.id.tv_check2);
		tv_check2.setOnClickListener(this);
		iv_check = (ImageView) findViewById(R.id.iv_check);
		iv_check.setOnClickListener(this);
		tell_linear = findViewById(R.id.tell_linear);
		tell_one = findViewById(R.id.tell_one);
		tell_one.setOnClickListener(this);
		tell_two = findViewById(R.id.tell_two);
		tell_two.setOnClickListener(this);
		edittext_phone = (EditText) findViewById(R.id.edittext_phone);
		textview_sendauthcode = (Chronometer) findViewById(R.id.textview_sendauthcode);
		code_rl = (RelativeLayout) findViewById(R.id.code_rl);
		password_rl = (RelativeLayout) findViewById(R.id.password_rl);
		textview_sign_in = (TextView) findViewById(R.id.textview_sign_in);
		textview_sign_in.setOnClickListener(this);
		login_bottom_iv = findViewById(R.id.login_bottom_iv);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_password = (EditText) findViewById(R.id.ed_password);
		textview_register = (TextView) findViewById(R.id.textview_register);
		code_tv = (TextView) findViewById(R.id.code_tv);
		textview_register.setOnClickListener(this);
		code_tv.setOnClickListener(this);
		// 设置底部的界面高度
		DensityUtil.widthOrheightSize(this, login_bottom_iv, 1125, 369);
		// Gives the submit button a rounded background whose fill and stroke use the same app
		// color, with a 5dp corner.
		DensityUtil.setBackgroundDrawable(textview_register, getResources().getColor(R.color.app_color_zzj),
				DensityUtil.dip2px(this, 5.0f), 0, getResources().getColor(R.color.app_color_zzj));
		// 通过共享储存 设置存储的手机和密码
		getSharePreferensFinals();
		// 设置发送验证码的样式
		DensityUtil.setBackgroundDrawable(textview_sendauthcode, getResources().getColor(R.color.app_color_zzj),
				DensityUtil.dip2px(this, 5.0f), 0, getResources().getColor(R.color.app_color_zzj));
		// 验证码点击进行获取操作
		textview_sendauthcode.setOnClickListener(this);
		textview_sendauthcode.setText("发送验证码");
		// Fires about once a second while the chronometer runs, between successCode's start() and
		// the stop() below.
		textview_sendauthcode.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {

				// Compares real elapsed time with the base, not with times, so the button unlocks
				// after 60 s even if ticks were missed. Example: base set at 10,000 ms, tick at
				// 70,001 ms gives 60,001 > 60,000, so it stops and resets.
				if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > 60 * 1000) {

					textview_sendauthcode.stop();
					textview_sendauthcode.setText("发送验证码");
					ChangeColorUtil.BitmapDra(textview_sendauthcode, getResources().getColor(R.color.app_color_zzj),
							0.0f);
					textview_sendauthcode.setClickable(true);
				} else {
					// Shows the value before decrementing: the first tick shows 60 and leaves 59.
					textview_sendauthcode.setText("剩余 " + times-- + " 秒");
				}

			}
		});
	}

	/**
	 * 通过共享储存 设置存储的手机和密码
	 */
	public void getSharePreferensFinals() {
		// Prefills only non-empty stored values; after an SMS login success stores an empty
		// password, so the password field stays blank next time.
		if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("phone",this))) {
			ed_phone.setText(SPFUtile.getSharePreferensFinals("phone",this));
		}
		if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("PASSWORD",this))) {
			ed_password.setText(SPFUtile.getSharePreferensFinals("PASSWORD",this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_check2:{
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", "");
				intent.putExtra("url", "http://www.vendor.example/app//data/policy/index.html");
				intent.putExtra("type", "-2");
				startActivity(intent);
			}
				break;

			case R.id.tv_check:{
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", "中职健用户协议");
				intent.putExtra("url", "http://www.vendor.example/app//data/protocol/protocol.htm");
				intent.putExtra("type", "-2");
				startActivity(intent);
			}

				break;
			case R.id.iv_check:
				if (isCheck) {
					isCheck = false;
					iv_check.setBackgroundResource(R.drawable.no_check);
				} else {
					isCheck = true;
					iv_check.setBackgroundResource(R.drawable.yes_check);
				}
				break;
			case R.id.tell_one:
				// 电话拨号
				diallPhone(tell_one.getText().toString());
				break;
			case R.id.tell_two:
				// 电话拨号
				diallPhone(tell_two.getText().toString());
				break;
			case R.id.code_tv:
				// Toggles between the two modes: code_rl and password_rl swap visibility, and
				// code_tv is relabelled to offer the other mode.
				if (isLogin) {
					code_rl.setVisibility(View.VISIBLE);
					password_rl.setVisibility(View.GONE);
					isLogin = false;
					code_tv.setText("密码登录");
				} else {
					code_rl.setVisibility(View.GONE);
					password_rl.setVisibility(View.VISIBLE);
					isLogin = true;
					code_tv.setText("短信验证码登录");
				}
				break;
			case R.id.textview_register:
				// textview_register is the submit button, and its behavior depends on the current
				// mode.
				if (isLogin) {
					// 密码登录
					if (isFlag()) {
						// Encrypts the password bytes in the platform default charset. The call
						// passes the phone, the encrypted password, a device ID, the platform
						// name, an empty value, "1", the SMS field (unused in this mode) and the
						// mode tag.
						AES aes = new AES();
						new Loginasyn(LoginActivity.this).postHttp(ed_phone.getText().toString(),
								aes.encrypt(ed_password.getText().toString().getBytes()), Util.getUniquePsuedoID(), "Android",
								"", "1", edittext_phone.getText().toString().trim(), "PWD_LOGIN");
					}

				} else {
					// 短信验证码登录
					if (isFlagCode()) {
						// SMS mode sends an empty password and puts the typed code in the same
						// position the password branch uses for edittext_phone.
						new Loginasyn(LoginActivity.this).postHttp(ed_phone.getText().toString(), "",
								Util.getUniquePsuedoID(), "Android", "", "1",
								edittext_phone.getText().toString().trim(), "SMS_LOGIN");
					}
				}
				break;
			case R.id.textview_sign_in:
				// 忘记密码
				Intent intent = new Intent(this, ForgetActivity.class);
				intent.putExtra("type", "true");
				startActivity(intent);
				break;
			case R.id.textview_sendauthcode:

				// 获取验证码
				if (TextUtils.isEmpty(ed_phone.getText())) {
					// Only the phone field is required before a code request; the countdown starts
					// later, in successCode.
					Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				new GetCodeasyn(this).postHttp(application.getRequestQueue(), ed_phone.getText().toString(),
						"SMS_LOGIN");
				break;
		}
	}

	/**
	 * 电话拨号
	 */
	public void diallPhone(String callTel) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
		// without the user.
		Uri data = Uri.parse("tel:" + callTel);
		intent.setData(data);
		startActivity(intent);
	}

	/**
	 * 进行密码模式下登录的判断
	 *
	 * @return
	 */
	public boolean isFlag() {
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(ed_password.getText().toString().trim())) {
			Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Runs after the field checks, so at most one toast appears and a missing field is
		// reported before the agreement.
		if (!isCheck){
			Toast.makeText(this, "请阅读并同意中职健用户协议", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 进行短信登录模式的判断
	 *
	 * @return
	 */
	public boolean isFlagCode() {
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(edittext_phone.getText().toString().trim())) {
			Toast.makeText(this, "请输入您的验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isCheck){
			Toast.makeText(this, "请阅读并同意中职健用户协议", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 登录成功后的回调
	 *
	 * @param model
	 */
	public void success(LoginModel model) {
		// 将数据写入手机sp文件中
		HashMap<String, String> map = new HashMap<String, String>();
		// Each value is stored under its own key with one saveSharePreferensFinals call; the
		// model's getters may be null here.
		map.put("token", model.getToken());
		map.put("memno", model.getMemno());
		map.put("memid", model.getMemid());
		map.put("memname", model.getMemname());
		map.put("filepath", model.getFilepath());
		map.put("userSig", model.getUserSig());
		map.put("phone", ed_phone.getText().toString());
		// Keeps the plain password only after a password login; an SMS login overwrites any stored
		// one with "".
		if (isLogin) {
			map.put("PASSWORD", ed_password.getText().toString());
		} else {
			map.put("PASSWORD", "");
		}
		// Saved here, but getClassId later writes "class_id" again with its own value.
		map.put("class_id", model.getClass_id());
		PiFuUtils.getValues(this, model);
		SPFUtile.saveSharePreferensFinals(map,this);
		// Runs after the preferences are saved; getClassId is the step that opens MainActivity and
		// finishes this screen.
		new GetClassIdasyn(this).postHttp(application.getRequestQueue());
	}

	/**
	 * 验证码成功的回调
	 */
	public void successCode() {
		// Resets the label counter together with the chronometer base so the tick listener starts
		// from 60.
		times = 60;
		// Locks the button for the countdown; the tick listener's 60 s branch sets it clickable
		// again.
		textview_sendauthcode.setClickable(false);
		ChangeColorUtil.BitmapDra(textview_sendauthcode, getResources().getColor(R.color.six_b), 200f);
		textview_sendauthcode.setBase(SystemClock.elapsedRealtime());
		textview_sendauthcode.start();
	}

	public void getCode() {
		successCode();
	}

	public void getClassId(String welcome_msg, String welcome_code, String class_id, String welcome_version_notice,
						   String welcome_app_url, String welcome_force_update, String is_manager) {
		// 将数据写入手机sp文件中
		HashMap<String, String> map = new HashMap<String, String>();
		// The seven values are saved in one batch before MainActivity starts, so that screen can
		// read them from preferences.
		map.put("welcome_msg", welcome_msg);
		map.put("welcome_code", welcome_code);
		map.put("class_id", class_id);
		map.put("welcome_version_notice", welcome_version_notice);
		map.put("welcome_app_url", welcome_app_url);
		map.put("welcome_force_update", welcome_force_update);
		map.put("is_manager", is_manager);
		SPFUtile.saveSharePreferensFinals(map,this);
		// finish() after startActivity removes the login screen from the back stack, so Back from
		// MainActivity does not return here.
		startActivity(new Intent(this, MainActivity.class));
		// 返回结束
		finish();
	}

	public void getContactInfo(String s) {
		// Takes up to two comma-separated numbers: "a,b" fills both labels, and "a" fills tell_one
		// and hides tell_two. Any numbers after the second are ignored.
		String[] phones = s.split(",");
		tell_one.setText(phones[0]);
		if (phones.length > 1) {
			tell_two.setText(phones[1]);
		} else {
			tell_two.setVisibility(View.GONE);
		}
	}
}
