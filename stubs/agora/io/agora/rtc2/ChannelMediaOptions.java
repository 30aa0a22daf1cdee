/*
 * Stand-in for Agora's RTC engine (io.agora.rtc2): the options of joinChannel that the app sets.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
    public Boolean publishCameraTrack;
    public Boolean publishMicrophoneTrack;
    public Boolean autoSubscribeVideo;
    public Boolean autoSubscribeAudio;
}
