/*
 * Drives an on-screen countdown for a live session. Each tick shows the remaining whole seconds in
 * a TextView and animates it, and the heart layout appears once the label reads "1". When the
 * timer ends, the label is hidden; for some session types the screen is locked to portrait and the
 * session is passed to ShareUtile. The short constructor leaves context, stype and play_type null,
 * so onFinish then only hides the label.
 */
package com.valletro.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.umeng.share.util.ShareUtile;

public class MyCountTimer extends CountDownTimer{
	private TextView btn;
	private HeartLayout mHeartLayout;
	Context context;
	private String stype,live_id,title,play_type,cover;
	
	public MyCountTimer(long millisInFuture, long countDownInterval,TextView btn,HeartLayout mHeartLayout) {
		super(millisInFuture, countDownInterval);
		this.btn=btn;
		this.mHeartLayout=mHeartLayout;
	}
	
	/**
	 * The context must be an Activity whenever stype is "1", "2", "3" or "5" and play_type is "2",
	 * because onFinish casts it to set the orientation.
	 */
	public MyCountTimer(long millisInFuture, long countDownInterval,TextView btn,HeartLayout mHeartLayout
			,Context context,String stype,String live_id,String title,String cover,String play_type) {
		super(millisInFuture, countDownInterval);
		this.btn=btn;
		this.mHeartLayout=mHeartLayout;
		this.context=context;
		this.stype=stype;
		this.play_type=play_type;
		this.live_id=live_id;
		this.title=title;
		this.cover=cover;
	}

	@Override
	public void onFinish() {
		btn.setVisibility(View.GONE);
		if(("1".equals(stype)||"2".equals(stype)||"3".equals(stype)||"5".equals(stype))&&"2".equals(play_type)){
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); 
		}
		// stype selects the first ShareUtile argument: "1" gives 4, "2" gives 5, "3" gives 3 and
		// "5" gives 2. Any other value, null included, shares nothing, and every branch builds the
		// same link from live_id.
		if("1".equals(stype)){
			ShareUtile shareUtile=new ShareUtile(context, 4, "\u76f4\u64ad", "http://www.live-share.example/zgh_app/vod/live.php?live_id="+live_id, title);
			shareUtile.share(cover);
		}else if("2".equals(stype)){
			ShareUtile shareUtile=new ShareUtile(context, 5, "\u76f4\u64ad", "http://www.live-share.example/zgh_app/vod/live.php?live_id="+live_id, title);
			shareUtile.share(cover);
		}else if("3".equals(stype)){
			ShareUtile shareUtile=new ShareUtile(context, 3, "\u76f4\u64ad", "http://www.live-share.example/zgh_app/vod/live.php?live_id="+live_id, title);
			shareUtile.share(cover);
		}else if("5".equals(stype)){
			ShareUtile shareUtile=new ShareUtile(context, 2, "\u76f4\u64ad", "http://www.live-share.example/zgh_app/vod/live.php?live_id="+live_id, title);
			shareUtile.share(cover);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setEnabled(false);
		// Integer division truncates, so 2999 ms remaining shows "2", and anything under 1000 ms
		// shows "0".
		btn.setText(millisUntilFinished / 1000+"");
		AlphaAnimation alphaAnimation=new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(1000);
		btn.startAnimation(alphaAnimation);
		ScaleAnimation scaleAnimation=new ScaleAnimation(0.5f, 2.0f, 0.5f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1000);
		// This call replaces the alpha animation on the same view, so the scale animation is the
		// one whose end the listener below sees.
		btn.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// countdown reached its last second: show the hearts
				if(btn.getText().equals("1")){
					btn.setVisibility(View.GONE);
					mHeartLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
