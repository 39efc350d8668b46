/*
 * Holds one member record: the outer class only wraps a single Meminfo, which carries eleven
 * public text fields with getters and setters. meminfo is created during field initialization, so
 * getMeminfo returns a usable object, with every field holding an empty string, until something is
 * stored.
 */
package com.valletro.model;

import java.io.Serializable;

public class DYDAInfoModel implements Serializable {
    /**
     * new Meminfo() works here because Meminfo is an inner class and this initializer runs inside
     * an outer instance, which becomes the new object's enclosing instance.
     */
    Meminfo meminfo = new Meminfo();

    public Meminfo getMeminfo() {
        return meminfo;
    }

    public void setMeminfo(Meminfo meminfo) {
        this.meminfo = meminfo;
    }

    /**
     * This class is not static, so each instance keeps a hidden reference to the DYDAInfoModel
     * that created it. Outside code must create one as outer.new Meminfo(), and serializing a
     * Meminfo also writes that outer object.
     */
    public class Meminfo implements Serializable {
        /**
         * Every field is public and starts as "", so it can be read or set directly. Setting null
         * through a setter or the field makes the getter return null.
         */
        public String birthday = "";

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getOn_duty() {
            return on_duty;
        }

        public void setOn_duty(String on_duty) {
            this.on_duty = on_duty;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getJoin_dang_time() {
            return join_dang_time;
        }

        public void setJoin_dang_time(String join_dang_time) {
            this.join_dang_time = join_dang_time;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMemno() {
            return memno;
        }

        public void setMemno(String memno) {
            this.memno = memno;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        /**
         * Declared after the accessors, which has no effect since Java finds fields by name. Each
         * one starts as an empty string.
         */
        public String on_duty = "";
        public String sex = "";
        public String join_dang_time = "";
        public String honor = "";
        public String name = "";
        public String memno = "";
        public String pic_path = "";
        public String job = "";
        public String class_name = "";
        public String memid = "";
    }
}
