/*
 * Holds one list entry as twelve string fields, each with a getter and setter. Every field starts
 * as an empty string, so a getter returns "" rather than null for a value that was never set; the
 * setters still store whatever they are given, null included. Prices, ids and times are all kept
 * as text.
 */
package com.valletro.onlinekaoshi;

/**
 * 考试、证书、科目、试卷列表的条目
 */
public class getCertificateListBean {
	/**
	 * Several of these names also appear in QuestionnaireListModel, which has no defaults, so the
	 * two classes differ in what an unset field returns.
	 */
	private String subject_id = "";
	private String subject_name = "";
	private String codname = "";
	/**
	 * The price stays text; no number parsing or range check happens in this class.
	 */
	private String price = "";
	private String buy_flag = "";
	private String type = "";
	private String exam_id = "";
	private String exam_name = "";
	private String create_time = "";
	private String times = "";
	private String iskeeped = "";
	private String hasdone = "";

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getCodname() {
		return codname;
	}

	public void setCodname(String codname) {
		this.codname = codname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuy_flag() {
		return buy_flag;
	}

	public void setBuy_flag(String buy_flag) {
		this.buy_flag = buy_flag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getIskeeped() {
		return iskeeped;
	}

	public void setIskeeped(String iskeeped) {
		this.iskeeped = iskeeped;
	}

	public String getHasdone() {
		return hasdone;
	}

	public void setHasdone(String hasdone) {
		this.hasdone = hasdone;
	}
}
