/*
 * Holds one course quiz question: its id, type, row number, text and up to four option texts. All
 * fields are strings with no defaults, so each stays null until it is set, and callers must check
 * options for null or emptiness before showing them.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * 测一测的试题
 */
public class GetCourseQuesModel implements Serializable {
	private String qstid;
	private String qsttype;
	/**
	 * The row number is kept as text and must be parsed before any arithmetic.
	 */
	private String row_num;
	private String qstdesc;
	/**
	 * Only four option slots exist, compared with the ten in the exam question bean.
	 */
	private String option1;
	private String option2;
	private String option3;
	private String option4;

	public String getQstid() {
		return qstid;
	}

	public void setQstid(String qstid) {
		this.qstid = qstid;
	}

	public String getQsttype() {
		return qsttype;
	}

	public void setQsttype(String qsttype) {
		this.qsttype = qsttype;
	}

	public String getRow_num() {
		return row_num;
	}

	public void setRow_num(String row_num) {
		this.row_num = row_num;
	}

	public String getQstdesc() {
		return qstdesc;
	}

	public void setQstdesc(String qstdesc) {
		this.qstdesc = qstdesc;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public String getOption3() {
		return option3;
	}

	public void setOption3(String option3) {
		this.option3 = option3;
	}

	public String getOption4() {
		return option4;
	}

	public void setOption4(String option4) {
		this.option4 = option4;
	}
}
