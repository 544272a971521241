/*
 * Drives the call notification channel end to end through the launcher activity and its engine.
 * Each test asks Dart's side to show an incoming call, reads the posted notification back by id 2,
 * then replays its tap intents into the activity. Each tap is expected to cancel the notification
 * and send didReceiveIncomingPush to Dart with the payload and an action number.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import support.Dart;

@RunWith(RobolectricTestRunner.class)
public class CallKitHelperPluginTest {
    private final Dart dart = new Dart();
    /**
     * The shadow wraps the application's notification manager, which the plugin also posts to, so
     * getNotification(2) sees its post and turns null once the plugin cancels it.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Fails at once unless showIncomingCall answers SUCCESS. It returns whatever now sits under id
     * 2, so each call replaces the previous call's notification.
     */
    private Notification show(Integer msgType) {
        Map<String, Object> args = new HashMap<>();
        args.put("nickname", "Alice");
        args.put("payload", "p1");
        args.put("msg_type", msgType);
        assertEquals("SUCCESS", dart.call("call_kit_helper", "showIncomingCall", args).get());
        return notifications.getNotification(2);
    }

    /**
     * Hands the intent stored in the PendingIntent to the running activity as a new intent, as a
     * tap on an app already open would.
     */
    private void tap(PendingIntent intent) {
        dart.activity.newIntent(shadowOf(intent).getSavedIntent());
    }

    @Test
    public void postsTheCallAndReportsEachTap() {
        Notification n = show(6);
        assertEquals("VOIP", n.getChannelId());
        assertEquals("Alice", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("正在发起视频通话", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, n.actions.length);

        // Tapping the body gives action 0 and arrives with the SELECT_NOTIFICATION action.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        tap(n.contentIntent);
        assertNull(notifications.getNotification(2));
        assertEquals("call_kit_helper didReceiveIncomingPush {payload=p1, action=0}", dart.calls.get(0));
        assertEquals("SELECT_NOTIFICATION", dart.activity.get().getIntent().getAction());

        // With msg_type 1 or null the notification still carries two buttons. The first reports
        // action 1 and the second action 2.
        tap(show(1).actions[0].actionIntent);
        tap(show(null).actions[1].actionIntent);
        assertEquals("call_kit_helper didReceiveIncomingPush {payload=p1, action=1}", dart.calls.get(1));
        assertEquals("call_kit_helper didReceiveIncomingPush {payload=p1, action=2}", dart.calls.get(2));
    }

    @Test
    public void aTapThatLaunchesTheAppReachesDart() {
        // Starts a fresh activity with the button's intent as its launch intent, like a tap while
        // the app is not running. The report can arrive only after queued main-looper work runs,
        // hence the wait.
        Dart launched = new Dart(shadowOf(show(1).actions[0].actionIntent).getSavedIntent());
        Dart.waitFor(() -> !launched.calls.isEmpty());
        assertEquals("call_kit_helper didReceiveIncomingPush {payload=p1, action=1}", launched.calls.get(0));
        assertNull(notifications.getNotification(2));
    }

    @Test
    public void voiceWordingAndOtherIntents() {
        Notification n = show(1);
        assertEquals("正在发起语音通话", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.getSmallIcon());
        // An intent with any other action reaches Dart with nothing.
        dart.activity.newIntent(new Intent("OTHER"));
        assertTrue(dart.calls.isEmpty());
        assertEquals("Android " + Build.VERSION.RELEASE, dart.call("call_kit_helper", "getPlatformVersion", null).get());
        assertTrue(dart.call("call_kit_helper", "hangUp", null).notImplemented);
    }
}
