package com.valletro.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 学习进度条：不可拖动的SeekBar，上方显示完成的百分比
 */
public class SeekBarRelativeLayout extends RelativeLayout {
	private SeekBar seekBar;
	private TextView textView;

	public SeekBarRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initSeekBar() {
		removeAllViews();
		textView = new TextView(getContext());
		textView.setId(generateViewId());
		textView.setGravity(Gravity.CENTER);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		seekBar = new SeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setEnabled(false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(BELOW, textView.getId());
		addView(seekBar, params);
		setProgress(0);
	}

	public void setProgress(int progress) {
		seekBar.setProgress(progress);
		textView.setText(progress + "%");
	}
}
