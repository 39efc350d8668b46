/*
 * Counts how many milliseconds of a course video were actually played and remembers the last
 * playback position, saving both to shared preferences under keys built from the member id and the
 * course id. The course overload of setUp resets the static counters, sets the resume point from
 * the model and then calls the library setUp, so course_id is set before any save. Each progress
 * callback adds the playback time since the previous callback and saves again. On completion the
 * course is reported to the host activity. On a mobile connection a dialog asks before playback
 * starts.
 */
package com.galdalix.as.citypicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valletro.app.MyApplication;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.SPFUtile;

import java.util.HashMap;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 课程视频播放器：记下观看的秒数和播放到的位置(供提交学习时间)，移动网络下先提示
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
	// 全屏时播放器是另一个实例，记录放在静态量里
	static String course_id;
	/**
	 * Held in milliseconds; save divides by 1000, so the stored value is whole seconds.
	 */
	static long watched;
	/**
	 * -1 means no position has been seen since setUp, so the first progress callback only records
	 * a baseline and adds no time.
	 */
	static long lastPosition = -1;

	public MyJZVideoPlayerStandard(Context context) {
		super(context);
	}

	public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The order matters: course_id must be set before setTimes(0), because setTimes saves under a
	 * key that includes course_id.
	 */
	public void setUp(String course_id, CourseDetailModel model, String url, int screen, Object... objects) {
		MyJZVideoPlayerStandard.course_id = course_id;
		lastPosition = -1;
		setTimes(0);
		setValues(model);
		setUp(url, screen, objects);
	}

	/** 从上次播放到的位置继续 */
	public void setValues(CourseDetailModel model) {
		if (!TextUtils.isEmpty(model.getViewspeed())) {
			// viewspeed is in seconds and seekToInAdvance is in milliseconds: "90" gives 90000. A
			// non-numeric string makes Long.valueOf throw.
			seekToInAdvance = Long.valueOf(model.getViewspeed()) * 1000;
		}
	}

	/** 未提交的观看秒数 */
	public void setTimes(int times) {
		// The 1000L literal keeps the multiplication in long arithmetic: 3 seconds gives 3000.
		watched = times * 1000L;
		save();
	}

	@Override
	public void setProgressAndText(int progress, long position, long duration) {
		super.setProgressAndText(progress, position, duration);
		// Only small forward steps during playback are counted. Going from 9500 to 10000 adds 500.
		// A seek from 10000 to 60000 (a gap of 50000) adds nothing, and so does any backward jump.
		if (currentState == CURRENT_STATE_PLAYING && lastPosition >= 0 && position > lastPosition
				&& position - lastPosition < 2000) {
			watched += position - lastPosition;
		}
		// Updated even when no time was counted, so after a seek the count resumes from the new
		// position.
		lastPosition = position;
		save();
	}

	@Override
	public void onAutoCompletion() {
		// The host context must be a CoursePackageInformationActivity, because the cast on the
		// next line depends on it.
		super.onAutoCompletion();
		((CoursePackageInformationActivity) getContext()).submitTime(course_id, 1);
	}

	@Override
	public void showWifiDialog() {
		// When the application's wifiState is "-2", playback starts at once with no dialog.
		if ("-2".equals(((MyApplication) getContext().getApplicationContext()).wifiState)) {
			startVideo();
			return;
		}
		final AlertDialogBase alertDialogBase = new AlertDialogBase(getContext(), 0.8, -1);
		alertDialogBase.setTitle("提示");
		alertDialogBase.setMessage("您当前正在使用移动网络，继续播放将消耗流量");
		alertDialogBase.show();
		alertDialogBase.setCancle("停止播放");
		// Cancel only dismisses the dialog, so the video is not started.
		alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});
		alertDialogBase.setOK("继续播放");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
				((CoursePackageInformationActivity) getContext()).setWifiState();
				onEvent(JZUserActionStandard.ON_CLICK_START_WIFIDIALOG);
				startVideo();
			}
		});
	}

	/**
	 * With memid "7" and course "12", the keys are "viewtime712" for watched seconds and "712" for
	 * the position. Integer division truncates, so 1999 ms is stored as "1".
	 */
	private void save() {
		String memid = SPFUtile.getSharePreferensFinals("memid", getContext());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("viewtime" + memid + course_id, watched / 1000 + "");
		// Before the first progress callback no position key is written, so any value already
		// stored there is left unchanged.
		if (lastPosition >= 0) {
			map.put(memid + course_id, lastPosition / 1000 + "");
		}
		SPFUtile.saveSharePreferensFinals(map, getContext());
	}
}
