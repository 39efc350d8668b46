/*
 * Groups one directory menu with its list of DirectoryItemModel entries. Being Serializable, it
 * also needs the list and its elements to be serializable, which DirectoryItemModel is.
 */
package com.galdalix.as.citypicker;

import java.io.Serializable;
import java.util.List;

public class DirectoryModel implements Serializable {
    private String close;
    private List<DirectoryItemModel> list_item;
    private String menu_title;
    private String menu_id;
    private String menu_grade;
    public String getClose() {
        return close;
    }
    public void setClose(String close) {
        this.close = close;
    }
    /**
     * Returns the stored list itself, so changes made through it show in this model; it is null
     * until set.
     */
    public List<DirectoryItemModel> getList_item() {
        return list_item;
    }
    public void setList_item(List<DirectoryItemModel> list_item) {
        this.list_item = list_item;
    }
    public String getMenu_title() {
        return menu_title;
    }
    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }
    public String getMenu_id() {
        return menu_id;
    }
    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }
    public String getMenu_grade() {
        return menu_grade;
    }
    public void setMenu_grade(String menu_grade) {
        this.menu_grade = menu_grade;
    }
}
