/*
 * Holds the photos of one album in a list that starts empty. Each PhotoList entry carries only a
 * file path, which is empty by default.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册详情：相册里的照片
 */
public class GetAlbumDetailModel implements Serializable {
    List<PhotoList> photoList = new ArrayList<>();

    public List<PhotoList> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoList> photoList) {
        this.photoList = photoList;
    }

    /**
     * An inner class, not a static one, so an entry needs an enclosing model to be created.
     */
    public class PhotoList {
        public String file_path = "";

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }
}
