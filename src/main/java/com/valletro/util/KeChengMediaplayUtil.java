/*
 * Streams audio from a URL through a reused MediaPlayer and mirrors playback in a time label, a
 * SeekBar and a play-button image. onCreat resets the player and prepares the source in the
 * background; startVideo and stopVideo set the is_play flag, so a play request made before
 * preparation finishes is honoured in onPrepared. After startTimer, a timer task fires once a
 * second and posts to handleProgress, which updates the label and bar on the handler's thread. On
 * completion endPlay resets the display, and onFinish releases the player and cancels the timer,
 * after which the timer cannot be scheduled again.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valletro.zgh.R;

import java.util.Timer;
import java.util.TimerTask;

public class KeChengMediaplayUtil {

	Context content;
	TextView time;
	SeekBar progress;
	ImageView play_image;
	MediaPlayer mediaPlayer;
	ChangeColorUtil changeColorUtil;
	String course_id;

	public KeChengMediaplayUtil(Context content, TextView time,
			SeekBar progress, ImageView play_image,String course_id) {
		this.content = content;
		this.time = time;
		this.progress = progress;
		this.play_image = play_image;
		this.course_id = course_id;
		changeColorUtil = new ChangeColorUtil(content);
	}

	@SuppressLint("NewApi")
	public boolean onCreat(String mUrl) {
		try {
			
			// The player is kept across calls; reset below returns it to the idle state so a new
			// data source can be set.
			if(mediaPlayer==null){
				mediaPlayer = new MediaPlayer();
			}
			
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.reset();

			mediaPlayer.setDataSource(mUrl);
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					is_prepared = true;
					if (is_play) {
						mp.start();
					}
				}
			});
			// Playback starts in onPrepared only if startVideo already set is_play; otherwise
			// startVideo starts it later.
			mediaPlayer.prepareAsync();

			mediaPlayer
					.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
						public void onBufferingUpdate(MediaPlayer mp,
								int percent) {
							// 这里会根据流媒体缓冲的百分比回调
						}
					});
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.reset();
				}
			});

			mediaPlayer
					.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// The end flag is set before endPlay because endPlay only resets the
							// display when it is true.
							is_play_end = true;
							endPlay();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			// Any setup failure is reported by returning false.
			return false;
		}

		return true;
	}

	public boolean endPlay() {

		if (is_play_end) {
			// durationTime holds the text last computed by handleProgress, so it stays empty if no
			// tick ran while playing.
			time.setText("00:00/" + durationTime);
			progress.setProgress(0);
			Util.newColorPic(content, play_image, R.drawable.media_play_pic,
					changeColorUtil.color());
			return true;
		}

		return false;

	}

	Timer mTimer = new Timer();
	boolean is_play_end = false;;
	// 网络音频在后台准备，准备好之前点的播放等准备好再开始
	boolean is_prepared = false, is_play = false;
	String durationTime = "";

	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer == null) {
				return;
			}
			try {
				if (mediaPlayer.isPlaying()) {

					// The tick runs on the timer's thread, so UI work is handed to the handler.
					handleProgress.sendEmptyMessage(0);
				}
			} catch (IllegalStateException e) {
			}
		}
	};



	@SuppressLint("HandlerLeak")
	Handler handleProgress = new Handler() {
		public void handleMessage(Message msg) {
			if (mediaPlayer == null) {
				return;
			}
			long playPosition = mediaPlayer.getCurrentPosition();
			long durationPosition = mediaPlayer.getDuration();
			durationTime = Util.formatTime(durationPosition);
			time.setText(Util.formatTime(playPosition) + "/"
					+ Util.formatTime(durationPosition));
			if (durationPosition > 0) {
				// Scales the position to the bar's range: with max 100, 30000 ms of 120000 ms
				// gives 25. The guard avoids dividing by zero before the duration is known.
				long pos = progress.getMax() * playPosition / durationPosition;
				progress.setProgress((int) pos);
			}
		};
	};

	public void startTimer() {
		// java.util.Timer throws if this task is scheduled a second time or after onFinish
		// cancelled the timer.
		mTimer.schedule(mTimerTask, 0, 1000);
	}

	/**
	 * 暂停播放
	 */
	public void stopVideo() {
		is_play = false;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * 开始播放
	 */
	public void startVideo() {
		if (mediaPlayer != null) {
			this.is_play_end = false;
			is_play = true;
			// While preparation is pending, onPrepared starts playback because is_play is now
			// true.
			if (is_prepared) {
				mediaPlayer.start();
			}
		}
	}

	/**
	 * 停止并释放播放器
	 */
	public void onFinish() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mTimer.cancel();
			mediaPlayer = null;
		}
	}

	/**
	 * 获得总时长
	 */
	public long onProgressChanged() {
		return mediaPlayer.getDuration();
	}

	/**
	 * 滚动开始
	 */
	public void onStartTrackingTouch(int progress) {
		// Positions are in milliseconds, and these calls need a live player since they do not
		// check for null.
		mediaPlayer.seekTo(progress);
	}

	public void onStopTrackingTouch(int progress) {
		mediaPlayer.seekTo(progress);
	}

}
