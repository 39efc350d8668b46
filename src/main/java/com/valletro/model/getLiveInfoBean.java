/*
 * Holds the details of one live session as plain fields read and written through getters and
 * setters: twenty-one strings and one Long. Every string starts as "", so readers get empty text
 * rather than null until a setter is given null. membal is the exception and starts as null.
 */
package com.valletro.model;

public class getLiveInfoBean {
    /**
     * total_online is a string, so any count shown or compared must be parsed by the reader; it
     * reads "" when no setter has run.
     */
    private String total_online = "";
    private String title = "";
    private String playurl = "";
    private String notice = "";
    /**
     * live_status, is_clickgood and is_collected are strings with no limit on their values, so
     * readers must handle "" as well as whatever the setters were given.
     */
    private String live_status = "";
    private String memno = "";
    private String is_clickgood = "";
    private String directcode = "";
    private String device_type = "";
    private String covers = "";
    private String booktime = "";
    private String filepath = "";
    private String is_collected = "";
    private String times = "";
    private String groupid = "";
    private String hlsurl = "";
    private String play_type = "";
    /**
     * The four share fields are independent of title and covers: nothing here copies one into the
     * other.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareUrl = "";
    private String shareImg = "";
    /**
     * A boxed Long with no initializer, so getMembal returns null until set, and unboxing that
     * null into a long throws NullPointerException.
     */
    private Long membal;

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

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

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public Long getMembal() {
        return membal;
    }

    /**
     * Accepts null, which puts the field back to its unset state.
     */
    public void setMembal(Long membal) {
        this.membal = membal;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getHlsurl() {
        return hlsurl;
    }

    public void setHlsurl(String hlsurl) {
        this.hlsurl = hlsurl;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTotal_online() {
        return total_online;
    }

    public void setTotal_online(String total_online) {
        this.total_online = total_online;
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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getIs_clickgood() {
        return is_clickgood;
    }

    public void setIs_clickgood(String is_clickgood) {
        this.is_clickgood = is_clickgood;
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

    public String getCovers() {
        return covers;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    /**
     * booktime is kept as raw text; no parsing or format check happens here.
     */
    public String getBooktime() {
        return booktime;
    }

    public void setBooktime(String booktime) {
        this.booktime = booktime;
    }
}
