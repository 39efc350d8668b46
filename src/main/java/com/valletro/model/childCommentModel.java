/*
 * Holds one reply comment as plain string fields read and written through getters and setters;
 * getCourseCommentlayerModel keeps a list of these as its childComment. No field has an
 * initializer, so every getter returns null until its setter is called.
 */
package com.valletro.model;

import java.io.Serializable;

public class childCommentModel implements Serializable {
    private String createtime;
    private String to_memno;
    private String memno;
    private String comment;
    private String memid;

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTo_memno() {
        return to_memno;
    }

    public void setTo_memno(String to_memno) {
        this.to_memno = to_memno;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * Declared after its accessors, which Java allows; like the other fields it stays null until
     * setComment_id runs.
     */
    private String comment_id;
}
