/*
 * Holds a lookup table that maps each ChatMsgType ordinal to a small case number. Switch
 * statements elsewhere can then branch on the fixed values 1 to 11 instead of raw ordinals. The
 * table is filled once, in the static initializer, when the class is first used.
 */
package com.seldenor.activity.chat;

import com.seldenor.webservice.api.chat.ChatMsgType;

import unnamed.ApiResult.Status;

public abstract class ChatMsgTypeSwitchMap {
    /**
     * Indexed by ordinal, and any constant not set here reads 0. For example, if TYPE_GIFT has
     * ordinal 4, entry 4 holds 5.
     */
    public static final int[] $SwitchMap$com$seldenor$webservice$api$chat$ChatMsgType;

    static {
        // Ordinal lookup table for switches over ChatMsgType
        int[] types = new int[ChatMsgType.values().length];
        // Each assignment sits in its own try. A ChatMsgType constant that is absent at run time
        // then only leaves its slot at 0, instead of failing class initialization.
        try {
            types[ChatMsgType.TYPE_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_GIFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_CARD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_ADMIN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_NONE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_STICKER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_BOOM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            types[ChatMsgType.TYPE_DYNAMIC.ordinal()] = 11;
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
