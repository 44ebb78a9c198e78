/*
 * Carries one final message string; instances come only from getInstance, a new one per call.
 */
package com.ellenor.clear.onekey.bean;

public class MessageWrap {
    public final String message;

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;
    }
}
