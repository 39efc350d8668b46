/*
 * Holds one exchange record: five share strings and content at the top, one ExchangeInfo, a list
 * of CommentList entries, and a single CommentList kept apart as commentDetail. Every string
 * starts empty and every nested object or list is created at construction, so a fresh instance
 * returns no null until a setter stores one. Getters hand back the stored objects themselves, and
 * setters keep the caller's reference.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExchangeDetailModel implements Serializable {
    private String share_content = "";
    private String share_title = "";
    private String share_url = "";
    /**
     * Text rather than a boolean, so callers compare it with equals against the expected value.
     */
    private String show_share = "";
    private String share_img = "";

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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShow_share() {
        return show_share;
    }

    public void setShow_share(String show_share) {
        this.show_share = show_share;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Public and declared after its accessors, so direct writes bypass setContent. It starts as an
     * empty string.
     */
    public String content = "";

    public ExchangeInfo getExchangeInfo() {
        return exchangeInfo;
    }

    public void setExchangeInfo(ExchangeInfo exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    /**
     * Returns one CommentList, the same type as the list elements. It is a separate object and is
     * not in commentList unless a caller adds it.
     */
    public CommentList getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(CommentList commentDetail) {
        this.commentDetail = commentDetail;
    }

    /**
     * These initializers run in declaration order whenever a new instance is built, and each
     * nested object gets this instance as its enclosing instance.
     */
    ExchangeInfo exchangeInfo = new ExchangeInfo();
    List<CommentList> commentList = new ArrayList<>();
    /**
     * A single entry, independent of commentList. Changing one does not change the other.
     */
    CommentList commentDetail = new CommentList();

    /**
     * An inner, non-static class, so each instance keeps a hidden reference to its
     * ExchangeDetailModel. Code outside must create it as outer.new ExchangeInfo(), and
     * serializing it also writes the outer object.
     */
    public class ExchangeInfo implements Serializable {
        public String exchange_id = "";

        public String getExchange_id() {
            return exchange_id;
        }

        public void setExchange_id(String exchange_id) {
            this.exchange_id = exchange_id;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getMemimg() {
            return memimg;
        }

        public void setMemimg(String memimg) {
            this.memimg = memimg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsclickgoods() {
            return isclickgoods;
        }

        public void setIsclickgoods(String isclickgoods) {
            this.isclickgoods = isclickgoods;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String memname = "";
        public String memimg = "";
        public String title = "";
        public String isclickgoods = "";
        public String createtime = "";

    }

    /**
     * Despite its name, this is one comment entry, not a list. Being an inner class, each entry
     * built outside needs outer.new CommentList() and carries that outer instance when serialized.
     */
    public class CommentList implements Serializable {
        public String comment_id = "";

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getMemimg() {
            return memimg;
        }

        public void setMemimg(String memimg) {
            this.memimg = memimg;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * These public fields start empty and can be set directly, bypassing the setters.
         */
        public String memname = "";
        public String memimg = "";
        public String comment = "";
    }
}
