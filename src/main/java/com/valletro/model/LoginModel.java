/*
 * Holds twenty-one String fields covering member, class, colour and theme values plus a token,
 * each with a plain getter and setter. Setters store what they are given with no checks and no
 * value is derived from another, so any field stays null until set.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java computes one from the class's members,
 * and adding or renaming a field breaks loading of instances serialized earlier.
 */
public class LoginModel implements Serializable {
    private String memid;
    private String memno;
    /**
     * membal is text, so arithmetic on it needs parsing; "100.5" stays a string until the caller
     * converts it.
     */
    private String membal;
    private String realname;
    /**
     * The getter for this field is getGetgold, so its JavaBeans property name is getgold, matching
     * the field. Renaming the field means renaming both accessors to keep that match.
     */
    private String getgold;
    private String filepath;
    private String memname;
    private String userSig;
    private String invitationcode;
    /**
     * is_custom and is_manager are strings, not booleans, so checks on them compare text and must
     * allow for null when never set.
     */
    private String is_custom;
    private String theme_url;
    private String back_color;
    private String space_color;
    private String font_color;
    /**
     * back_color and back_color_rgb are separate strings. Nothing converts one into the other, and
     * setting one leaves the other unchanged.
     */
    private String back_color_rgb;
    private String class_logo;
    private String class_name;
    private String class_id;
    private String is_manager;
    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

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

    public String getClass_logo() {
        return class_logo;
    }

    public void setClass_logo(String class_logo) {
        this.class_logo = class_logo;
    }

    public String getBack_color_rgb() {
        return back_color_rgb;
    }

    public void setBack_color_rgb(String back_color_rgb) {
        this.back_color_rgb = back_color_rgb;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getSpace_color() {
        return space_color;
    }

    public void setSpace_color(String space_color) {
        this.space_color = space_color;
    }

    public String getBack_color() {
        return back_color;
    }

    public void setBack_color(String back_color) {
        this.back_color = back_color;
    }

    public String getTheme_url() {
        return theme_url;
    }

    public void setTheme_url(String theme_url) {
        this.theme_url = theme_url;
    }

    public String getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(String is_custom) {
        this.is_custom = is_custom;
    }

    public String getInvitationcode() {
        return invitationcode;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getGetgold() {
        return getgold;
    }

    public void setGetgold(String getgold) {
        this.getgold = getgold;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getMembal() {
        return membal;
    }

    public void setMembal(String membal) {
        this.membal = membal;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Declaring token after the methods changes nothing about access or serialization. Like the
     * other fields, it is null until setToken is called.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
