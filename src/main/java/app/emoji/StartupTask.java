/*
 * Runs one of several start-up and background jobs chosen by `kind`. The jobs are emoji loading,
 * starting the event loader, a timed flush, moving pending event buffers to storage, querying
 * settings for pending apps, loading suggestion rules, restoring a saved session, loading model
 * specs, and re-evaluating gates. Nearly every branch reads or replaces static state held by other
 * classes rather than fields of this object. A kind with no case makes `run` return without doing
 * anything.
 */
package app.emoji;

import android.content.SharedPreferences;
import android.os.Trace;
import android.preference.PreferenceManager;

import apps.SourceApplication;

import com.bumptech.glide.load.data.i_2;

import events.EventBuffer;
import events.EventKey;
import events.EventLoader;
import events.EventLocks;
import events.EventQueue;
import events.EventStore;
import events.EventTask;
import events.FlushReason;
import events.PersistedEvents;

import info.SessionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import models.ModelSpec;
import models.ModelStore;

import org.json.JSONException;
import org.json.JSONObject;

import player.Support;

import sdk.SdkConfig;

import sessions.SessionHolder;

import settings.AppSettings;
import settings.GateEntry;
import settings.GateRegistry;
import settings.SettingsStore;
import settings.TrackingInfo;

import suggest.RuleSet;
import suggest.SuggestFlags;

import threads.Launcher;

import tracing.TraceSupport;

public final class StartupTask implements Runnable {

    /**
     * Chooses the branch in `run`; a value without a case does nothing.
     */
    public int kind;

    public StartupTask() {
        this(10);
    }

    public StartupTask(int i) {
        this.kind = i;
    }

    public StartupTask(Object obj) {
        this.kind = 9;
    }

    @Override
    public final void run() {
        Object obj = null;
        switch (this.kind) {
            case 0: {
                try {
                    int traceLevel = TraceSupport.apiLevel;
                    // The finally block ends the section even if loading throws, keeping begin and
                    // end paired on this thread.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Loading happens only if the manager instance already exists; otherwise the
                    // task does nothing.
                    boolean bool_paid = EmojiManager.instance != null;
                    if (bool_paid) {
                        EmojiManager.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            }
            case 1: {
                EventLoader.start();
                return;
            }
            case 2: {
                EventQueue.scheduledFlush = null;
                // Waits until no other thread holds the lock.
                synchronized (EventLocks.lock) {
                }

                // Flushes with the `TIMER` reason, after the empty synchronized block above has
                // waited for the lock.
                EventQueue.flush(FlushReason.TIMER);
                return;
            }
            case 3: {
                i_2 cache_web_view = EventQueue.pending;
                int cs_web_view = EventStore.version;
                // Holding the `EventStore` class lock keeps this read, merge and write from
                // interleaving with other code synchronized on that class.
                synchronized (EventStore.class) {

                    PersistedEvents persisted_app_event = EventStore.read();

                    Set set;
                    // The key set is taken under the pending map's lock; each buffer is then
                    // fetched under the same lock inside the loop.
                    synchronized (cache_web_view) {
                        set = cache_web_view.a.keySet();
                    }

                    for (EventKey event_key : (Set<EventKey>) set) {
                        EventBuffer accumulated_events;
                        synchronized (cache_web_view) {
                            accumulated_events = (EventBuffer) cache_web_view.a.get(event_key);
                        }

                        ArrayList logging;
                        // Swaps in an empty list under the buffer's lock, so events added later go
                        // into the new list rather than the one being saved.
                        synchronized (accumulated_events) {
                            logging = accumulated_events.items;
                            accumulated_events.items = new ArrayList();
                        }

                        HashMap loader = persisted_app_event.events;
                        // A new key takes the list as it is, and an existing key has the events
                        // appended; stored [a] plus taken [b, c] gives [a, b, c].
                        if (!loader.containsKey(event_key)) {
                            loader.put(event_key, logging);
                        } else {
                            ((List) loader.get(event_key)).addAll(logging);
                        }
                    }
                    // The merged events are written while the class lock is still held.
                    EventStore.write(persisted_app_event);
                }

                // A fresh pending map replaces the old one after the write.
                EventQueue.pending = new i_2(0);
                return;
            }
            case 4: {
                // A set is used so that each app id is queried once, even when it appears under
                // several event keys.
                HashSet set1 = new HashSet();

                i_2 cache_offline = EventQueue.pending;
                Set set;
                synchronized (cache_offline) {
                    set = cache_offline.a.keySet();
                }

                for (EventKey event_key : (Set<EventKey>) set) {
                    set1.add(event_key.appId);
                }

                for (String tag : (HashSet<String>) set1) {
                    // Queries with `true` for each pending app id; kind 5 queries its own app id
                    // with `false`.
                    SettingsStore.query(tag, true);
                }
                return;
            }
            case 5: {
                HashSet set = SdkConfig.behaviors;
                Support.ensureInitialized();

                TrackingInfo versions_to_retry = TrackingInfo.fromContext(SdkConfig.context);
                boolean version_disk;
                // A null `TrackingInfo` counts as not limited; limited tracking skips the flag and
                // the rule loading.
                if (versions_to_retry != null && versions_to_retry.limited) {
                    version_disk = true;
                } else {
                    version_disk = false;
                }
                if (!version_disk) {
                    SuggestFlags.enabled.set(true);
                    Support.ensureInitialized();
                    AppSettings local_data = SettingsStore.query(SdkConfig.appId, false);

                    if (local_data != null){
                        String file_config = local_data.rawConfig;
                        if (file_config != null) {
                            try {
                                // Old rules are cleared before parsing; if the JSON fails to
                                // parse, the exception is dropped and `apply` is not called.
                                RuleSet.rules.clear();
                                JSONObject downloaded_data = new JSONObject(file_config);
                                RuleSet.parse(downloaded_data);
                                RuleSet.apply();
                            } catch (JSONException e) {

                            }
                        }
                    }
                }
                return;
            }
            case 6:
                {
                // Restores a session only while none is set; an existing session is kept.
                if (SessionHolder.current == null) {

                    HashSet set1 = SdkConfig.behaviors;
                    Support.ensureInitialized();

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SdkConfig.context);

                    long start_time = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L);
                    long end_time = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L);
                    String session = sharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null);

                    // Needs both times to be non-zero and an id present; otherwise the current
                    // session stays null.
                    if (start_time != 0 && end_time != 0 && session != null) {
                        SessionRecord sessionInfo = new SessionRecord(Long.valueOf(start_time), Long.valueOf(end_time));
                        sessionInfo.interruptionCount = sharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0);

                        Support.ensureInitialized();
                        SharedPreferences sourceApplicationInfo = PreferenceManager.getDefaultSharedPreferences(SdkConfig.context);
                        // The source is read only when the package key is stored; otherwise `obj`
                        // is still null and the record gets no source.
                        if (sourceApplicationInfo.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {

                            String sourceApplication = sourceApplicationInfo.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null);

                            boolean isCalledFromAppLink = sourceApplicationInfo.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false);
                            obj = new SourceApplication(sourceApplication, isCalledFromAppLink);
                        }
                        sessionInfo.source = obj;

                        sessionInfo.updatedAt = System.currentTimeMillis();
                        // `UUID.fromString` throws `IllegalArgumentException` on a malformed
                        // stored id, and nothing in this branch catches it.
                        sessionInfo.sessionId = UUID.fromString(session);
                        // `obj` is reused to hold the record so the single assignment below covers
                        // both outcomes.
                        obj = sessionInfo;
                    } else {
                        obj = null;
                    }

