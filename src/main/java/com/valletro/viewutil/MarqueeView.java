package com.valletro.viewutil;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字(公告)：文字单行滚动，可设置点击时停止滚动
 */
public class MarqueeView extends TextView {
	private boolean clickStop;

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	public void setContent(String content) {
		setText(content);
		setSelected(true);
	}

	public void setClickStop(boolean clickStop) {
		this.clickStop = clickStop;
	}

	@Override
	public boolean performClick() {
		if (clickStop) {
			setSelected(!isSelected());
		}
		return super.performClick();
	}
}
