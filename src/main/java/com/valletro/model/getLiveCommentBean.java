/*
 * Holds one comment from a live session: its id, text, creation time, member number and a file
 * path. All are strings that stay null until they are set.
 */
package com.valletro.model;

import java.io.Serializable;

public class getLiveCommentBean implements Serializable {
    private String comment_id;
    private String comment;
    /**
     * The creation time is kept as the raw string, so any sorting or formatting is left to the
     * caller.
     */
    private String createTime;
    private String memno;
    private String filepath;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
