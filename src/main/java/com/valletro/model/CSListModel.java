/*
 * Serializable holder for one class the user can switch to: its id, display name and project id,
 * all strings that stay null until they are set.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * 切换班级：可切换的班级
 */
public class CSListModel implements Serializable {
	private String class_id;
	private String class_name;
	private String project_id;

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}
}
