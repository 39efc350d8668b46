/*
 * Holds a list of ExchangeList entries, which are inner objects whose string fields all start out
 * empty. The outer model owns the list, starts it empty and hands out the live reference. The
 * entries are non-static inner objects, so each one is tied to an enclosing ExchangeListModel and
 * is created through one, as model.new ExchangeList().
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExchangeListModel implements Serializable {
    /**
     * Because the list starts as an empty ArrayList, getExchangeList returns a non-null list
     * unless setExchangeList has been given null.
     */
    List<ExchangeList> exchangeList = new ArrayList<>();

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this model directly.
     */
    public List<ExchangeList> getExchangeList() {
        return exchangeList;
    }

    /**
     * Stores the caller's list reference unchanged, so later changes the caller makes to that list
     * also appear here.
     */
    public void setExchangeList(List<ExchangeList> exchangeList) {
        this.exchangeList = exchangeList;
    }

    /**
     * As a non-static class, every instance holds a hidden reference to its enclosing model, so
     * serializing one entry on its own also writes that model and its whole list.
     */
    public class ExchangeList implements Serializable {
        /**
         * Each field defaults to "" so a field that was never set reads as empty instead of null,
         * but the setters still accept null.
         */
        public String exchange_id = "";//素材id
        public String title = "";//素材名称
        public String memname = "";//会员姓名
        public String memimg = "";//会员头像
        public String class_name = "";
        public String clickgoodcount = "";//点赞人数
        public String plsl = "";//评论数量
        public String pic_path = "";//封面图
        public String intro = "";//素材描述
        public String createtime = "";//创建时间

        public ExchangeList() {

        }

        public String getExchange_id() {
            return exchange_id;
        }

        public void setExchange_id(String exchange_id) {
            this.exchange_id = exchange_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClickgoodcount() {
            return clickgoodcount;
        }

        public void setClickgoodcount(String clickgoodcount) {
            this.clickgoodcount = clickgoodcount;
        }

        public String getPlsl() {
            return plsl;
        }

        public void setPlsl(String plsl) {
            this.plsl = plsl;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }


}
