/*
 * Handles a choice in the chat room's call dialog. It looks up the honey amount that the other
 * user's settings set for the chosen call type and checks it with LoginRepository.isLevelAtLeast.
 * It then either starts the call, or hides the dialog and launches a block. Type 1 reads
 * the video-call setting, type 2 the voice-call setting, and every other type uses 0.
 */
package com.seldenor.activity.chat;

import android.content.DialogInterface;

import com.seldenor.data.login.LoginRepository;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.webservice.api.call.CallPointEntity;
import com.seldenor.webservice.api.chat.PPL;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatCallDialogAction implements Function2 {
    public final ChatRoomActivity activity;

    /**
     * Passed unchanged to AppNavigationHelper.startCall.
     */
    public final int type;

    public ChatCallDialogAction(int i, ChatRoomActivity chatRoomActivity) {
        type = i;

        activity = chatRoomActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DialogInterface dialogInterface = (DialogInterface) obj;
        String str = (String) obj2;

        int honey;
        CallPointEntity.SettingEntity setting;
        Integer honeyValue;

        switch (type) {
            case 1:

                ChatRoomActivity chatRoomActivity2 = activity;
                PPL info = chatRoomActivity2.userInfo;
                // If userInfo, the honey settings, the call setting or its amount is missing at
                // any step, the amount is 0.
                if (info == null) {
                    honey = 0;
                } else {
                    CallPointEntity.SettingHoney honey2 = info.getSettingHoney();
                    if (honey2 == null || (setting = honey2.getVideoCall()) == null || (honeyValue = setting.getHoney()) == null) {
                        honey = 0;
                    } else {
                        // Unboxed from the Integer returned by getHoney().
                        honey = honeyValue;
                    }
                }

                break;

            case 2:

                ChatRoomActivity activity3 = activity;
                PPL info2 = activity3.userInfo;
                if (info2 == null) {
                    honey = 0;
                } else {
                    CallPointEntity.SettingHoney honey3 = info2.getSettingHoney();
                    if (honey3 == null || (setting = honey3.getVoiceCall()) == null || (honeyValue = setting.getHoney()) == null) {
                        honey = 0;
                    } else {
                        honey = honeyValue;
                    }
                }

                break;

            default:

                honey = 0;
                break;
        }

        // Example: type 2 with a voice-call honey of 30 calls isLevelAtLeast(30); with no settings
        // it calls isLevelAtLeast(0).
        if (LoginRepository.isLevelAtLeast(honey)) {
            ChatRoomActivity chatRoomActivity = activity;

            // Passes the activity, type and the activity's userNo.
            AppNavigationHelper.startCall(chatRoomActivity, type, chatRoomActivity.userNo);
        } else {
            int i = ChatRoomActivity.DEFAULT_INDEX;
            // When the check fails, the call dialog is hidden first, and then a showCallDialog
            // block for the activity is launched.
            activity.hideCallDialog();

            ChatRoomActivity chatRoomActivity4 = activity;

            chatRoomActivity4.showHoneyPrompt();
        }

        return Unit.INSTANCE;
    }
}
