/*
 * Holds a module list, a hasDw string and seven groups of items as nested plain data holders. The
 * outer object owns a list of ModuleList entries and seven Model instances, and each Model owns
 * two lists of Typelist items. Model, ModuleList and Typelist are non-static inner classes, so
 * each instance carries a reference to its enclosing object and must be created through one, as
 * zzsh.new Model() or model.new Typelist(). Every string starts as "" and every list and Model
 * field starts non-null, so readers see empty values rather than null until a setter is given
 * null. Serializing the outer object writes the whole tree, and serializing an inner instance
 * alone also writes its enclosing objects.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZZSHModel implements Serializable {

    /**
     * Starts as an empty ArrayList so callers can iterate without a null check; setModuleList
     * stores the given list itself, so later changes the caller makes to that list show through
     * getModuleList.
     */
    List<ModuleList> moduleList = new ArrayList<>();
    public String hasDw = "";
    /**
     * Each of the seven Model fields gets its own new instance at construction, with this object
     * as its enclosing instance, so the groups never share lists unless a setter makes two fields
     * point at the same Model.
     */
    Model dxzh = new Model();
    Model dzbwyh = new Model();
    Model dydh = new Model();
    Model shdk = new Model();
    Model dyzj = new Model();
    Model dwgk = new Model();
    Model hdxc = new Model();

    public String getHasDw() {
        return hasDw;
    }

    public void setHasDw(String hasDw) {
        this.hasDw = hasDw;
    }

    public List<ModuleList> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleList> moduleList) {
        this.moduleList = moduleList;
    }

    public Model getDyzj() {
        return dyzj;
    }

    public void setDyzj(Model dyzj) {
        this.dyzj = dyzj;
    }

    public Model getDwgk() {
        return dwgk;
    }

    public void setDwgk(Model dwgk) {
        this.dwgk = dwgk;
    }

    public Model getHdxc() {
        return hdxc;
    }

    public void setHdxc(Model hdxc) {
        this.hdxc = hdxc;
    }

    public Model getDxzh() {
        return dxzh;
    }

    public void setDxzh(Model dxzh) {
        this.dxzh = dxzh;
    }

    public Model getDzbwyh() {
        return dzbwyh;
    }

    public void setDzbwyh(Model dzbwyh) {
        this.dzbwyh = dzbwyh;
    }

    public Model getDydh() {
        return dydh;
    }

    public void setDydh(Model dydh) {
        this.dydh = dydh;
    }

    public Model getShdk() {
        return shdk;
    }

    public void setShdk(Model shdk) {
        this.shdk = shdk;
    }

    /**
     * Can only be created through an enclosing ZZSHModel; creating one does not add it to
     * moduleList, so callers append it themselves.
     */
    public class ModuleList implements Serializable {
        public String module_id = "";
        public String pic_path = "";
        public String module_name = "";

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }
    }

    /**
     * typelist and albumList are two separate ArrayLists of the same Typelist type, so an item
     * added to one does not appear in the other.
     */
    public class Model implements Serializable {
        public String typename = "";
        List<Typelist> typelist = new ArrayList<>();
        List<Typelist> albumList = new ArrayList<>();

        public List<Typelist> getAlbumList() {
            return albumList;
        }

        public void setAlbumList(List<Typelist> albumList) {
            this.albumList = albumList;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public List<Typelist> getTypelist() {
            return typelist;
        }

        /**
         * Stores the caller's list by reference, replacing the initial empty list; passing null
         * makes getTypelist return null.
         */
        public void setTypelist(List<Typelist> typelist) {
            this.typelist = typelist;
        }

        /**
         * Inner to Model, so each Typelist is tied to one Model and through it to one ZZSHModel;
         * all seven strings start as "", so a partly filled item reads as empty text rather than
         * null.
         */
        public class Typelist implements Serializable {
            public String course_id = "";
            public String datetime = "";
            public String course_type = "";
            public String pic_path = "";
            public String title = "";
            public String album_id = "";
            public String photosize = "";

            public String getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public String getPhotosize() {
                return photosize;
            }

            public void setPhotosize(String photosize) {
                this.photosize = photosize;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getCourse_type() {
                return course_type;
            }

            public void setCourse_type(String course_type) {
                this.course_type = course_type;
            }

            public String getPic_path() {
                return pic_path;
            }

            public void setPic_path(String pic_path) {
                this.pic_path = pic_path;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

}
