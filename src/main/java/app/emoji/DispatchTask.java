/*
 * Packs a kind number and three untyped arguments into a `Runnable`, so that varied follow-up work
 * can be handed to an executor or handler and run later. `run` casts the three arguments to the
 * types its kind expects and does one step. The steps are emoji font setup, fragment transition
 * work, playback queue updates, forwarding load data or load errors to listeners, delivering a
 * bitmap, queuing a controller command, dispatching format events, handling an intent, or
 * answering plugin calls through a `Completion`. Types and order must match the kind chosen at
 * construction; a mismatch surfaces only as a `ClassCastException` inside `run`. A kind with no
 * case of its own runs the default branch.
 */
package app.emoji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.c2_2;
import androidx.fragment.app.f_2;
import androidx.fragment.app.p1_2;
import androidx.fragment.app.u1_2;
import androidx.fragment.app.w1_2;

import analytics.AnalyticsHub;
import analytics.AnalyticsSink;
import analytics.DownloadTracker;
import analytics.PeriodQueue;

import asserts.Assertions;

import bridge.MethodChannelBridge;

import callbacks.LoadCallback;

import channels.ChannelHolder;

import checks.NullChecks;

import com.agc.gcam_tools.AgcProAndroidContentProvider;
import com.google.common.collect.g2_2;
import com.google.common.collect.q0_2;
import com.google.common.collect.v0_2;
import com.google.firebase.messaging.FirebaseMessaging;

import config.StaticConfig;

import controller.CommandQueue;
import controller.ControllerCallbacks;
import controller.ControllerImpl;
import controller.ControllerRequest;
import controller.Request;

import core.ImageMeta;
import core.PlayerHandle;

import corebridge.AppInfo;
import corebridge.AppOptions;
import corebridge.CorePlugin;

import decoding.DecoderInfo;

import errorevents.ErrorEventEntry;
import errorevents.ErrorEventListener;

import firebaseapp.AppHandle;

import holders.FieldPair;

import images.BitmapCallbackHolder;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import loaderrors.ErrorEntry;
import loaderrors.ErrorListener;

import media.LoadEventEntry;
import media.MediaLoadListener;
import media.MediaPeriodRef;

import messaging.IntentHandlerService;

import messagingbridge.AutoInitResult;
import messagingbridge.MessagingPlugin;

import playback.ListenerHolder;
import playback.PlaybackInternals;
import playback.PlaybackPlayer;

import player.Player;
import player.PlayerImpl;
import player.PlayerListenerBridge;
import player.Support;
import player.TrackFormat;

import prefs.CollectionFlag;

import provider.ProviderCompanion;

import settings.IndexedValue;

import source.LoadData;
import source.PeriodId;
import source.SourceListener;

import tasks.Completion;

import tracking.EventInfo;
import tracking.EventTracker;
import tracking.FormatEvent;
import tracking.QueueTracker;
import tracking.TrackingListener;

import transitions.SharedElementMap;

import util.SdkVersion;

import video.VideoDispatcher;
import video.VideoListener;

// Runs one of several deferred actions, chosen by kind, on the three stored arguments.
public final class DispatchTask implements Runnable {

    /**
     * Chooses the branch in `run`; any value without its own case runs the default branch, which
     * expects a messaging plugin, a map and a `Completion`.
     */
    public final int kind;

    /**
     * Their types depend on `kind` and are cast without checks in `run`, so callers must supply
     * them in the order that kind reads them.
     */
    public final Object first, second, third;

