// Stand-in for the Agora voice engine (a device and a voice server are not rebuilt here): the engines
// of this process meet in channels by name and tell each other who joins, leaves and mutes; no sound
// is carried. Events come on the calling thread, and the stats every 2 s on the main looper.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

public class RtcEngine {
    private static final HashMap<String, ArrayList<RtcEngine>> channels = new HashMap<>();
    private static int lastUid;
    private static final int STATS_MS = 2000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private final Runnable statsTimer = this::reportStats;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean speakerphone;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /** uid 0 lets the engine choose one. Returns -17 while already in a channel. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null)
            return -17;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : ++lastUid;
        joinedAt = SystemClock.elapsedRealtime();
        ArrayList<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : members) {
            other.handler.onUserJoined(uid, 0);
            handler.onUserJoined(other.uid, 0);
        }
        members.add(this);
        main.postDelayed(statsTimer, STATS_MS);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null)
            return 0;
        ArrayList<RtcEngine> members = channels.get(channel);
        members.remove(this);
        main.removeCallbacks(statsTimer);
        IRtcEngineEventHandler.RtcStats stats = stats();
        channel = null;
        handler.onLeaveChannel(stats);
        for (RtcEngine other : members)
            other.handler.onUserOffline(uid, 0);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        if (channel != null)
            for (RtcEngine other : channels.get(channel))
                if (other != this)
                    other.handler.onUserMuteAudio(uid, muted);
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public void destroy() {
        leaveChannel();
    }

    private IRtcEngineEventHandler.RtcStats stats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        return stats;
    }

    private void reportStats() {
        handler.onRtcStats(stats());
        main.postDelayed(statsTimer, STATS_MS);
    }
}
