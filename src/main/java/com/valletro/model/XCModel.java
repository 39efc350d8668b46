/*
 * Represents one item in the album upload grid. type separates the add-photo placeholder from a
 * real photo, and each photo keeps its local path and, after upload, its server path.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * 上传相册时选中的一张照片：type "0" 为添加图片的占位项，"1" 为照片
 */
public class XCModel implements Serializable {
    /**
     * Empty by default, so an unset item is neither "0" nor "1".
     */
    public String type = "";
    public String pic_path = "";//本地路径
    public String new_pic_path = "";//上传后的路径

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getNew_pic_path() {
        return new_pic_path;
    }

    public void setNew_pic_path(String new_pic_path) {
        this.new_pic_path = new_pic_path;
    }
}
