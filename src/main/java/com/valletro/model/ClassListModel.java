/*
 * Holds the branches the user may switch to, in a list that starts empty rather than null. Each
 * entry's class id and name default to empty strings.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可切换的支部列表
 */
public class ClassListModel implements Serializable {
    List<ClassList> classList = new ArrayList<>();

    public List<ClassList> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassList> classList) {
        this.classList = classList;
    }

    /**
     * An inner, non-static class, so each entry is created with an enclosing ClassListModel.
     * Unlike the outer class, it does not implement Serializable itself.
     */
    public class ClassList {
        public String class_id = "";
        public String class_name = "";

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
}
