/*
 * Stores twenty string values for one record and exposes each one only through a matching getter
 * and setter, with no validation and no derived values. No field is computed from or kept
 * consistent with another, so any relation between them is up to the code that fills the object.
 * Every field reads null until its setter runs.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * With no serialVersionUID, Java computes one from the class's shape, so changing the set of
 * fields breaks reading back instances that were serialized before the change.
 */
public class GetMyLearnInfoModel implements Serializable {
    /**
     * The field names wkzs and bfb also appear in GetClassLearnInfoModel, but the two classes
     * share no common type, so one cannot be passed where the other is expected and values must be
     * copied across field by field.
     */
    private String wkzs;
    private String bfb;
    private String bywcbfb;
    private String xxcgrs;
    /**
     * jointime and joinday are independent strings, and setting one leaves the other as it was.
     */
    private String jointime;
    private String bybtime;
    private String byetime;
    private String bywkzs;
    private String yxwksl;
    private String dxwks;
    private String bzxxwks;
    private String bzwcbfb;
    private String bzbtime;
    private String bzetime;
    private String bzwkzs;
    private String bzdxwks;
    private String byxxwks;
    /**
     * times is held as text like every other field here, so a caller that compares or adds it must
     * parse it first. Text ordering would put "10" before "9".
     */
    private String times;
    private String bydxwks;
    private String joinday;

    /**
     * Getters and setters appear in no particular order relative to the fields. Property names
     * still come from the method names, so getBybtime maps to bybtime regardless of where it sits.
     */
    public String getBybtime() {
        return bybtime;
    }

    public void setBybtime(String bybtime) {
        this.bybtime = bybtime;
    }

    public String getYxwksl() {
        return yxwksl;
    }

    public void setYxwksl(String yxwksl) {
        this.yxwksl = yxwksl;
    }

    public String getBzxxwks() {
        return bzxxwks;
    }

    public void setBzxxwks(String bzxxwks) {
        this.bzxxwks = bzxxwks;
    }

    public String getBydxwks() {
        return bydxwks;
    }

    public void setBydxwks(String bydxwks) {
        this.bydxwks = bydxwks;
    }

    public String getBywcbfb() {
        return bywcbfb;
    }

    public void setBywcbfb(String bywcbfb) {
        this.bywcbfb = bywcbfb;
    }

    public String getXxcgrs() {
        return xxcgrs;
    }

    public void setXxcgrs(String xxcgrs) {
        this.xxcgrs = xxcgrs;
    }

    public String getJoinday() {
        return joinday;
    }

    public void setJoinday(String joinday) {
        this.joinday = joinday;
    }

    public String getBzwkzs() {
        return bzwkzs;
    }

    public void setBzwkzs(String bzwkzs) {
        this.bzwkzs = bzwkzs;
    }

    public String getBzetime() {
        return bzetime;
    }

    public void setBzetime(String bzetime) {
        this.bzetime = bzetime;
    }

    public String getDxwks() {
        return dxwks;
    }

    public void setDxwks(String dxwks) {
        this.dxwks = dxwks;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getJointime() {
        return jointime;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public String getBzwcbfb() {
        return bzwcbfb;
    }

    public void setBzwcbfb(String bzwcbfb) {
        this.bzwcbfb = bzwcbfb;
    }

    public String getBzdxwks() {
        return bzdxwks;
    }

    public void setBzdxwks(String bzdxwks) {
        this.bzdxwks = bzdxwks;
    }

    public String getByxxwks() {
        return byxxwks;
    }

    public void setByxxwks(String byxxwks) {
        this.byxxwks = byxxwks;
    }

    public String getByetime() {
        return byetime;
    }

    public void setByetime(String byetime) {
        this.byetime = byetime;
    }

    public String getWkzs() {
        return wkzs;
    }

    public void setWkzs(String wkzs) {
        this.wkzs = wkzs;
    }

    public String getBzbtime() {
        return bzbtime;
    }

    public void setBzbtime(String bzbtime) {
        this.bzbtime = bzbtime;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getBywkzs() {
        return bywkzs;
    }

    public void setBywkzs(String bywkzs) {
        this.bywkzs = bywkzs;
    }
}
