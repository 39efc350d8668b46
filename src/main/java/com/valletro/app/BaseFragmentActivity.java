/*
 * Base for activities that host support fragments. onCreate stores the application as a
 * MyApplication and creates a ChangeColorUtil, so both fields are null until super.onCreate has
 * run.
 */
package com.valletro.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valletro.util.ChangeColorUtil;

/**
 * 含有Fragment的页面的基类
 */
public class BaseFragmentActivity extends FragmentActivity {
	public MyApplication application;
	public ChangeColorUtil changeColorUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		changeColorUtil = new ChangeColorUtil(this);
	}
}
