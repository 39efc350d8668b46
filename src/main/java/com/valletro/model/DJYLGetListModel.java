/*
 * Carries the data for the party-building home page: a list of branches, a list of themes, one
 * bulletin and one activity theme. Every field starts as an empty list or as an object with empty
 * strings, so getters return non-null values unless a setter assigns null. Theme entries reuse
 * getTagListModel.Theme_list rather than a type of their own.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 党建园地首页：支部列表、主题列表、公告与活动主题
 */
public class DJYLGetListModel implements Serializable {
    private List<Zb_list> zb_list = new ArrayList<>();
    /**
     * Uses the same element type as getTagListModel's list, so theme entries from either model are
     * interchangeable.
     */
    private List<getTagListModel.Theme_list> theme_list = new ArrayList<>();
    /**
     * Created eagerly so getBulletin().getTitle() works before any data is filled in.
     */
    private Bulletin bulletin = new Bulletin();
    private Activity_theme activity_theme = new Activity_theme();

    public List<Zb_list> getZb_list() {
        return zb_list;
    }

    public void setZb_list(List<Zb_list> zb_list) {
        this.zb_list = zb_list;
    }

    public List<getTagListModel.Theme_list> getTheme_list() {
        return theme_list;
    }

    public void setTheme_list(List<getTagListModel.Theme_list> theme_list) {
        this.theme_list = theme_list;
    }

    public Bulletin getBulletin() {
        return bulletin;
    }

    public void setBulletin(Bulletin bulletin) {
        this.bulletin = bulletin;
    }

    public Activity_theme getActivity_theme() {
        return activity_theme;
    }

    public void setActivity_theme(Activity_theme activity_theme) {
        this.activity_theme = activity_theme;
    }

    /**
     * A branch entry: its id and display name, both empty strings by default.
     */
    public static class Zb_list {
        private String class_id = "";
        private String class_name = "";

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
    }

    /**
     * The single bulletin: a title and the address of its content page.
     */
    public static class Bulletin {
        private String title = "";
        private String context_url = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContext_url() {
            return context_url;
        }

        public void setContext_url(String context_url) {
            this.context_url = context_url;
        }
    }

    /**
     * The current activity theme: the page address it links to and the image shown for it.
     */
    public static class Activity_theme {
        private String activity_url = "";
        private String activity_img = "";

        public String getActivity_url() {
            return activity_url;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public String getActivity_img() {
            return activity_img;
        }

        public void setActivity_img(String activity_img) {
            this.activity_img = activity_img;
        }
    }
}
