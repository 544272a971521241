/*
 * Stand-in for the video player library's player, with the fields and methods GpuVideoView reaches
 * into. Nothing is decoded or shown: the player keeps its playlist (o), its state (Y: timeline,
 * playback state, position), its repeat mode (D) and whether it plays when ready, answers them and
 * tells its listeners (l) of each change. Its playback thread (k) is the main looper, where
 * preparing (message 0) makes a buffering player ready. The nested types stand for library types
 * that the file reaches only through these fields; their names are the stand-in's.
 */
package h9;

import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import java.util.ArrayList;
import java.util.List;

public final class y_2 extends c_2 {
    /** The playlist. */
    public final List<x_2> o = new ArrayList<>();
    public final SourceFactory q = new SourceFactory();
    public final boolean p = true;
    /** Updates sent to the playback thread. */
    public int E;
    public ShuffleOrder J = new ShuffleOrder(0);
    /** The current state; its playback state is 1 idle, 2 buffering, 3 ready or 4 ended. */
    public PlaybackInfo Y = new PlaybackInfo(new l1_2(o, J), 1, 0);
    /** The repeat mode: 0 off, 1 one, 2 all. */
    public int D;
    public final ListenerSet l = new ListenerSet();
    public final AudioFocus y = new AudioFocus();
    public final Internal k = new Internal(this);
    public boolean released;
    private boolean playWhenReady;

    public y_2(o_2 builder) {
    }

    /** Checks that the caller is on the player's thread; here every caller is. */
    public void D() {
    }

    /** Sets the surface to draw the video on; nothing is drawn here (TaskRunnable kind 26). */
    public void w(android.view.Surface surface) {
    }

    /** Reports the surface size; nothing listens for it here (TaskRunnable kind 26). */
    public void s(int width, int height) {
    }

    /** The current timeline. */
    public l1_2 j() {
        return Y.a;
    }

    /** The position (ms) after the timeline changes: 0 when it was empty, else the current one. */
    public long l(l1_2 oldTimeline, l1_2 newTimeline) {
        return oldTimeline.q() ? 0 : Y.positionMs;
    }

    /** info with the given timeline and position. */
    public PlaybackInfo q(PlaybackInfo info, l1_2 timeline, long positionMs) {
        return new PlaybackInfo(timeline, info.e, positionMs);
    }

    /**
     * Makes info current and tells the listeners what changed: 0 the timeline, 4 the playback
     * state, 11 the position. The reasons and the other arguments do not matter here.
     */
    public void B(PlaybackInfo info, int timelineReason, int playWhenReadyReason, boolean seekProcessed,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int oldIndex) {
        PlaybackInfo old = Y;
        Y = info;
        if (old.a != info.a) l.d(Player.EVENT_TIMELINE_CHANGED, new p2.a_2());
        if (old.e != info.e) l.d(Player.EVENT_PLAYBACK_STATE_CHANGED, new p2.a_2());
        if (old.positionMs != info.positionMs) l.d(Player.EVENT_POSITION_DISCONTINUITY, new p2.a_2());
        l.b();
    }

    /** Updates the available commands; they do not change here. */
    public void z() {
    }

    /** Whether it plays when ready. */
    public boolean m() {
        return playWhenReady;
    }

    /** Plays when ready if asked to and the audio-focus command is not -1 (do not play); a change is event 5. */
    public void A(int playerCommand, int reason, boolean playWhenReady) {
        boolean play = playWhenReady && playerCommand != -1;
        if (this.playWhenReady == play) return;
        this.playWhenReady = play;
        l.d(Player.EVENT_PLAY_WHEN_READY_CHANGED, new p2.a_2());
        l.b();
    }

    /** Play (true) or pause (false). */
    public void v(boolean playWhenReady) {
        A(y.l(Y.e, playWhenReady), 1, playWhenReady);
    }

    /** Stops: back to idle; the playlist and the position stay. */
    public void x() {
        B(Y.e(Player.STATE_IDLE), Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED,
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST, false, false, Player.DISCONTINUITY_REASON_INTERNAL, C.TIME_UNSET, -1);
    }

    /** Releases the player: no more messages or listeners. */
    public void t() {
        released = true;
        k.L.a.removeCallbacksAndMessages(null);
        l.listeners.clear();
    }

    @Override
    public void a(long positionMs) {
        B(new PlaybackInfo(Y.a, Y.e, positionMs), Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED,
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST, true, true, Player.DISCONTINUITY_REASON_SEEK, C.TIME_UNSET, -1);
    }

    public long getCurrentPosition() {
        return Y.positionMs;
    }

    /** Unknown (the library's TIME_UNSET): nothing is decoded here. */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    public static final class PlaybackInfo {
        public final l1_2 a;
        public final int e;
        public final long positionMs;

        PlaybackInfo(l1_2 timeline, int state, long positionMs) {
            a = timeline;
            e = state;
            this.positionMs = positionMs;
        }

        /** A copy with the given playback error; no error is kept here. */
        public PlaybackInfo d(Object error) {
            return new PlaybackInfo(a, e, positionMs);
        }

        public PlaybackInfo e(int state) {
            return new PlaybackInfo(a, state, positionMs);
        }
    }

    /** The shuffle order: here the playlist's own order, of length entries. */
    public static final class ShuffleOrder {
        public final int length;

        ShuffleOrder(int length) {
            this.length = length;
        }

        /** The order after count entries are inserted at index. */
        public ShuffleOrder a(int index, int count) {
            return new ShuffleOrder(length + count);
        }
    }

    public static final class SourceFactory {
        public ia.a_2 b(MediaItem item) {
            return new ia.a_2(item);
        }
    }

    /** Audio focus is not handled here: the command is play when ready (1) if asked to play, else do not play (-1). */
    public static final class AudioFocus {
        public int l(int playbackState, boolean playWhenReady) {
            return playWhenReady ? 1 : -1;
        }
    }

    /** The playback thread's side; messages 18 (playlist) and 11 (repeat mode) need no work here. */
    public static final class Internal {
        public final HandlerWrapper L;

        Internal(y_2 player) {
            L = new HandlerWrapper(new Handler(Looper.getMainLooper(), msg -> {
                if (msg.what == 0 && player.Y.e == Player.STATE_BUFFERING) {
                    player.B(player.Y.e(Player.STATE_READY), Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED,
                            Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST, false, false, Player.DISCONTINUITY_REASON_INTERNAL,
                            C.TIME_UNSET, -1);
                }
                return true;
            }));
        }
    }

    public static final class HandlerWrapper {
        public final Handler a;

        HandlerWrapper(Handler handler) {
            a = handler;
        }
    }

    /** What listens to the player; event is what changed: 0 timeline, 4 playback state, 5 play when ready, 8 repeat mode, 11 position. */
    public interface Listener {
        void onEvent(int event);
    }

    /** Listeners and the events queued for them; b() runs the queued events on each listener. */
    public static final class ListenerSet {
        final List<Listener> listeners = new ArrayList<>();
        private final List<Runnable> queued = new ArrayList<>();

        public void a(Listener listener) {
            listeners.add(listener);
        }

        public void d(int event, p2.a_2 call) {
            queued.add(() -> {
                for (Listener listener : new ArrayList<>(listeners)) call.invoke(listener, event);
            });
        }

        public void b() {
            List<Runnable> events = new ArrayList<>(queued);
            queued.clear();
            for (Runnable event : events) event.run();
        }
    }
}
