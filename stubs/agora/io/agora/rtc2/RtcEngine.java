/*
 * Stand-in for Agora's RTC engine (io.agora.rtc2; no registry serves it and it needs native
 * libraries that Robolectric can't load): an engine that joins channels held in this process and
 * reports to each member the callbacks the app waits for (joined, the other user joined, muted
 * or left). No media flows; a joined user with video publishes "decoded video" to the others.
 */
package io.agora.rtc2;

import android.content.Context;

import io.agora.rtc2.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    /** Channel name to the engines that are in it, for every engine in this process. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private String token;
    private int uid;
    private boolean videoEnabled;
    private boolean videoMuted;
    private boolean audioMuted;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null) throw new IllegalArgumentException("appId");
        return new RtcEngine(handler);
    }

    /** Leaves the channel; the engine is not used afterwards. */
    public static synchronized void destroy(RtcEngine engine) {
        if (engine != null) engine.leaveChannel();
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int startPreview() {
        return videoEnabled ? 0 : -1;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    /** Joins channelName as uid; an empty token or a second join is refused as Agora does. */
    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (token == null || token.isEmpty()) return -2;
            if (channel != null) return -17;
            channel = channelName;
            this.token = token;
            this.uid = uid;
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : others) {
            other.handler.onUserJoined(uid, 0);
            handler.onUserJoined(other.uid, 0);
            if (videoEnabled && !videoMuted) other.handler.onFirstRemoteVideoDecoded(uid, 0, 0, 0);
            if (other.videoEnabled && !other.videoMuted) handler.onFirstRemoteVideoDecoded(other.uid, 0, 0, 0);
        }
        return 0;
    }

    public int renewToken(String token) {
        if (token == null || token.isEmpty()) return -2;
        this.token = token;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        videoMuted = muted;
        for (RtcEngine other : others()) other.handler.onUserMuteVideo(uid, muted);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        for (RtcEngine other : others()) other.handler.onUserMuteAudio(uid, muted);
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            others = others();
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            channel = null;
            token = null;
        }
        for (RtcEngine other : others) other.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
        handler.onLeaveChannel();
        return 0;
    }

    /** The other engines in this engine's channel. */
    private List<RtcEngine> others() {
        synchronized (RtcEngine.class) {
            List<RtcEngine> result = new ArrayList<>();
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) for (RtcEngine e : members) if (e != this) result.add(e);
            return result;
        }
    }
}
