/*
 * Carries fourteen string values for one record, each with a plain getter and setter, and no logic
 * links one field to another. Every field is null until its setter is called. Because all fields
 * are strings, any numeric content stays as text until the caller parses it.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's fields and methods.
 * Adding, removing or renaming any of them makes instances serialized earlier fail to deserialize.
 */
public class GetClassLearnInfoModel implements Serializable {
    /**
     * Each getter is get plus the capitalised field name, so JavaBeans property names equal the
     * field names, for example getBfbms gives bfbms.
     */
    private String bfbms;
    /**
     * memname and realname are stored separately, and setting one never touches the other.
     */
    private String memname;
    private String realname;
    private String yxw;
    private String sl;
    private String qbxw;
    /**
     * bfb is a String, so a value such as "85" must be parsed before it is compared or summed, and
     * a null or non-numeric value has to be handled at that point.
     */
    private String bfb;
    private String ifshow;
    private String learnzt;
    private String wxx;
    private String xyzs;
    private String xxz;
    private String kbsj;
    private String wkzs;

    public String getBfbms() {
        return bfbms;
    }

    public void setBfbms(String bfbms) {
        this.bfbms = bfbms;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getIfshow() {
        return ifshow;
    }

    public void setIfshow(String ifshow) {
        this.ifshow = ifshow;
    }

    public String getWxx() {
        return wxx;
    }

    public void setWxx(String wxx) {
        this.wxx = wxx;
    }

    public String getYxw() {
        return yxw;
    }

    public void setYxw(String yxw) {
        this.yxw = yxw;
    }

    public String getXxz() {
        return xxz;
    }

    public void setXxz(String xxz) {
        this.xxz = xxz;
    }

    public String getXyzs() {
        return xyzs;
    }

    public void setXyzs(String xyzs) {
        this.xyzs = xyzs;
    }

    public String getQbxw() {
        return qbxw;
    }

    public void setQbxw(String qbxw) {
        this.qbxw = qbxw;
    }

    public String getWkzs() {
        return wkzs;
    }

    public void setWkzs(String wkzs) {
        this.wkzs = wkzs;
    }

    public String getKbsj() {
        return kbsj;
    }

    public void setKbsj(String kbsj) {
        this.kbsj = kbsj;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getLearnzt() {
        return learnzt;
    }

    public void setLearnzt(String learnzt) {
        this.learnzt = learnzt;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
