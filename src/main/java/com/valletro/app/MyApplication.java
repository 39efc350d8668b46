/*
 * Holds process-wide state. onCreate keeps a static instance and creates one Volley request queue
 * and a default Universal Image Loader setup. Other code reaches it through getInstance or by
 * casting the application context. Each image option getter builds options with its own
 * placeholder. Two separate activity lists can each be finished in one call. Public fields and the
 * class_id and mon fields hold shared values in memory only.
 */
package com.valletro.app;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：网络请求队列、图片加载配置、页面管理
 */
public class MyApplication extends Application {
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static MyApplication instance;
	private RequestQueue requestQueue;
	private List<Activity> activityList = new ArrayList<Activity>();
	private List<Activity> loginActivityList = new ArrayList<Activity>();
	// 查看大图的图片地址
	public List<String> list = new ArrayList<String>();
	// 视频播放时的网络状态
	public String wifiState = "";
	// 直播间聊天连接的id
	public String scoket_id = "";
	private String class_id;
	private String mon;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is assigned before the queue and image loader are set up, so getInstance
		// works as soon as onCreate has run.
		instance = this;
		requestQueue = Volley.newRequestQueue(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/**
	 * One drawable is used for loading, for an empty address and for failure, and images are
	 * cached in memory and on disk. Each call builds a new options object.
	 */
	private DisplayImageOptions options(int resId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId)
				.showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** 默认图片配置 */
	public DisplayImageOptions getOptions() {
		return options(R.drawable.logo);
	}

	/** 默认头像 */
	public DisplayImageOptions getOptionsMR() {
		return options(R.drawable.moren_touxiang);
	}

	/** 课程图 */
	public DisplayImageOptions getOptionKCT() {
		return options(R.drawable.kct);
	}

	/** 轮播图 */
	public DisplayImageOptions getOptionLBT() {
		return options(R.drawable.lbt);
	}

	/** 党建动态图 */
	public DisplayImageOptions getOptionDJDT() {
		return options(R.drawable.djdt);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void clearActivity() {
		// Finishes every registered activity in the order it was added, then empties the list so
		// none is finished twice. Only activities passed to addActivity are affected.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	public void addLoginActivity(Activity activity) {
		loginActivityList.add(activity);
	}

	public void clearLoginActivity() {
		// Works like clearActivity, but on the separate list filled by addLoginActivity.
		for (Activity activity : loginActivityList) {
			activity.finish();
		}
		loginActivityList.clear();
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setMon(String mon) {
		this.mon = mon;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getMon() {
		return mon;
	}
}
