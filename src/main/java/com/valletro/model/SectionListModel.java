/*
 * Serializable holder for one column section: its id and display name as strings, both null until
 * they are set.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * 专栏的栏目
 */
public class SectionListModel implements Serializable {
	private String section_id;
	private String section_name;

	public String getSection_id() {
		return section_id;
	}

	public void setSection_id(String section_id) {
		this.section_id = section_id;
	}

	public String getSection_name() {
		return section_name;
	}

	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}
}
