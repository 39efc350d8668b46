/*
 * Describes one gift send in the live room for the gift animation: how many gifts were sent, the
 * sender's nickname, and two further strings, sig and type.
 */
package com.valletro.model;

/**
 * 直播间一次送礼的动画信息
 */
public class GiftSendModel {
    private int giftCount;
    private String nickname;
    private String sig;
    private String type;

    /**
     * The count is the only value fixed at construction. Nickname, sig and type stay null until
     * their setters run.
     */
    public GiftSendModel(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
