/*
 * Holds the member list of one branch for the member-records screen. Each entry has a member id,
 * name, job and picture path, all empty strings by default, and the list itself starts empty.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 党员档案：支部的成员列表
 */
public class DYDAModel implements Serializable {
    List<MemberList> memberList = new ArrayList<>();

    public List<MemberList> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberList> memberList) {
        this.memberList = memberList;
    }

    /**
     * An inner class, so each entry belongs to an enclosing DYDAModel instance. Its fields are
     * public as well as exposed through accessors.
     */
    public class MemberList {
        public String memid = "";
        public String name = "";
        public String job = "";
        public String pic_path = "";

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }
}
