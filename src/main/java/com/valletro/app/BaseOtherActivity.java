package com.valletro.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * 入口与直播页面的基类
 */
public class BaseOtherActivity extends Activity {
	public MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
	}
}
