/*
 * Carries one vote's details and its list of candidates. voteInfo and personList start as an empty
 * object and an empty list, so getters return non-null values until a setter replaces them. Every
 * value, including state, the per-person limit and the tallies, is a string, so callers compare
 * state codes as text and parse numbers before doing arithmetic.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票详情：投票信息和候选人
 */
public class VoteDetailModel implements Serializable {

    /**
     * These fields are package-private, so other classes in com.valletro.model can reach them
     * directly as well as through the accessors.
     */
    VoteInfo voteInfo = new VoteInfo();
    List<PersonList> personList = new ArrayList<PersonList>();

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public List<PersonList> getPersonList() {
        return personList;
    }

    public void setPersonList(List<PersonList> personList) {
        this.personList = personList;
    }

    /**
     * Unlike the outer model's fields, both nested classes are static and Serializable, so they
     * can be created and serialized on their own.
     */
    public static class VoteInfo implements Serializable {
        String vote_id;
        // 0 可投票，1 已投票，2 已结束
        String state;
        /**
         * Introductory text for the vote. Like every field in the nested classes, it has no
         * default and stays null until it is set.
         */
        String vote_intro;
        // 每人可投票数
        String vote_num;

        public String getVote_id() {
            return vote_id;
        }

        public void setVote_id(String vote_id) {
            this.vote_id = vote_id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getVote_intro() {
            return vote_intro;
        }

        public void setVote_intro(String vote_intro) {
            this.vote_intro = vote_intro;
        }

        public String getVote_num() {
            return vote_num;
        }

        public void setVote_num(String vote_num) {
            this.vote_num = vote_num;
        }
    }

    /**
     * One candidate, identified by memid, with realname used for display.
     */
    public static class PersonList implements Serializable {
        String memid;
        String realname;
        // 1 已选，0 未选
        String vote_type;
        // 得票数
        String vote_count;

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getVote_type() {
            return vote_type;
        }

        public void setVote_type(String vote_type) {
            this.vote_type = vote_type;
        }

        public String getVote_count() {
            return vote_count;
        }

        public void setVote_count(String vote_count) {
            this.vote_count = vote_count;
        }
    }
}
