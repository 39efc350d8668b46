/*
 * Holds three strings, a sent message, a received message and a type, with plain accessors.
 * Nothing is initialized, so each value stays null until it is set, and the class is not
 * Serializable.
 */
package com.valletro.model;

public class MessageGetModel {
    private String sendMessage;
    private String getMessage;
    private String type;

    public String getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public String getGetMessage() {
        return getMessage;
    }

    public void setGetMessage(String getMessage) {
        this.getMessage = getMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
