/*
 * Wraps an inflated audio-control layout (a play/pause ImageView, a time TextView and a SeekBar)
 * and drives a KeChengMediaplayUtil from it. Clicks on the icon move play_state from 0 (not
 * started) to 2 (playing), then toggle it between 1 (paused) and 2. The player wrapper is created
 * only on the first successful start. The SeekBar callbacks turn bar progress into a millisecond
 * position and hand it to the player when a drag starts or stops. The host calls onFinish to
 * release the player.
 */
package com.valletro.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valletro.zgh.R;

public class KeChengMediaPlayUtils implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {

	Context context;
	TextView time_mp;
	SeekBar daily_seekbar;
	View view;
	ImageView tv_dayseec_title;

	/**
	 * 0-未开始 1-暂停 2-播放中
	 */
	int play_state = 0;
	KeChengMediaplayUtil mediaplayUtil;
	ChangeColorUtil changeColorUtil;
	String url;
	String course_id;

	@SuppressWarnings("deprecation")
	public KeChengMediaPlayUtils(Context context, String url,String course_id) {
		this.context = context;
		this.url = url;
		this.course_id = course_id;
		view = LayoutInflater.from(context).inflate(R.layout.kecheng_mediaplay,
				null);
		changeColorUtil = new ChangeColorUtil(context);
		initVie(view);

	}

	public View getView() {
		return view;
	}

	public void initVie(View view) {

		time_mp = (TextView) view.findViewById(R.id.time_mp);
		daily_seekbar = (SeekBar) view.findViewById(R.id.daily_seekbar);
		
		tv_dayseec_title = (ImageView) view.findViewById(R.id.tv_dayseec_title);
		tv_dayseec_title.setOnClickListener(this);
		// The play icon is shown first; later state changes swap between web_kaishi and
		// media_play_pause through the same helper.
		image(context, tv_dayseec_title, R.drawable.web_kaishi);

		daily_seekbar.setOnSeekBarChangeListener(this);
	}

	public void image(Context context, View copy, int share) {
		Util.newColorPic(context, copy, share, context.getResources()
				.getColor(R.color.app_color));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_dayseec_title:
			
			// With no URL the click is ignored and play_state stays unchanged.
			if(TextUtils.isEmpty(url)){
				return;
			}

			// 0 - 未开始 1 - 暂停 2 - 播放中
			switch (play_state) {
			case 0:
				// A new wrapper is built on each click in state 0. If onCreat fails, the state
				// stays 0, so the next click tries again with a fresh wrapper.
				mediaplayUtil = new KeChengMediaplayUtil(context, time_mp,
						daily_seekbar, tv_dayseec_title,course_id);
				if (mediaplayUtil.onCreat(url)) {
					// The wrapper's TimerTask can be scheduled only once, which holds because each
					// wrapper is started only from this branch.
					mediaplayUtil.startTimer();
					mediaplayUtil.startVideo();
					play_state = 2;
					this.image(context, tv_dayseec_title,
							R.drawable.media_play_pause);
				}

				break;
			case 1:
				if (mediaplayUtil != null) {
					mediaplayUtil.startVideo();
					this.image(context, tv_dayseec_title,
							R.drawable.media_play_pause);
					play_state = 2;
				}
				break;
			case 2:
				if (mediaplayUtil != null) {
					mediaplayUtil.stopVideo();
					this.image(context, tv_dayseec_title,
							R.drawable.web_kaishi);
					play_state = 1;
				}

				break;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Pauses without a click and leaves play_state at 1, so the next click resumes playback.
	 */
	public void pausePlay() {

		if (mediaplayUtil != null) {
			mediaplayUtil.stopVideo();
			this.image(context, tv_dayseec_title, R.drawable.web_kaishi);
			play_state = 1;
		}
	}
	
	
	/**
	 * Delegates to the wrapper, which stops, releases and nulls its MediaPlayer and cancels its
	 * timer.
	 */
	public void onFinish(){
		
		if(mediaplayUtil!=null){
			mediaplayUtil.onFinish();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(mediaplayUtil!=null){
			long longProgress = mediaplayUtil.onProgressChanged();
			// A duration of zero or less skips the update and keeps the last computed position.
			if(longProgress<=0){
				return;
			}
			// Maps bar progress to milliseconds: with max 100 and a 120000 ms duration, progress
			// 25 gives 25*120000/100 = 30000. fromUser is not checked, so timer-driven setProgress
			// calls also refresh this value.
			seekbarProgress = (int)((progress*mediaplayUtil.onProgressChanged())/seekBar.getMax()) ;
		}
		
		
	}

	/**
	 * Holds the last position in milliseconds computed in onProgressChanged; the seek handlers
	 * only read it.
	 */
	private int seekbarProgress;
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Seeks as soon as a drag begins, and again when it ends with the value reached by then.
		if(mediaplayUtil!=null){
			mediaplayUtil.onStartTrackingTouch(seekbarProgress);
		}
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(mediaplayUtil!=null){
			mediaplayUtil.onStopTrackingTouch(seekbarProgress);
		}                                                                                  
		
	}

}
