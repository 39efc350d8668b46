/*
 * Base for the entry and live-stream activities. onCreate casts the application to MyApplication
 * and builds a ChangeColorUtil, so subclasses must call super.onCreate before using either field.
 */
package com.valletro.app;

import android.app.Activity;
import android.os.Bundle;

import com.valletro.util.ChangeColorUtil;

/**
 * 入口与直播页面的基类
 */
public class BaseOtherActivity extends Activity {
	public MyApplication application;
	public ChangeColorUtil changeColorUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		changeColorUtil = new ChangeColorUtil(this);
	}
}
