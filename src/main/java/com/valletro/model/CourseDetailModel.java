/*
 * Carries the details of one course as private string fields, each read and written through a
 * getter and setter pair with no checks or conversion. Every field starts as the empty string, so
 * a fresh instance never returns null from a getter; only an explicit setter call with null can
 * introduce one. Numeric-looking and flag-like values such as score, clicknum, duration and
 * hasscored are stored as text, leaving parsing and validation to the caller.
 */
package com.valletro.model;

import java.io.Serializable;

/***
 * 课程详细信息
 * 
 * 
 */
@SuppressWarnings("serial")
public class CourseDetailModel implements Serializable {
	/**
	 * intro_len is text even when it holds a number; parsing it needs a guard for the initial "".
	 */
	private String intro_len = "";

	private String show_share = "";

	/**
	 * Held as raw text with no date parsing, so its format is whatever the setter was given.
	 */
	private String date = "";
	private String course_id = "";
	private String teacher_name = "";
	/**
	 * old_score and score are separate strings; nothing here keeps them in step, so each must be
	 * set on its own.
	 */
	private String old_score = "";
	private String teacher_id = "";
	private String share_img = "";
	private String filesize = "";
	private String title = "";
	private String teacher_bries = "";
	private String content = "";
	private String share_content = "";
	private String share_title = "";
	private String pic_path = "";

	private String score = "";

	private String course_type = "";
	private String filepath = "";
	private String theme_code = "";
	private String teacher_img = "";
	private String intro = "";

	private String clicknum = "";
	private String hasscored = "";
	private String theme_name = "";
	private String viewspeed = "";
	/**
	 * 观看时间
	 */
	private String viewtime = "";
	/**
	 * 课程状态
	 */
	private String course_status = "";
	/**
	 * share_url, like share_img, share_title and share_content, is independent; setting one leaves
	 * the others at their earlier value or "".
	 */
	private String share_url = "";
	private String hasQues = "";
	/**
	 * 视频时长
	 */
	private String duration = "";

	/**
	 * overbfb is also a string; a caller treating it as a number must handle the initial "" and
	 * any non-numeric text.
	 */
	private String overbfb = "";

	/**
	 * Getters return the stored reference directly; on an instance that was never populated, this
	 * one returns "" rather than null.
	 */
	public String getIntro_len() {
		return intro_len;
	}

	/**
	 * Setters store the argument as given, so passing null replaces the "" default and later
	 * getters return null.
	 */
	public void setIntro_len(String intro_len) {
		this.intro_len = intro_len;
	}

	public String getShow_share() {
		return show_share;
	}

	public void setShow_share(String show_share) {
		this.show_share = show_share;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getOverbfb() {
		return overbfb;
	}

	public void setOverbfb(String overbfb) {
		this.overbfb = overbfb;
	}

	/**
	 * duration is text, so any arithmetic on it needs parsing first.
	 */
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getTheme_name() {
		return theme_name;
	}

	public void setTheme_name(String theme_name) {
		this.theme_name = theme_name;
	}

	public String getViewspeed() {
		return viewspeed;
	}

	public void setViewspeed(String viewspeed) {
		this.viewspeed = viewspeed;
	}

	public String getViewtime() {
		return viewtime;
	}

	public void setViewtime(String viewtime) {
		this.viewtime = viewtime;
	}

	/**
	 * No set of allowed values is enforced here; any string, including "" or null, can be stored.
	 */
	public String getCourse_status() {
		return course_status;
	}

	public void setCourse_status(String course_status) {
		this.course_status = course_status;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getHasQues() {
		return hasQues;
	}

	public void setHasQues(String hasQues) {
		this.hasQues = hasQues;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public String getOld_score() {
		return old_score;
	}

	public void setOld_score(String old_score) {
		this.old_score = old_score;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTeacher_bries() {
		return teacher_bries;
	}

	public void setTeacher_bries(String teacher_bries) {
		this.teacher_bries = teacher_bries;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCourse_type() {
		return course_type;
	}

	public void setCourse_type(String course_type) {
		this.course_type = course_type;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getTheme_code() {
		return theme_code;
	}

	public void setTheme_code(String theme_code) {
		this.theme_code = theme_code;
	}

	public String getTeacher_img() {
		return teacher_img;
	}

	public void setTeacher_img(String teacher_img) {
		this.teacher_img = teacher_img;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getClicknum() {
		return clicknum;
	}

	public void setClicknum(String clicknum) {
		this.clicknum = clicknum;
	}

	/**
	 * hasscored is a string rather than a boolean, so a caller testing it must decide how to treat
	 * the initial "".
	 */
	public String getHasscored() {
		return hasscored;
	}

	public void setHasscored(String hasscored) {
		this.hasscored = hasscored;
	}

	public String getShare_img() {
		return share_img;
	}

	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

}
