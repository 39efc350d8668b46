/*
 * Serializable holder for one course-package theme: a theme key and its display name, both null
 * until they are set.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * 课程包主题
 */
public class ThemeListModel implements Serializable {
	private String theme;
	private String theme_name;

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getTheme_name() {
		return theme_name;
	}

	public void setTheme_name(String theme_name) {
		this.theme_name = theme_name;
	}
}
