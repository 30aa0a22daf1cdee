/*
 * Builds the same kind of ordinal-to-case table as ChatMsgTypeOrdinalMap, with TYPE_GIFT added as
 * 7, which moves TYPE_ADMIN from 7 to 8. A switch must use the table whose case numbers it was
 * written against, since the two disagree on TYPE_ADMIN.
 */
package app.chat.ui;

import com.seldenor.webservice.api.chat.ChatMsgType;

/** Maps {@link ChatMsgType} ordinals, including gifts, to switch case indices. */
public abstract class ChatMsgTypeOrdinalMapWithGift {
    public static final int[] $SwitchMap$com$seldenor$webservice$api$chat$ChatMsgType;

    static {
        // Unlisted constants stay 0, the value no case uses, so they match no numbered case.
        int[] ordinals = new int[ChatMsgType.values().length];
        try {
            ordinals[ChatMsgType.TYPE_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChatMsgType.TYPE_BOOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChatMsgType.TYPE_PHOTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChatMsgType.TYPE_VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChatMsgType.TYPE_AUDIO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChatMsgType.TYPE_DYNAMIC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChatMsgType.TYPE_GIFT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Each try catches NoSuchFieldError, so one absent constant leaves its slot 0 without
        // stopping the remaining entries.
        try {
            ordinals[ChatMsgType.TYPE_ADMIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$seldenor$webservice$api$chat$ChatMsgType = ordinals;
    }
}
