/*
 * Holds one paperList entry of the class paper list response as plain strings, with getters and
 * setters and no checks. GetClassPaperListAsyn fills every field through optString, so a key
 * absent from the response is stored as an empty string rather than null.
 */
package com.valletro.onlinekaoshi;

public class GetClassPaperListBean {
	/**
	 * Values that look numeric, such as score and use_time, stay as unparsed text.
	 */
	private String exam_id;
	private String score;
	private String paper_type;
	private String use_time;
	private String handtime;
	private String exam_name;
	private String advice;
	private String times;
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getExam_name() {
		return exam_name;
	}
	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}
	public String getExam_id() {
		return exam_id;
	}
	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getPaper_type() {
		return paper_type;
	}
	public void setPaper_type(String paper_type) {
		this.paper_type = paper_type;
	}
	public String getUse_time() {
		return use_time;
	}
	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}
	public String getHandtime() {
		return handtime;
	}
	public void setHandtime(String handtime) {
		this.handtime = handtime;
	}
}
