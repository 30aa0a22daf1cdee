/*
 * Stand-in for Agora's RTC engine (io.agora.rtc2): the constants the app passes, with Agora's values.
 */
package io.agora.rtc2;

public final class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    /** Reason given to onUserOffline when the other user left the channel. */
    public static final int USER_OFFLINE_QUIT = 0;

    private Constants() {
    }
}
