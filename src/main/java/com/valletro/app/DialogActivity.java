/*
 * After a successful login, saves the token, member number, member id, name, file path, user
 * signature and class id to shared preferences in one call. It then passes the login model to
 * PiFuUtils and finishes, which returns to whatever screen lies beneath.
 */
package com.valletro.app;

import android.app.Activity;

import com.valletro.model.LoginModel;
import com.valletro.util.PiFuUtils;
import com.valletro.util.SPFUtile;

import java.util.HashMap;

/**
 * 登录失效时弹出的登录框：Loginasyn登录成功后回调
 */
public class DialogActivity extends Activity {

	public void success(LoginModel model, String memno, String password) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", model.getToken());
		map.put("memno", memno);
		map.put("memid", model.getMemid());
		map.put("memname", model.getMemname());
		map.put("filepath", model.getFilepath());
		map.put("userSig", model.getUserSig());
		map.put("class_id", model.getClass_id());
		SPFUtile.saveSharePreferensFinals(map, this);
		PiFuUtils.getValues(this, model);
		finish();
	}
}
