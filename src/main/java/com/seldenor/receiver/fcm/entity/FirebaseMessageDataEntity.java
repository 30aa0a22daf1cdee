/*
 * Holds one push payload. Gson fills it from the message's data keys through the SerializedName
 * annotations, and it is Serializable so it can be passed inside an intent.
 */
package com.seldenor.receiver.fcm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FirebaseMessageDataEntity implements Serializable {

    /**
     * Keep this value when editing fields; a serialized instance whose value differs fails to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6414403314352923576L;

    // Notification
    @SerializedName("channelId") private String channelId;
    @SerializedName("channelName") private String channelName;
    @SerializedName("channelDescription") private String channelDescription;
    /**
     * Int fields stay 0 when their key is missing from the payload.
     */
    @SerializedName("notificationId") private int notificationId;
    @SerializedName("title") private String title;
    /**
     * Several JSON keys differ from the field names, such as "body", "image" and "unread"; the
     * annotation value, not the field name, must match the payload key.
     */
    @SerializedName("body") private String message;
    @SerializedName("image") private String photoUrl;
    @SerializedName("unread") private int unreadCount;

    @SerializedName("pushLogType") private String pushLogType;

    // MessageExtraInfo
    @SerializedName("extraInfo") private String messageExtraInfoString;
    @SerializedName("actionType") private String actionType;
    @SerializedName("openType") private String openType;
    /**
     * A value of 1 makes the messaging service accept the message only for the logged-in member
     * named by memberId.
     */
    @SerializedName("actionLogin") private int loginType;
    /**
     * Key matching is case sensitive, so "UNO" and "dynamicNO" must appear exactly so in the
     * payload.
     */
    @SerializedName("UNO") private String memberId;
    @SerializedName("fromUserNo") private String fromMemberId;
    @SerializedName("openUrl") private String actionUrl;
    @SerializedName("dynamicNO") private String dynamicNO;

    /* Getter for Notification - Start */
    public final String getChannelId() {
        return channelId;
    }

    public final String getChannelName() {
        return channelName;
    }

    public final String getChannelDescription() {
        return channelDescription;
    }

    public final int getNotificationId() {
        return notificationId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final String getPhotoUrl() {
        return photoUrl;
    }

    public final int getUnreadCount() {
        return unreadCount;
    }
    /* Getter for Notification - End */

    public final String getPushLogType() {
        return pushLogType;
    }

    /* Getter for MessageExtraInfo - Start */
    public final String getActionType() {
        return actionType;
    }

    public final String getOpenType() {
        return openType;
    }

    public final int getLoginType() {
        return loginType;
    }

    public final String getMemberId() {
        return memberId;
    }

    public final String getFromMemberId() {
        return fromMemberId;
    }

    public final String getActionUrl() {
        return actionUrl;
    }

    public final String getDynamicNO() {
        return dynamicNO;
    }
    /* Getter for MessageExtraInfo - End */
}