    /**
     * The kind comes last; the other three arguments are stored in order as `first`, `second` and
     * `third`.
     */
    public DispatchTask(Object ob_task, Object ob_view_times, Object obj_operationsforAnalytics, int i_queue) {
        this.kind = i_queue;
        this.first = ob_task;
        this.second = ob_view_times;
        this.third = obj_operationsforAnalytics;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ContextLoader d_config = (ContextLoader) this.first;
                LoadCallback p_loading = (LoadCallback) this.second;
                final ThreadPoolExecutor c_chain_folders = (ThreadPoolExecutor) this.third;
                // `getClass` here throws `NullPointerException` at once if the loader is null.
                d_config.getClass();
                try {
                    // A null configuration means the device has no font provider; the throw below
                    // turns that into an `onFailure` call via the catch.
                    FontProviderConfig p_imageColorFormat = Support.fontConfig(d_config.context);

                    if (p_imageColorFormat == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // The cast assumes the configuration's loader is a `FontLoader`; any other
                    // type throws `ClassCastException`, which is also reported through
                    // `onFailure`.
                    FontLoader fontLoader = (FontLoader) p_imageColorFormat.loader;
                    // The executor is set under the loader's own lock, so the font work later runs
                    // on this same one-worker pool.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = c_chain_folders;
                    }
                    // Wrapping the callback makes the pool shut down after the success or failure
                    // is delivered, not before.
                    p_imageColorFormat.loader.init(new ShutdownCallback(p_loading, c_chain_folders));
                } catch (Throwable error) {
                    // An error before the hand-off never reaches a `ShutdownCallback`, so the pool
                    // is shut down here directly after reporting.
                    p_loading.onFailure(error);
                    c_chain_folders.shutdown();
                }
                return;
            }
            case 1: {
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (View) this.second;
                f_2 effect = (f_2) this.third;
                // Each check throws with the given name if its argument is null; the view itself
                // is not checked.
                NullChecks.requireParam(viewGroup, "$container");
                NullChecks.requireParam(effect, "this$0");
                // The transition on the view is ended before the effect is passed on through its
                // fields.
                viewGroup.endViewTransition(view);
                effect.c.a.c(effect);
                return;
            }
            case 2: {
                c2_2 inOperation = (c2_2) this.first;
                c2_2 outOperation = (c2_2) this.second;
                androidx.fragment.app.n_2 controller = (androidx.fragment.app.n_2) this.third;
                NullChecks.requireParam(controller, "this$0");
                Fragment inFragment = inOperation.c;
                Fragment outFragment = outOperation.c;
                boolean bool = controller.o;
                SharedElementMap p_back_elements_keep = controller.n;
                u1_2 impl = p1_2.a;
                // All three checks run before either fragment is used, so a null argument fails
                // with its parameter name.
                NullChecks.requireParam(inFragment, "inFragment");
                NullChecks.requireParam(outFragment, "outFragment");
                NullChecks.requireParam(p_back_elements_keep, "sharedElements");
                if (bool) {
                    outFragment.getEnterTransitionCallback();
                } else {
                    inFragment.getEnterTransitionCallback();
                }
                return;
            }
            case 3: {
                w1_2 impl = (w1_2) this.first;
                View view2 = (View) this.second;
                Rect rect2 = (Rect) this.third;
                NullChecks.requireParam(impl, "$impl");
                NullChecks.requireParam(rect2, "$lastInEpicenterRect");
                // Passes the view and the last epicenter rectangle to the static helper; `impl` is
                // only null-checked and the view is passed unchecked.
                w1_2.g(view2, rect2);
                return;
            }
            case 4: {
                ListenerHolder l_player = (ListenerHolder) this.first;
                q0_2 p_columnWidth = (q0_2) this.second;
                PeriodId full_player = (PeriodId) this.third;
                // The holder's listener must be an `AnalyticsHub`; its player handle and period
                // queue are read and updated below.
                AnalyticsSink music_session = (AnalyticsSink) l_player.listener;
                g2_2 existing_views = p_columnWidth.n0();
                AnalyticsHub p_adapter = (AnalyticsHub) music_session;
                PlayerHandle playerHandle = p_adapter.player;
                playerHandle.getClass();
                PeriodQueue p_cache_manager = p_adapter.queueTracker;
                p_cache_manager.getClass();
                // The queue is rebuilt from the supplied list on every call.
                p_cache_manager.queue = v0_2.C(existing_views);
                // With an empty list, `playing` and `reading` keep their old values. Otherwise the
                // first listed period becomes `playing` and the given id becomes `reading`; for a
                // list A, B, C with id X, `playing` is A and `reading` is X.
                if (!existing_views.isEmpty()) {
                    p_cache_manager.playing = (PeriodId) existing_views.get(0);
                    // Throws if the reading id is null, before anything is stored in `reading`.
                    full_player.getClass();
                    p_cache_manager.reading = full_player;

                }
                // The current period is resolved only while it is unset; an existing value is
                // kept.
                if (p_cache_manager.current == null) {
                    p_cache_manager.current = PeriodQueue.resolveCurrent(playerHandle, p_cache_manager.queue, p_cache_manager.playing, p_cache_manager.period);
                }
                // The cast assumes the handle is a `PlaybackPlayer`; the queue is refreshed from
                // that player's present state.
                p_cache_manager.refresh(((PlaybackPlayer) playerHandle).currentState());
                return;
            }
            case 5: {
                com.google.android.gms.internal.auth.m_2 listenerEntry = (com.google.android.gms.internal.auth.m_2) this.first;
                Pair p_fullscreen_view = (Pair) this.second;
                LoadData loadData = (LoadData) this.third;
                // The entry's `G` field must hold a `PlaybackInternals` whose analytics object is
                // an `AnalyticsHub`.
                AnalyticsHub p_cantTurnCamOff = (AnalyticsHub) ((PlaybackInternals) listenerEntry.G).analytics;
                // The pair carries an index as an `Integer` and a period id; unboxing throws
                // `NullPointerException` if the index is null.
                int camera_player = (Integer) p_fullscreen_view.first;
                PeriodId get_active_player = (PeriodId) p_fullscreen_view.second;
                p_cantTurnCamOff.onLoadData(camera_player, get_active_player, loadData);
                return;
            }
            case 6: {
                com.google.android.gms.internal.auth.m_2 listenerEntry = (com.google.android.gms.internal.auth.m_2) this.first;
                Pair p_cameras = (Pair) this.second;
                // Unpacked the same way as kind 5, but an exception is forwarded to `onLoadError`
                // instead of load data.
                Exception stop_ignore = (Exception) this.third;
                AnalyticsHub hub = (AnalyticsHub) ((PlaybackInternals) listenerEntry.G).analytics;
                int cannot_turn = (Integer) p_cameras.first;
                PeriodId p_camera_container = (PeriodId) p_cameras.second;
                hub.onLoadError(cannot_turn, p_camera_container, stop_ignore);
                return;
            }
            case 7: {
                ErrorEventEntry puppet_stop_renderer = (ErrorEventEntry) this.first;
                ErrorEventListener p_rendererListener = (ErrorEventListener) this.second;
                Exception p_major = (Exception) this.third;
                // The index and period id recorded in the entry are passed through unchanged, so
                // the listener sees the ids that were current when the entry was made.
                p_rendererListener.onLoadError(puppet_stop_renderer.index, puppet_stop_renderer.periodId, p_major);
                return;
            }
            case 8: {
                IndexedValue ad_graph = (IndexedValue) this.first;
                SourceListener ad_networks = (SourceListener) this.second;
                LoadData container = (LoadData) this.third;
                // The indexed value must hold a `PeriodId`; any other type fails at this cast.
                ad_networks.onLoadData(ad_graph.index, (PeriodId) ad_graph.value, container);
                return;
            }
            case 10: {
                BitmapCallbackHolder i_ad_bo = (BitmapCallbackHolder) this.first;
                Bitmap bmp_got = (Bitmap) this.second;
                // The holder's target must be a `Request`, which receives the bitmap together with
                // its metadata.
                ImageMeta full_glyph = (ImageMeta) this.third;
                ((Request) i_ad_bo.target).deliver(bmp_got, full_glyph);
                return;
            }
            case 11: {
                ControllerImpl controllerImpl = (ControllerImpl) this.first;
                q0_2 p_i_ad_address = (q0_2) this.second;
                ControllerRequest request = (ControllerRequest) this.third;
                controllerImpl.getClass();
                p_i_ad_address.n0();
                sdk.ObjectPair ad_data = controllerImpl.primary;
                Object obj = ad_data.first;
                Object obj1 = ad_data.second;

                sdk.ObjectPair p_ad_positions = controllerImpl.secondary;
                ControllerCallbacks p_ad_structure = (ControllerCallbacks) p_ad_positions.first;
                p_ad_structure.getClass();
                p_ad_structure.getClass();
                p_ad_structure.getClass();
                p_ad_structure.getClass();
                CommandQueue is_volume_up = (CommandQueue) p_ad_positions.second;
                // The pending entry is cleared before the new tracker task is queued.
                is_volume_up.pending = null;
                // The tracker is built with kind 11 and carries both the secondary pair and the
                // request.
                DownloadTracker inflater = new DownloadTracker(p_ad_positions, 11, request);
                // The task is queued here and the handler is told to dispatch on the next line, so
                // it runs without waiting for another trigger.
                is_volume_up.handler.enqueue(-1, inflater);
                ((CommandQueue) p_ad_positions.second).handler.dispatch();
                return;
            }
            case 12: {
                // Same queue update as kind 4, but on the `QueueTracker` of an `EventTracker`,
                // with `MediaPeriodRef` instead of `PeriodId`.
                ListenerHolder events = (ListenerHolder) this.first;
                q0_2 ad_click = (q0_2) this.second;
                MediaPeriodRef periodRef = (MediaPeriodRef) this.third;
                TrackingListener ads_banner_audio = (TrackingListener) events.listener;
                g2_2 current = ad_click.n0();
                EventTracker greeter = (EventTracker) ads_banner_audio;
                QueueTracker ad_request_audio = greeter.queueTracker;
                Player p_adSourceId = greeter.player;
                p_adSourceId.getClass();
                ad_request_audio.getClass();
                ad_request_audio.queue = v0_2.C(current);
                // An empty list leaves `playing` and `reading` unchanged, as in kind 4.
                if (!current.isEmpty()) {
                    ad_request_audio.playing = (MediaPeriodRef) current.get(0);
                    periodRef.getClass();
                    ad_request_audio.reading = periodRef;
                }
                if (ad_request_audio.current == null) {
                    ad_request_audio.current = QueueTracker.resolveCurrent(p_adSourceId, ad_request_audio.queue, ad_request_audio.playing, ad_request_audio.period);
                }
                // The cast assumes the player is a `PlayerImpl`.
                ad_request_audio.refresh(((PlayerImpl) p_adSourceId).currentState());
                return;
            }
            case 13: {
                FieldPair health_groups = (FieldPair) this.first;
                TrackFormat p_activityStart = (TrackFormat) this.second;
                DecoderInfo member_health = (DecoderInfo) this.third;
                // The pair's value must be a `PlayerListenerBridge`; the event goes to the tracker
                // of its player.
                PlayerListenerBridge get_health_builder = (PlayerListenerBridge) health_groups.value;
                int cs_service = SdkVersion.value;
                get_health_builder.getClass();
                PlayerImpl p_ad_graph = get_health_builder.player;
                p_ad_graph.getClass();
                EventTracker greeter_audio = (EventTracker) p_ad_graph.eventTracker;
                // A fresh `EventInfo` is made per dispatch and is shared by the dispatch call and
                // the event object.
                EventInfo av1_chunk_manager = greeter_audio.newEventInfo();
                // This branch sends code 1009 with a final 0; kind 17 sends the same event shape
                // with 1017 and 1.
                greeter_audio.dispatch(av1_chunk_manager, 1009, new FormatEvent(av1_chunk_manager, p_activityStart, member_health, 0));
                return;
            }
            case 14: {
                ErrorEntry errorEntry = (ErrorEntry) this.first;
                ErrorListener monetization = (ErrorListener) this.second;
                Exception purchase_monetization = (Exception) this.third;
                monetization.onLoadError(errorEntry.index, errorEntry.periodRef, purchase_monetization);
                return;
            }
            case 15: {
                LoadEventEntry loadEntry = (LoadEventEntry) this.first;
                MediaLoadListener p_i_ad_action = (MediaLoadListener) this.second;
                LoadData p_web_view = (LoadData) this.third;
                p_i_ad_action.onLoadData(loadEntry.index, (MediaPeriodRef) loadEntry.periodRef, p_web_view);
                return;
            }
            case 16: {
                Assertions.throwIfNonNull(((FieldPair) this.first).value);
                int i_top = StaticConfig.code;
                throw null;
            }
            case 17: {
                VideoDispatcher g_graph = (VideoDispatcher) this.first;
                TrackFormat f_graph = (TrackFormat) this.second;
                DecoderInfo search_cover = (DecoderInfo) this.third;
                g_graph.getClass();
                int cs_media = SdkVersion.value;
                // The tracker is reached through the dispatcher's listener, which must be a
                // `PlayerListenerBridge`; each `getClass` is a null check on the step before it.
                VideoListener video_next = g_graph.listener;
                video_next.getClass();
                PlayerImpl video_prev = ((PlayerListenerBridge) video_next).player;
                video_prev.getClass();
                EventTracker video_start_time = (EventTracker) video_prev.eventTracker;
                EventInfo av1_sorted_chunks = video_start_time.newEventInfo();
                video_start_time.dispatch(av1_sorted_chunks, 1017, new FormatEvent(av1_sorted_chunks, f_graph, search_cover, 1));
                return;
            }
            case 18: {
                IntentHandlerService ibinder_listener = (IntentHandlerService) this.first;
                Intent intent98 = (Intent) this.second;
                Completion package_cs = (Completion) this.third;
                int i_toastNum = IntentHandlerService.instanceCount;
                ibinder_listener.getClass();
                try {
                    // The `Completion` succeeds with null even when `handleIntent` throws; that
                    // exception still leaves `run` afterwards.
                    ibinder_listener.handleIntent(intent98);
                } finally {
                    package_cs.succeed(null);
                }
                return;
            }
            case 19: {
                AgcProAndroidContentProvider agc_api = (AgcProAndroidContentProvider) this.first;
                String grid_method = (String) this.second;
                ProviderCompanion bundle_call = AgcProAndroidContentProvider.Companion;

                NullChecks.requireParam(agc_api, "this$0");
                NullChecks.requireParam(grid_method, "$method");
                // Forwards the method name with the third argument as its arguments and no result
                // handler.
                ChannelHolder agc_result_listener = agc_api.methodChannel;
                // Either `throwUninitialized` or the following throw ends the branch, so no method
                // is invoked without a channel.
                if (agc_result_listener == null) {
                    NullChecks.throwUninitialized("methodChannel");
                    throw null;
                }
                ((MethodChannelBridge) agc_result_listener.channel).invokeMethod(grid_method, this.third, null);
                return;
            }
            case 20: {
                CorePlugin f_data = (CorePlugin) this.first;
                AppHandle f_listener = (AppHandle) this.second;
                Completion package_listener = (Completion) this.third;
                HashMap options_json = CorePlugin.cache;
                f_data.getClass();
                try {
                    // Each read of the handle follows an `ensureActive` call; any exception it
                    // throws goes to the catch and then to the `Completion`.
                    f_listener.ensureActive();
                    String res_caption_font_size = f_listener.name;
                    f_listener.ensureActive();

                    AppOptions p_settings = CorePlugin.toOptions(f_listener.options);
                    f_listener.ensureActive();

                    CollectionFlag app_settings = (CollectionFlag) f_listener.dataCollection.get();

                    boolean res_enable_lorebot;
                    // The flag is read while holding the flag object's monitor.
                    synchronized (app_settings) {
                        res_enable_lorebot = app_settings.enabled;
                    }
                    Boolean autoInit = Boolean.valueOf(res_enable_lorebot);

                    // Blocks this worker thread until the plugin-constants task finishes.
                    Map map = (Map) Support.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(f_listener));
                    AppInfo app_name = new AppInfo();
                    // A null name or constants map becomes an `IllegalStateException` passed to
                    // `fail`, and no `AppInfo` is delivered.
                    if (res_caption_font_size == null) {
                        throw new IllegalStateException("Nonnull field \"name\" is null.");
                    }
                    app_name.name = res_caption_font_size;
                    app_name.options = p_settings;
                    app_name.dataCollectionEnabled = autoInit;
                    if (map == null) {
                        throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                    }
                    app_name.pluginConstants = map;

                    // Returns right after success, so `fail` is never also called for the same
                    // `Completion`.
                    package_listener.succeed(app_name);
                    return;
                } catch (Exception e) {
                    package_listener.fail(e);
                }
                return;
            }
            default: {
                MessagingPlugin downloads = (MessagingPlugin) this.first;
                Map threads_sp = (Map) this.second;
                Completion p_enabled = (Completion) this.third;

                downloads.getClass();
                try {
                    // A missing `enabled` entry throws `NullPointerException`, and a non-`Boolean`
                    // value throws `ClassCastException`; both reach `fail`.
                    FirebaseMessaging firebase = FirebaseMessaging.getInstance();
                    Object enabled = threads_sp.get("enabled");
                    Objects.requireNonNull(enabled);

                    boolean novel_path = ((Boolean) enabled).booleanValue();

                    firebase.h(novel_path);
                    // The result carries both the plugin and the messaging instance.
                    p_enabled.succeed(new AutoInitResult(downloads, firebase));
                } catch (Exception e3) {
                    p_enabled.fail(e3);
                }
                return;
            }
        }
    }
}
