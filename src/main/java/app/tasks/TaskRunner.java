/*
 * Packs many small deferred actions into one Runnable type. The type passed to the constructor
 * picks the branch run() takes, and target is cast to the class that branch expects, so a target
 * that does not match its type throws ClassCastException when run. DrawPostExecutor posts type 0
 * to run its pending runnable on the next animation frame.
 */
package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.p1_2;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import checks.NullChecks;

import compat.ActivityHelper;
import compat.ActivityRelauncher;
import compat.RecreationCallbacks;

import playback.PlayerTask;
import playback.QueuePlayer;

import relay.PairedTask;

import updates.PendingUpdate;

public final class TaskRunner implements Runnable {

    public final int type;
    public final Object target;

    public TaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Runs and clears the executor's pending runnable; if onDraw() already ran it,
            // pendingRunnable is null and nothing happens.
            case 0:
                DrawPostExecutor drawExecutor = (DrawPostExecutor) this.target;
                NullChecks.checkParameter(drawExecutor, "this$0");
                Runnable runnable = drawExecutor.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    drawExecutor.pendingRunnable = null;
                    return;
                }
                return;

            case 1:
                DeferredWork.runDeferred((DeferredWork) this.target);
                return;

            // Recreates the activity unless it is finishing; API 28 and above always use
            // recreate().
            case 3:
                Activity activity = (Activity) this.target;
                int helperState = ActivityHelper.state;
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                Class threadClass = ActivityRelauncher.threadClass;
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }

                // On API 26/27 the activity is relaunched through the main thread object by reflection
                Method relaunchMethod = ActivityRelauncher.relaunchMethod;
                // Enters the reflective path below API 26, or on 26/27 only when the relaunch
                // method was found; for example, API 27 with relaunchMethod null goes straight to
                // recreate().
                if (!(sdkInt == 26 || sdkInt == 27) || relaunchMethod != null) {
                    // Either stop hook must exist, and both the token and the main thread read
                    // from the activity must be non-null, or the code falls through to plain
                    // recreate().
                    if (ActivityRelauncher.legacyStopHook != null || ActivityRelauncher.stopHook != null) {
                        try {
                            Object token = ActivityRelauncher.tokenField.get(activity);
                            if (token != null) {
                                Object mainThread = ActivityRelauncher.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    RecreationCallbacks recreationCallbacks = new RecreationCallbacks(activity);
                                    // Registered before the relaunch call; the first PairedTask,
                                    // carrying the token, is queued on the main handler ahead of
                                    // it.
                                    application.registerActivityLifecycleCallbacks(recreationCallbacks);
                                    Handler handler = ActivityRelauncher.mainHandler;
                                    handler.post(new PairedTask(recreationCallbacks, token, 1));
                                    try {
                                        if (sdkInt == 26 || sdkInt == 27) {
                                            relaunchMethod.invoke(mainThread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Runs even if the relaunch throws, so the second
                                        // PairedTask, with the application and callbacks, is
                                        // queued whenever the first one was.
                                        handler.post(new PairedTask(application, recreationCallbacks, 2));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                }
                // Reached on every fallback: a failed condition above, or any Throwable swallowed
                // by the catch, including one from the relaunch call itself.
                activity.recreate();
                return;

            case 5:
                ArrayList transitioningViews = (ArrayList) this.target;
                NullChecks.checkParameter(transitioningViews, "$transitioningViews");
                p1_2.a(4, transitioningViews);
                return;

            case 6:
                androidx.fragment.app.i0_2.d((androidx.fragment.app.i0_2) this.target);
                return;

            case 7:
                androidx.lifecycle.j0_2 processOwner = (androidx.lifecycle.j0_2) this.target;
                androidx.lifecycle.j0_2 sharedOwner = androidx.lifecycle.j0_2.M;
                NullChecks.checkParameter(processOwner, "this$0");
                // When F is zero, G is set and ON_PAUSE goes to J.e. ON_STOP follows only if s is
                // also zero and G is set, and then H is set, so both events can fire in one run.
                if (processOwner.F == 0) {
                    processOwner.G = true;
                    processOwner.J.e(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.s == 0 && processOwner.G) {
                    processOwner.J.e(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    processOwner.H = true;
                    return;
                }
                return;

            case 8:
                PendingUpdate update = (PendingUpdate) this.target;
                support.SharedState sharedState = support.SharedState.instance;
                update.apply();
                return;

            case 9:
                analytics.EventCollector analyticsCollector = (analytics.EventCollector) this.target;
                analytics.EventTime eventTime = analyticsCollector.currentEventTime();
                // Sends event 1028 with an EventTask built from the same event time and 1, then
                // releases the collector's listeners; case 19 repeats this on the tracking types
                // with 2.
                analyticsCollector.send(eventTime, 1028, new analytics.EventTask(eventTime, 1));
                analyticsCollector.listeners.release();
                return;

            case 10:
                listeners.ListenerEntry listenerEntry = (listeners.ListenerEntry) this.target;
                // The released flag makes this a one-shot: a second run finds it set and does
                // nothing. The callback, if any, gets the key before the entry leaves its owner's
                // list.
                if (!listenerEntry.released) {
                    listeners.ListenerCallback listenerCallback = listenerEntry.callback;
                    if (listenerCallback != null) {
                        listenerCallback.onRemoved(listenerEntry.key);
                    }
                    listenerEntry.owner.entries.remove(listenerEntry);
                    listenerEntry.released = true;
                    return;
                }
                return;

            case 11:
                ((listeners.Completion) this.target).complete(null);
                return;

            case 12:
                PlayerTask playerTask = (PlayerTask) this.target;
                playerTask.getClass();
                try {
                    QueuePlayer queuePlayer = playerTask.player;
                    // Advances to the next queue item: the current one is finished, its duration
                    // is added to elapsed, its engine is released, and a new engine is built and
                    // started for the next item.
                    if (!queuePlayer.released) {
                        queuePlayer.finishCurrent();
                        playerTask.elapsed += playerTask.player.duration;
                        playerTask.player.engine.release();
                        QueuePlayer releasedPlayer = playerTask.player;
                        releasedPlayer.prepared = false;
                        int nextIndex = releasedPlayer.index + 1;
                        releasedPlayer.index = nextIndex;
                        // Wraps at the end: with 3 items, index 2 becomes 3, which equals size, so
                        // index resets to 0 and loops grows by one.
                        if (nextIndex == releasedPlayer.items.size()) {
                            QueuePlayer wrappedPlayer = playerTask.player;
                            wrappedPlayer.index = 0;
                            wrappedPlayer.loops++;
                        }
                        QueuePlayer currentPlayer = playerTask.player;
                        playback.MediaItem mediaItem = (playback.MediaItem) currentPlayer.items.get(currentPlayer.index);
                        QueuePlayer targetPlayer = playerTask.player;
                        playback.EngineFactory engineFactory = targetPlayer.factory;
                        Looper myLooper = Looper.myLooper();
                        // Throws NullPointerException when the current thread has no Looper, and
                        // the RuntimeException handler below reports it like any other playback
                        // error.
                        myLooper.getClass();
                        targetPlayer.engine = engineFactory.create(mediaItem, myLooper, playerTask.player);
                        playerTask.player.engine.start();
                        return;
                    }
                    return;
                } catch (RuntimeException e) {
                    // Any RuntimeException in the advance, whether from release, the factory or
                    // start, goes to onError as a PlaybackFailure with code 1000 instead of
                    // escaping run().
                    playerTask.player.onError(playback.PlaybackFailure.create(e, 1000));
                    return;
                }

            case 13:
                ((HandlerThread) this.target).quitSafely();
                return;

            case 14:
                callbacks.Receiver receiver = (callbacks.Receiver) this.target;
                NullChecks.checkParameter(receiver, "$callback");
                receiver.accept(new layout.LayoutInfo(values.EmptyValue.instance));
                return;

            case 15:
                futures.PendingResult pendingResult = (futures.PendingResult) this.target;
                ExecutorService executor = background.Workers.executor;
                NullChecks.checkParameter(pendingResult, "$cacheFuture");
                futures.ResultFuture resultFuture = (futures.ResultFuture) pendingResult;
                // Cancelled futures are skipped, since get() would throw CancellationException and
                // that would be reported as a failure.
                if (!resultFuture.isCancelled()) {
                    try {
                        // get() blocks this thread until the future completes; the value is
                        // discarded and only a failure matters.
                        resultFuture.get();
                        return;
                    } catch (Exception failure) {
                        diagnostics.ErrorReporter.report(failure);
                        return;
                    }
                }
                return;

            case 16:
                functions.Producer producer = (functions.Producer) this.target;
                NullChecks.checkParameter(producer, "$tmp0");
                // The produced value is discarded; only the call's side effects matter.
                producer.produce();
                return;

            case 17:
                sync.SyncController syncController = (sync.SyncController) this.target;
                syncController.getClass();
                compat.IndexedTask indexedTask = new compat.IndexedTask(syncController, 15);
                ((scheduling.TaskQueue) syncController.scheduler).enqueue(indexedTask);
                return;

            case 18:
                PendingUpdate laterUpdate = (PendingUpdate) this.target;
                support.SharedState laterState = support.SharedState.instance;
                laterUpdate.apply();
                return;

            case 19:
                tracking.EventCollector trackingCollector = (tracking.EventCollector) this.target;
                tracking.EventTime trackingTime = trackingCollector.currentEventTime();
                trackingCollector.send(trackingTime, 1028, new tracking.EventTask(trackingTime, 2));
                trackingCollector.listeners.release();
                return;

            case 20:
                observers.ListenerEntry observerEntry = (observers.ListenerEntry) this.target;
                if (!observerEntry.released) {
                    observers.ListenerCallback observerCallback = observerEntry.callback;
                    if (observerCallback != null) {
                        observerCallback.onRemoved(observerEntry.key);
                    }
                    observerEntry.owner.entries.remove(observerEntry);
                    observerEntry.released = true;
                    return;
                }
                return;

            case 21:
                ((observers.Completion) this.target).complete(null);
                return;

            case 22:
                counting.CountdownTask countdown = (counting.CountdownTask) this.target;
                synchronized (countdown.lock) {
                    if (!countdown.done) {
                        // Each run counts one down under lock and does nothing once done is set.
                        // For example, remaining 1 becomes 0 and finish() is called, while
                        // remaining 0 becomes -1 and records an IllegalStateException as the
                        // failure.
                        long remaining = countdown.remaining - 1;
                        countdown.remaining = remaining;
                        if (remaining <= 0) {
                            if (remaining >= 0) {
                                countdown.finish();
                                return;
                            }
                            IllegalStateException illegalStateException = new IllegalStateException();
                            // Locking the same monitor again is allowed because Java monitors are
                            // reentrant.
                            synchronized (countdown.lock) {
                                countdown.failure = illegalStateException;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }

            case 23:
                sessions.SessionTracker sessionTracker = (sessions.SessionTracker) this.target;
                Object sessionLock = sessions.SessionTracker.LOCK;
                sessionTracker.update(false);
                return;

            case 24:
                storage.PersistedQueue persistedQueue = (storage.PersistedQueue) this.target;
                // Holding the deque's monitor stops code that locks the same deque from changing
                // it while it is joined.
                synchronized (((ArrayDeque) persistedQueue.items)) {
                    SharedPreferences.Editor editor = ((SharedPreferences) persistedQueue.preferences).edit();
                    String key = (String) persistedQueue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) persistedQueue.items) {
                        builder.append(entry);
                        // Every entry, the last included, is followed by the separator; for
                        // example, entries a and b with separator , give "a,b,".
                        builder.append((String) persistedQueue.separator);
                    }
                    // commit() writes synchronously on this thread rather than queueing the write.
                    editor.putString(key, builder.toString()).commit();
                }
                return;

            case 25:
                messaging.IntentRequest intentRequest = (messaging.IntentRequest) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentRequest.intent.getAction() + " finishing.");
                // Completing the result with null unblocks anything waiting on it once the warning
                // is logged.
                intentRequest.result.complete(null);
                return;

            case 26:
                queueing.DeferredRunner deferredRunner = (queueing.DeferredRunner) this.target;
                while (true) {
                    ArrayList pendingItems = deferredRunner.pending;
                    // Drains items in order until the list is empty or a blocker is set; the check
                    // runs before each item, so an action that sets blocker stops the drain.
                    if (pendingItems.isEmpty() || deferredRunner.blocker != null) {
                        return;
                    }
                    ((items.QueuedItem) pendingItems.get(0)).action.run();
                    // Removed only after its action returns, so if the action throws, the item
                    // stays at the head of the list.
                    pendingItems.remove(0);
                }

            case 27:
                bridge.ResultRelay resultRelay = (bridge.ResultRelay) this.target;
                // Reads the source's current value at run time and hands it to the callback.
                resultRelay.callback.deliver(resultRelay.source.value());
                return;

            case 28:
                ((engine.EngineLoader) ((storage.TaskHolder) this.target).target).flutterJni.prefetchDefaultFontManager();
                return;

            default:
                ((io.flutter.plugin.platform.s_2) this.target).j(false);
        }
    }
}