                    SessionHolder.current = (SessionRecord) obj;
                }

                return;
            }
            case 7: {
                try {
                    ConcurrentHashMap concurrentHashMap;
                    JSONObject jSONObject = ModelStore.fetch();

                    SharedPreferences sharedPreferences = ModelStore.prefs;
                    // A fetched JSON is saved for later runs; when the fetch returns null, the
                    // copy saved by an earlier run is parsed instead.
                    if (jSONObject != null) {
                        sharedPreferences.edit().putString("models", jSONObject.toString()).apply();
                    } else {
                        jSONObject = new JSONObject(sharedPreferences.getString("models", ""));
                    }
                    Iterator<String> keys = jSONObject.keys();

                    concurrentHashMap = ModelStore.registry;
                    // A `JSONException` ends the loop but keeps the entries registered before it;
                    // a spec that parses to null is skipped.
                    try {
                        while (keys.hasNext()) {

                            String next = keys.next();
                            ModelSpec processAppSettingsResponse = ModelStore.parse(jSONObject.getJSONObject(next));
                            if (processAppSettingsResponse == null) {

                            } else {
                                concurrentHashMap.put(next, processAppSettingsResponse);
                            }
                        }
                    } catch (JSONException e) {

                    }
                    // The suggestion task starts only when the locale is unknown or its language
                    // code contains "en".
                    if (concurrentHashMap.containsKey("SUGGEST_EVENT")) {
                        try {
                            Support.ensureInitialized();
                            obj = SdkConfig.context.getResources().getConfiguration().locale;
                        } catch (Exception e2) {
                            obj = null;
                        }
                        if (obj == null || ((Locale) obj).getLanguage().contains("en")) {
                            Launcher.launch(new EventTask(3), 8);
                        }
                    }
                    // Address detection starts whenever its key is registered, whatever the
                    // locale.
                    if (concurrentHashMap.containsKey("DATA_DETECTION_ADDRESS")) {
                        Launcher.launch(new EventTask(4), 9);
                    }

                } catch (Exception e) {
                }
                return;
            }
            case 8: {
                try {
                    // Each gate is evaluated while holding that gate's own lock.
                    Iterator it = GateRegistry.entries.iterator();
                    while (it.hasNext()) {

                        GateEntry gateEntry = (GateEntry) it.next();
                        synchronized (gateEntry) {
                            gateEntry.state = GateRegistry.evaluate(gateEntry);
                        }
                    }
                } finally {
                    // The refreshing flag is reset whether or not an evaluation threw.
                    GateRegistry.refreshing.set(false);
                }
                return;
            }
        }
    }
}
