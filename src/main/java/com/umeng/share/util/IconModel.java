/*
 * A plain holder for one icon in a dialog: an int type and a display title, read and written
 * through accessors.
 */
package com.umeng.share.util;

/**
 * 对话框里的一个图标：类型(分享平台或礼物)与名称
 */
public class IconModel {
	private int type;
	private String title;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
