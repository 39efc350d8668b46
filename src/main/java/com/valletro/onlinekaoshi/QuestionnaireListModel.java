/*
 * Holds one questionnaire list entry as ten plain string fields, each with a getter and setter. No
 * field has a default, so any value that was never set reads back as null. Times, ids and flags
 * are all kept as text, so callers compare or parse them themselves.
 */
package com.valletro.onlinekaoshi;

/**
 * 问卷调查列表
 */
public class QuestionnaireListModel {
	/**
	 * Begin, create and end times are stored exactly as given; no format is checked or parsed
	 * here.
	 */
	private String begin_time;
	private String create_time;
	private String end_time;
	private String exam_id;
	private String exam_name;
	/**
	 * The two flags are plain strings, so callers must compare them as text, not as booleans or
	 * numbers.
	 */
	private String hasdone;
	private String iskeeped;
	private String paper_type;
	private String times;
	private String subject_id;
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getExam_id() {
		return exam_id;
	}
	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}
	public String getExam_name() {
		return exam_name;
	}
	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}
	public String getHasdone() {
		return hasdone;
	}
	public void setHasdone(String hasdone) {
		this.hasdone = hasdone;
	}
	public String getIskeeped() {
		return iskeeped;
	}
	public void setIskeeped(String iskeeped) {
		this.iskeeped = iskeeped;
	}
	public String getPaper_type() {
		return paper_type;
	}
	public void setPaper_type(String paper_type) {
		this.paper_type = paper_type;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}
}
