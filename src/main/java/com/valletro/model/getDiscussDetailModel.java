/*
 * Holds one discussion comment's details as plain fields with getters and setters, mixing types:
 * isclickgood, memid, module_id and clickgoodcount are ints and the rest are strings. The ints
 * default to 0 and the strings to null, so an unset numeric field cannot be told apart from a real
 * zero. Some fields are declared below the accessors that use them, which Java allows.
 */
package com.valletro.model;

import java.io.Serializable;

public class getDiscussDetailModel implements Serializable {
    /**
     * An int here, where getCourseCommentlayerModel holds the same-named value as a string, so
     * moving data between the two classes needs a conversion.
     */
    private int isclickgood;
    private String module;
    private String modifytime;
    private String to_comment_id;
    private String createtime;
    private String comment_id;
    private String isbest;
    /**
     * Stored as an int, so a value outside the int range cannot be held; it reads 0 until setMemid
     * runs.
     */
    private int memid;
    private String memimg;
    private String to_memno;

    public String getTo_memno() {
        return to_memno;
    }

    public void setTo_memno(String to_memno) {
        this.to_memno = to_memno;
    }
    public String getMemimg() {
        return memimg;
    }

    public void setMemimg(String memimg) {
        this.memimg = memimg;
    }
    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public int getClickgoodcount() {
        return clickgoodcount;
    }

    public void setClickgoodcount(int clickgoodcount) {
        this.clickgoodcount = clickgoodcount;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getComment_score() {
        return comment_score;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public int getModule_id() {
        return module_id;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    /**
     * These six fields back getters and setters defined above; module_id and clickgoodcount start
     * at 0, the four strings at null.
     */
    private int module_id;
    private int clickgoodcount;
    private String isanonymous;
    private String comment;
    private String memno;
    private String comment_score;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public int getIsclickgood() {
        return isclickgood;
    }

    public void setIsclickgood(int isclickgood) {
        this.isclickgood = isclickgood;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * isbest is a string, so any yes or no reading of it is left to the caller.
     */
    public String getIsbest() {
        return isbest;
    }

    public void setIsbest(String isbest) {
        this.isbest = isbest;
    }
}
