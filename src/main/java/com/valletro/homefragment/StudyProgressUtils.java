/*
 * Builds a progress card for two statistic periods (the bz* and by* fields of the model), each
 * with an animated seek bar, completed and remaining counts, and a date range. The constructor
 * inflates the layout and calls initVie. initVie parses the two target values and starts two
 * worker threads. Every 30 ms each thread raises its counter by one and posts a message to its own
 * Handler, which moves the matching bar on the Handler's thread. Three underlined text views open
 * either a help web page or StudyFragmentActivity for a chosen period.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valletro.model.GetMyLearnInfoModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.SeekBarRelativeLayout;
import com.valletro.zgh.R;

@SuppressLint("InflateParams")
public class StudyProgressUtils implements View.OnClickListener {
	
	Context context;
	View view;
	String class_id;
	TextView statue_sm,wwckb_tv,by_wwckb_tv,bybtime_tv,byxxwks_tv,bydxwks_tv,bzxxwks_tv,bzdxwks_tv,bzbtime_tv;
	SeekBarRelativeLayout seekBarRelativeLayout,yseekBarRelativeLayout;
	/**
	 * Target values for the two bars. Each stays 0 when the model string is empty, and a bar with
	 * target 0 is set once and stops.
	 */
	int count = 0,y_count = 0;
	GetMyLearnInfoModel model;
	ChangeColorUtil changeColorUtil;
	
	public StudyProgressUtils(Context context,GetMyLearnInfoModel model,String class_id){
		this.context = context;	
		this.class_id = class_id;
		// Null parent: layout params apply only once the caller adds getView() to a container.
		view =  LayoutInflater.from(context).inflate(R.layout.acrivity_study_progress,null);
		this.model = model;
		changeColorUtil = new ChangeColorUtil(context);
		// Field initializers run before this constructor body, so both Handlers and Runnables
		// already exist when initVie starts the threads. Each Handler binds to the Looper of the
		// thread that constructs this object, so construction must happen on the main thread.
		initVie(view);
	}
	
	public View getView(){
		return view;
	}
	
	public void initVie(View view){
		statue_sm = (TextView) view.findViewById(R.id.statue_sm);
		statue_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		statue_sm.setOnClickListener(this);
		
		seekBarRelativeLayout = (SeekBarRelativeLayout) view.findViewById(R.id.seek_bar);
		seekBarRelativeLayout.initSeekBar();
		yseekBarRelativeLayout = (SeekBarRelativeLayout) view.findViewById(R.id.y_seek_bar);
		yseekBarRelativeLayout.initSeekBar();
		
		if(!TextUtils.isEmpty(model.getBzwcbfb())){
			// Only empty or null strings are skipped; Integer.valueOf throws NumberFormatException
			// on any other non-numeric text.
			count = Integer.valueOf(model.getBzwcbfb());
		}
		if(!TextUtils.isEmpty(model.getBywcbfb())){
			y_count = Integer.valueOf(model.getBywcbfb());
		}
		// The threads start before the text views below are filled. This is harmless because the
		// threads only touch the seek bars, and only through the Handlers.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
		y_downLoadThread = new Thread(y_mdownApkRunnable);
		y_downLoadThread.start();
		
		bzxxwks_tv = (TextView) view.findViewById(R.id.bzxxwks_tv);
		bzxxwks_tv.setText("已完成"+model.getBzxxwks()+"节");
		
		bzdxwks_tv = (TextView) view.findViewById(R.id.bzdxwks_tv);
		// getColor is read here as a field of ChangeColorUtil, not called as a method, and is
		// inserted as the font colour of the remaining count.
		bzdxwks_tv.setText(Html.fromHtml("剩余<font color='"+changeColorUtil.getColor+"'>"+model.getBzdxwks()+"</font>节"));
		
		bzbtime_tv = (TextView) view.findViewById(R.id.bzbtime_tv);
		bzbtime_tv.setText("统计区间:"+model.getBzbtime()+"-"+model.getBzetime());
		
		wwckb_tv = (TextView) view.findViewById(R.id.wwckb_tv);
		wwckb_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		wwckb_tv.setOnClickListener(this);
		
		byxxwks_tv = (TextView) view.findViewById(R.id.byxxwks_tv);
		byxxwks_tv.setText("已完成"+model.getByxxwks()+"节");
		
		bydxwks_tv = (TextView) view.findViewById(R.id.bydxwks_tv);
		bydxwks_tv.setText(Html.fromHtml("剩余<font color='"+changeColorUtil.getColor+"'>"+model.getBydxwks()+"</font>节"));
		
		bybtime_tv = (TextView) view.findViewById(R.id.bybtime_tv);
		bybtime_tv.setText("统计区间:"+model.getBybtime()+"-"+model.getByetime());
		
		by_wwckb_tv = (TextView) view.findViewById(R.id.by_wwckb_tv);
		by_wwckb_tv.setOnClickListener(this);
		by_wwckb_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.statue_sm:
			Intent intent = new Intent(context,StudyWebViewtActivity.class);
			intent.putExtra("title", "学习说明");
			// The token stored in shared preferences is appended to the page address as a query
			// parameter.
			intent.putExtra("url", "http://www.learning-portal.example/app/classLearn/LearnExplain.php?token="+SPFUtile.getSharePreferensFinals("token", context));
			context.startActivity(intent);
			break;
		case R.id.wwckb_tv:
			// The bz-period link passes mon "1" and the by-period link passes "2" to
			// StudyFragmentActivity.
			cickIntent("1");
			break;
		case R.id.by_wwckb_tv:
			cickIntent("2");
			break;
		default:
			break;
		}
	}
	public void cickIntent(String mon){
		Intent intent = new Intent(context,StudyFragmentActivity.class);
		intent.putExtra("class_id", class_id);
		intent.putExtra("mon", mon);
		context.startActivity(intent);
		
	}
	
	
	
	/*************************线程*******************************/
	private Thread downLoadThread;
	/**
	 * Written by the worker thread and read by mHandler on the main thread. isBegin is the loop's
	 * only exit flag.
	 */
	int progress = 0;
	@SuppressWarnings("static-access")
	boolean isBegin = true;
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			// Trace for count 3: at 30, 60 and 90 ms progress becomes 1, 2 and 3, and each step
			// sends message 1. At 120 ms progress equals count, so message 2 is sent and the loop
			// ends. The bar therefore reaches 3 after about 90 ms.
			while (true) {
				try {
					Thread.sleep(30);
					if(count == 0){
						isBegin = false;
						mHandler.sendEmptyMessage(0);
					}else{
						if (progress == count) {
							isBegin = false;
							mHandler.sendEmptyMessage(2);
						}else{
							progress++;
							mHandler.sendEmptyMessage(1);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!isBegin) {
					break;
				}
			} 
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 (target 0) draws the bar once at 0. Message 2 does not redraw, because the
			// last message 1 already drew progress equal to count.
			case 0:
				seekBarRelativeLayout.setProgress(progress);
				mHandler.removeCallbacks(mdownApkRunnable);
				break;
			case 1:
				seekBarRelativeLayout.setProgress(progress);
				break;
			case 2:
				mHandler.removeCallbacks(mdownApkRunnable);
				break;
			}
		}
	};
	
	
	/**
	 * Mirrors the thread above for the by-period bar, using y_count, y_progress and y_mHandler.
	 */
	private Thread y_downLoadThread;
	int y_progress = 0;
	@SuppressWarnings("static-access")
	boolean y_isBegin = true;
	private Runnable y_mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(30);
					// Same stepping as the first bar: one step per 30 ms, so a y_count of 50 fills
					// in about 1.5 seconds.
					if(y_count == 0){
						y_isBegin = false;
						y_mHandler.sendEmptyMessage(0);
					}else{
						if (y_progress == y_count) {
							y_isBegin = false;
							y_mHandler.sendEmptyMessage(2);
						}else{
							y_progress++;
							y_mHandler.sendEmptyMessage(1);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!y_isBegin) {
					break;
				}
			} 
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler y_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Handles the same three message codes as mHandler, applied to yseekBarRelativeLayout.
			case 0:
				yseekBarRelativeLayout.setProgress(y_progress);
				y_mHandler.removeCallbacks(y_mdownApkRunnable);
				break;
			case 1:
				yseekBarRelativeLayout.setProgress(y_progress);
				break;
			case 2:
				y_mHandler.removeCallbacks(y_mdownApkRunnable);
				break;
			}
		}
	};
}
