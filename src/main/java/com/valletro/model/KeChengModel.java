/*
 * Holds one record of fourteen String fields, all prefixed kc_, with a plain getter and setter for
 * each and no logic of its own. Every value is kept exactly as set, and every field is null until
 * then.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the value Java computes changes with any field or method
 * change and stops older serialized instances from loading.
 */
public class KeChengModel implements Serializable {
    /**
     * Each getter is get plus the capitalised field name, so JavaBeans property names come out
     * equal to the fields, for example getKc_course_id gives kc_course_id.
     */
    private String kc_course_id;
    private String kc_title;
    private String kc_teacher_name;
    private String kc_course_type;
    /**
     * kc_ques_status and kc_ques_done_status are independent fields, and setting one never updates
     * the other.
     */
    private String kc_ques_done_status;
    private String kc_release_date;
    private String kc_ques_status;
    /**
     * kc_gold_cost and kc_clicknum are text, so arithmetic or sorting on them needs parsing first.
     * Sorting the raw strings would place "10" before "9".
     */
    private String kc_gold_cost;
    /**
     * kc_is_payed is a string flag, so checks on it compare text and must allow for null when it
     * was never set.
     */
    private String kc_is_payed;
    private String kc_course_status;
    private String kc_custom;
    /**
     * Because kc_clicknum is a string, nothing stops a non-numeric value from being stored, so
     * parsing it can fail in the code that reads it.
     */
    private String kc_clicknum;
    private String kc_pic_path;
    private String kc_course_brief;

    public String getKc_custom() {
        return kc_custom;
    }

    public void setKc_custom(String kc_custom) {
        this.kc_custom = kc_custom;
    }

    public String getKc_is_payed() {
        return kc_is_payed;
    }

    public void setKc_is_payed(String kc_is_payed) {
        this.kc_is_payed = kc_is_payed;
    }

    public String getKc_course_id() {
        return kc_course_id;
    }

    public void setKc_course_id(String kc_course_id) {
        this.kc_course_id = kc_course_id;
    }

    public String getKc_teacher_name() {
        return kc_teacher_name;
    }

    public void setKc_teacher_name(String kc_teacher_name) {
        this.kc_teacher_name = kc_teacher_name;
    }

    public String getKc_course_type() {
        return kc_course_type;
    }

    public void setKc_course_type(String kc_course_type) {
        this.kc_course_type = kc_course_type;
    }

    public String getKc_release_date() {
        return kc_release_date;
    }

    public void setKc_release_date(String kc_release_date) {
        this.kc_release_date = kc_release_date;
    }

    public String getKc_gold_cost() {
        return kc_gold_cost;
    }

    public void setKc_gold_cost(String kc_gold_cost) {
        this.kc_gold_cost = kc_gold_cost;
    }

    public String getKc_ques_status() {
        return kc_ques_status;
    }

    public void setKc_ques_status(String kc_ques_status) {
        this.kc_ques_status = kc_ques_status;
    }

    public String getKc_course_status() {
        return kc_course_status;
    }

    public void setKc_course_status(String kc_course_status) {
        this.kc_course_status = kc_course_status;
    }

    public String getKc_clicknum() {
        return kc_clicknum;
    }

    public void setKc_clicknum(String kc_clicknum) {
        this.kc_clicknum = kc_clicknum;
    }

    public String getKc_pic_path() {
        return kc_pic_path;
    }

    public void setKc_pic_path(String kc_pic_path) {
        this.kc_pic_path = kc_pic_path;
    }

    public String getKc_title() {
        return kc_title;
    }

    public void setKc_title(String kc_title) {
        this.kc_title = kc_title;
    }

    public String getKc_course_brief() {
        return kc_course_brief;
    }

    public void setKc_course_brief(String kc_course_brief) {
        this.kc_course_brief = kc_course_brief;
    }


    public String getKc_ques_done_status() {
        return kc_ques_done_status;
    }

    public void setKc_ques_done_status(String kc_ques_done_status) {
        this.kc_ques_done_status = kc_ques_done_status;
    }
}
