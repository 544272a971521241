/*
 * Shows an incoming-call notification when Dart asks for one over the "call_kit_helper" channel,
 * then reports back to Dart which part of that notification the user tapped. showIncomingCall
 * builds the notification with three PendingIntents. Each one relaunches the app's launcher
 * activity and carries its own action plus the caller's payload string. When the running activity
 * receives such an intent, onNewIntent passes it to sendNotificationPayloadMessage, which cancels
 * the notification and calls didReceiveIncomingPush on Dart. onAttachedToEngine sets channel and
 * applicationContext, so every other method needs it to run first.
 */
package com.zennorel.call_kit_helper

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

/** CallKitHelperPlugin */
class CallKitHelperPlugin : FlutterPlugin, MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener{
  // / The MethodChannel that will the communication between Flutter and native Android
  // /
  // / This local reference serves to register the plugin with the Flutter Engine and unregister it
  // / when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  /**
   * CHANNEL_ID ties the channel created below to the notification builder. The three action
   * strings are written into the PendingIntents and matched again in
   * sendNotificationPayloadMessage, so both sides must stay equal. PAYLOAD is the extra key that
   * carries the Dart-supplied string.
   */
  val CHANNEL_ID = "VOIP"
  val SELECT_NOTIFICATION = "SELECT_NOTIFICATION"
  val ACCEPT_NOTIFICATION = "ACCEPT_NOTIFICATION"
  val REJECT_NOTIFICATION = "REJECT_NOTIFICATION"
  val PAYLOAD = "PAYLOAD"
  private lateinit var applicationContext: Context
  /**
   * Holds the activity's intent as it was at first attach. mainActivity is cleared on detach, so
   * onNewIntent skips the intent swap while no activity is bound.
   */
  private var launchIntent: Intent? = null
  private var mainActivity: Activity? = null

  /**
   * Runs on every showIncomingCall; registering a channel id that already exists does not add a
   * second channel.
   */
  private fun createNotificationChannel() {
    val name = "音视频通话"
    val descriptionText = "VoIP 通话"
    val importance = NotificationManager.IMPORTANCE_DEFAULT
    val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
      description = descriptionText
    }
    // Register the channel with the system
    val notificationManager: NotificationManager =
      applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
  }

  private fun getLaunchIntent(context: Context): Intent {
    val packageName = context.packageName
    // The !! throws if the package declares no launcher activity. Each call returns a new Intent,
    // so getIntent can set its action without touching the others.
    return context.packageManager.getLaunchIntentForPackage(packageName)!!
  }

  private fun getNotificationManager(context: Context): NotificationManagerCompat {
    return NotificationManagerCompat.from(context)
  }

  /**
   * Returns true only for the three notification actions; any other intent leaves Dart uninformed
   * and returns false. The cancel runs first for every intent, whatever its action.
   */
  private fun sendNotificationPayloadMessage(intent: Intent): Boolean {
    //关闭通知
    val notificationManager = getNotificationManager(applicationContext)
    // Must match the id used in showIncomingCall.
    val id = 2
    notificationManager.cancel(id)
    // Action codes sent to Dart are 0 for tapping the body, 1 for the accept button and 2 for the
    // reject button. The payload is null if the extra is absent.
    when {
      SELECT_NOTIFICATION == intent.action -> {
        channel.invokeMethod("didReceiveIncomingPush", mapOf("payload" to intent.getStringExtra(PAYLOAD), "action" to 0))
        return true
      }
      ACCEPT_NOTIFICATION == intent.action -> {
        channel.invokeMethod("didReceiveIncomingPush", mapOf("payload" to intent.getStringExtra(PAYLOAD), "action" to 1))
        return true
      }
      REJECT_NOTIFICATION == intent.action -> {
        channel.invokeMethod("didReceiveIncomingPush", mapOf("payload" to intent.getStringExtra(PAYLOAD), "action" to 2))
        return true
      }
      else -> return false
    }
  }

  /**
   * All three PendingIntents share request code 0, but their actions differ, so the system keeps
   * them apart. FLAG_UPDATE_CURRENT replaces the payload extra on an existing match, so a newer
   * call overwrites an older pending payload. FLAG_IMMUTABLE is required from Android 12 on.
   */
  fun getIntent (action: String, payload: String?): PendingIntent {
    val notifyIntent = getLaunchIntent(applicationContext)
    notifyIntent.action = action
    notifyIntent.putExtra(PAYLOAD, payload)
    return PendingIntent.getActivity(
      applicationContext, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  /**
   * Registering here lets notification taps on an already running activity reach onNewIntent. A tap
   * that launched the activity is reported once the activity has started, when Dart runs.
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    binding.addOnNewIntentListener(this)
    mainActivity = binding.activity
    launchIntent = mainActivity?.intent
    launchIntent?.takeIf { it.action in listOf(SELECT_NOTIFICATION, ACCEPT_NOTIFICATION, REJECT_NOTIFICATION) }?.let {
      Handler(Looper.getMainLooper()).post { sendNotificationPayloadMessage(it) }
    }
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    applicationContext = flutterPluginBinding.applicationContext
    // The channel name must match the one used on the Dart side.
    channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "call_kit_helper")
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromActivity() {
    mainActivity = null
  }

  override fun onDetachedFromActivityForConfigChanges() {
    mainActivity = null
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "showIncomingCall") {
      showIncomingCall(call, result)
    } else if (call.method == "getPlatformVersion") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  /**
   * For a handled action the activity's intent is replaced, so later reads of activity.intent see
   * the notification intent rather than the original launch intent.
   */
  override fun onNewIntent(intent: Intent): Boolean {
    val sent = sendNotificationPayloadMessage(intent)
    if(sent) mainActivity?.intent = intent
    return sent
  }

  /**
   * The listener is registered again because the new binding holds a new activity.
   */
  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    binding.addOnNewIntentListener(this)
    mainActivity = binding.activity
  }

  /**
   * nickname becomes the title, and payload is echoed back in didReceiveIncomingPush. Only a
   * msg_type of 6 selects the video wording; a missing or different value gives the voice wording.
   */
  fun showIncomingCall(call: MethodCall, result: Result) {
    createNotificationChannel()
    val nickname = call.argument<String>("nickname");
    val payload = call.argument<String>("payload");
    val msgType = call.argument<Int>("msg_type");
    val isVideo = msgType != null && msgType == 6

    val iconName = "ic_notify_small"
    // getIdentifier returns 0 when no mipmap of that name exists in the app's package.
    val iconResId = applicationContext.resources.getIdentifier(iconName, "mipmap", applicationContext.packageName)
    //发送系统通知
    val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
      .setSmallIcon(iconResId)
      .setContentTitle(nickname)
      .setAutoCancel(true)
      .setContentText("正在发起" + (if (isVideo) "视频" else "语音") + "通话")
      .setPriority(NotificationCompat.PRIORITY_MAX)
      .setCategory(NotificationCompat.CATEGORY_CALL)
      .setContentIntent(getIntent(SELECT_NOTIFICATION, payload))
      .setFullScreenIntent(null, true)
      .addAction(iconResId, "接听", getIntent(ACCEPT_NOTIFICATION, payload))
      .addAction(iconResId, "挂断", getIntent(REJECT_NOTIFICATION, payload))

    // Reusing id 2 replaces any call notification still showing instead of stacking a second one.
    val id = 2
    val notification = builder.build()
    val notificationManager = getNotificationManager(applicationContext)
    notificationManager.notify(id, notification)
    result.success("SUCCESS")
  }
}
