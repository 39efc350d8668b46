/*
 * Wraps a list of inner Data entries, each with three string fields that start empty. The list
 * starts empty and is handed out and replaced by reference, never copied.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SHYKModel implements Serializable {
    List<Data> data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Non-static, so each Data belongs to an enclosing SHYKModel, is built through one (model.new
     * Data()), and is serialized together with it.
     */
    public class Data implements Serializable {
        public String module_name = "";//模块名称
        public String pic_path = "";//图标路径
        public String meet_type = "";//会议类型

        public Data() {

        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getMeet_type() {
            return meet_type;
        }

        public void setMeet_type(String meet_type) {
            this.meet_type = meet_type;
        }
    }


}
