/*
 * Stores one record of twenty-five fields, each with a getter and setter. All of them are String
 * except dif_second, which is an int. The setters do no validation and no field is derived from
 * another, so values such as playurl, cover and the share fields hold exactly what was put in, or
 * null if nothing was set. The snake_case and camelCase names are kept as written, so bean
 * property names follow them directly.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes with any edit to the fields, and
 * streams written before that edit can no longer be read.
 */
public class LiveListModel implements Serializable {
    private String live_id;
    private String memid;
    private String memno;
    private String live_status;
    private String title;
    private String date;
    private String popularity;
    private String intro;
    private String cover;
    private String playurl;
    private String directcode;
    private String device_type;
    private String play_type;
    private String groupid;
    /**
     * buy_flag and video_flag are strings, so callers test them by comparing text. A null check is
     * needed before calling methods on either one.
     */
    private String buy_flag;
    private String video_flag;
    /**
     * live_cost and popularity are text, so numeric comparisons on either need parsing, and a
     * value such as "1.5" stays a string until converted.
     */
    private String live_cost;
    /**
     * This is the only primitive field, so it reads 0 when never set, while the String fields read
     * null. A real 0 and a missing value look the same. A caller setting it from text must parse
     * it first, and a number outside the int range cannot be stored.
     */
    private int dif_second;
    /**
     * times and time are separate fields with nearly identical names, and setting one leaves the
     * other as it was.
     */
    private String times;
    private String learnzt;
    private String booktime;
    private String time;
    /**
     * Unlike the snake_case fields, the share fields use camelCase, so their bean property names
     * are shareTitle, shareContent and shareUrl. Names such as live_id keep their underscores.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLearnzt() {
        return learnzt;
    }

    public void setLearnzt(String learnzt) {
        this.learnzt = learnzt;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBooktime() {
        return booktime;
    }

    public void setBooktime(String booktime) {
        this.booktime = booktime;
    }

    public int getDif_second() {
        return dif_second;
    }

    public void setDif_second(int dif_second) {
        this.dif_second = dif_second;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getBuy_flag() {
        return buy_flag;
    }

    public void setBuy_flag(String buy_flag) {
        this.buy_flag = buy_flag;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getDirectcode() {
        return directcode;
    }

    public void setDirectcode(String directcode) {
        this.directcode = directcode;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getVideo_flag() {
        return video_flag;
    }

    public void setVideo_flag(String video_flag) {
        this.video_flag = video_flag;
    }

    public String getLive_cost() {
        return live_cost;
    }

    public void setLive_cost(String live_cost) {
        this.live_cost = live_cost;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
