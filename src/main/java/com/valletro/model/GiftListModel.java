/*
 * Pairs a name string with an int count for one entry. Because gold_amt is a primitive, an amount
 * that was never set reads 0 and cannot be told apart from a real zero.
 */
package com.valletro.model;

import java.io.Serializable;

public class GiftListModel implements Serializable {
    private String gold_type_name;//礼物名称
    private int gold_amt;//数量

    public String getGold_type_name() {
        return gold_type_name;
    }

    public void setGold_type_name(String gold_type_name) {
        this.gold_type_name = gold_type_name;
    }

    public int getGold_amt() {
        return gold_amt;
    }

    public void setGold_amt(int gold_amt) {
        this.gold_amt = gold_amt;
    }
}
