/*
 * Holds one top-level comment with its author, target, score, like values and a list of reply
 * comments, all as strings apart from the childComment list. Callers fill it through the setters
 * and read it back through the getters; no method computes or checks anything. Every field,
 * childComment included, is null until set, so a reader that iterates the replies has to allow for
 * a missing list.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.List;

public class getCourseCommentlayerModel implements Serializable {
    /**
     * The like values (isclickgood, clickgoodcount) and comment_score are strings here, so any
     * numeric use needs parsing by the reader, which fails on null or non-numeric text.
     */
    private String isclickgood;
    private String memid;
    private String memno;
    private String memimg;
    private String to_memid;
    private String to_memno;
    private String isanonymous;
    private String comment_score;
    private String comment;
    private String clickgoodcount;
    /**
     * to_comment_id, to_memid and to_memno are independent fields; nothing here requires them to
     * be set together.
     */
    private String to_comment_id;
    /**
     * Held apart from childComment: no code here keeps it equal to the list's size, so a count and
     * a shorter list of replies can both be stored.
     */
    private String childTotal;
    private String createtime;
    private String modifytime;
    private String comment_id;
    private String module;
    private String module_id;



    /**
     * Null until setChildComment runs; the setter stores the given list itself, so later changes
     * by the caller show through getChildComment.
     */
    private List<childCommentModel> childComment;

    public List<childCommentModel> getChildComment() {
        return childComment;
    }

    public void setChildComment(List<childCommentModel> childComment) {
        this.childComment = childComment;
    }

    public String getChildTotal() {
        return childTotal;
    }

    public void setChildTotal(String childTotal) {
        this.childTotal = childTotal;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
    public String getIsclickgood() {
        return isclickgood;
    }

    public void setIsclickgood(String isclickgood) {
        this.isclickgood = isclickgood;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getMemimg() {
        return memimg;
    }

    public void setMemimg(String memimg) {
        this.memimg = memimg;
    }

    public String getTo_memid() {
        return to_memid;
    }

    public void setTo_memid(String to_memid) {
        this.to_memid = to_memid;
    }

    public String getTo_memno() {
        return to_memno;
    }

    public void setTo_memno(String to_memno) {
        this.to_memno = to_memno;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getComment_score() {
        return comment_score;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getClickgoodcount() {
        return clickgoodcount;
    }

    public void setClickgoodcount(String clickgoodcount) {
        this.clickgoodcount = clickgoodcount;
    }
}
