/*
 * Ordinal lookup table for switches over ChatMsgType that only care about TYPE_TEXT and
 * TYPE_ADMIN. It is filled once, in the static initializer.
 */
package com.seldenor.activity.chat;

import com.seldenor.webservice.api.chat.ChatMsgType;

import unnamed.ApiResult.Status;

public abstract class ChatMsgTypeSwitchMapLite {
    /**
     * TYPE_TEXT reads 1, TYPE_ADMIN reads 2 and every other ordinal reads 0, so a switch on this
     * table sends all other types to its default.
     */
    public static final int[] $SwitchMap$com$seldenor$webservice$api$chat$ChatMsgType;

    static {
        // Ordinal lookup table for switches over ChatMsgType
        int[] types = new int[ChatMsgType.values().length];
        // A try around each constant keeps a missing one from failing class initialization.
        try {
            types[ChatMsgType.TYPE_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_ADMIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$seldenor$webservice$api$chat$ChatMsgType = types;
        int[] statuses = new int[Status.values().length];
        try {
            statuses[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Status status = Status.SUCCESS;
            statuses[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Status status = Status.SUCCESS;
            statuses[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
