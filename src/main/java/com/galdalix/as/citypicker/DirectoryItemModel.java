/*
 * Holds one entry of a course directory as fifteen string fields, each with a plain getter and
 * setter, and implements Serializable so instances can go through Java object serialization.
 */
package com.galdalix.as.citypicker;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value, and data serialized before the change then fails to read
 * back.
 */
public class DirectoryItemModel implements Serializable{
    /**
     * Every field is a String and nothing is parsed or checked here. Each stays null until its
     * setter runs, and each setter stores exactly the value it gets, null included.
     */
    private String custom;
    private String course_status;
    private String p_menu_id;
    private String menu_grade;
    private String menu_title;
    private String menu_id;
    private String filesize;
    private String course_type;
    private String filepath;
    private String is_free;
    private String viewspeed;
    private String is_click;
    private String is_speed;
    private String course_id;
    private String viewtime;
    public String getCourse_id() {
        // Getters return the stored value as it is, with no default for a field that was never
        // set.
        return course_id;
    }
    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
    public String getViewtime() {
        return viewtime;
    }
    public void setViewtime(String viewtime) {
        this.viewtime = viewtime;
    }
    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCourse_status() {
        return course_status;
    }
    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }
    public String getP_menu_id() {
        return p_menu_id;
    }
    public void setP_menu_id(String p_menu_id) {
        this.p_menu_id = p_menu_id;
    }
    public String getMenu_grade() {
        return menu_grade;
    }
    public void setMenu_grade(String menu_grade) {
        this.menu_grade = menu_grade;
    }
    public String getMenu_title() {
        return menu_title;
    }
    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }
    public String getMenu_id() {
        return menu_id;
    }
    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }
    public String getFilesize() {
        return filesize;
    }
    public void setFilesize(String filesize) {
        this.filesize = filesize;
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
    public String getIs_free() {
        return is_free;
    }
    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }
    public String getViewspeed() {
        return viewspeed;
    }
    public void setViewspeed(String viewspeed) {
        this.viewspeed = viewspeed;
    }
    public String getIs_click() {
        return is_click;
    }
    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }
    public String getIs_speed() {
        return is_speed;
    }
    public void setIs_speed(String is_speed) {
        this.is_speed = is_speed;
    }
}
