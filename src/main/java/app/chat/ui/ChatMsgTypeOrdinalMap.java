/*
 * Builds a table indexed by ChatMsgType ordinal that gives each listed type a case number from 1
 * to 7 for switches over message types; unlisted types keep 0 and match no numbered case.
 */
package app.chat.ui;

import com.seldenor.webservice.api.chat.ChatMsgType;

/** Maps {@link ChatMsgType} ordinals to switch case indices. */
public abstract class ChatMsgTypeOrdinalMap {
    public static final int[] $SwitchMap$com$seldenor$webservice$api$chat$ChatMsgType;

    static {
        // Sized by values() so every ordinal has a slot, even for constants the table skips.
        int[] ordinals = new int[ChatMsgType.values().length];
        // Each lookup is wrapped so a constant missing from ChatMsgType at runtime leaves its slot
        // 0 instead of failing class initialization.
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
            ordinals[ChatMsgType.TYPE_ADMIN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$seldenor$webservice$api$chat$ChatMsgType = ordinals;
    }
}
