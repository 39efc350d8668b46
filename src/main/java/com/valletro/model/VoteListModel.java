/*
 * Holds the list of votes shown to the user, and the list starts empty. Each static, Serializable
 * VoteList entry has an id, a title and a state code, all strings that stay null until they are
 * set.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 民主投票列表
 */
public class VoteListModel implements Serializable {

    List<VoteList> voteList = new ArrayList<VoteList>();

    public List<VoteList> getVoteList() {
        return voteList;
    }

    public void setVoteList(List<VoteList> voteList) {
        this.voteList = voteList;
    }

    public static class VoteList implements Serializable {
        String vote_id;
        String title;
        // 0 未投票，1 已投票，2 已结束
        String state;

        public String getVote_id() {
            return vote_id;
        }

        public void setVote_id(String vote_id) {
            this.vote_id = vote_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The state is text, so compare it with a call such as "2".equals(getState()); a null
         * state matches none of the codes.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
