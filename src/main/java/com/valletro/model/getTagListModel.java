/*
 * Holds the tags, or themes, the user may pick when uploading, in a list that starts empty.
 * Theme_list is static and Serializable, with an id and a name that default to empty strings, and
 * DJYLGetListModel reuses it for its own theme list.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传时可选的标签(主题)列表
 */
public class getTagListModel implements Serializable {
    private List<Theme_list> theme_list = new ArrayList<>();

    public List<Theme_list> getTheme_list() {
        return theme_list;
    }

    public void setTheme_list(List<Theme_list> theme_list) {
        this.theme_list = theme_list;
    }

    public static class Theme_list implements Serializable {
        private String theme_id = "";
        private String theme_name = "";

        public String getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public void setTheme_name(String theme_name) {
            this.theme_name = theme_name;
        }
    }
}
