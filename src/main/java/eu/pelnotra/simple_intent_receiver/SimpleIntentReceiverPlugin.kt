/*
 * Turns each intent reaching the activity into a Pigeon Intent, then sends it to Dart or queues it
 * in the gate. Engine attachment registers both host APIs and creates the event sender. Activity
 * attachment subscribes to new intents and feeds the launch intent through the same path. An
 * intent is sent only while gate.buildCalled is true and events is set.
 */
package eu.pelnotra.simple_intent_receiver

import android.app.Activity
import android.content.Intent

import eu.pelnotra.simple_intent_receiver.pigeons.IntentEvents
import eu.pelnotra.simple_intent_receiver.pigeons.IntentGatekeeperHostApiSetup
import eu.pelnotra.simple_intent_receiver.pigeons.IntentHost
import eu.pelnotra.simple_intent_receiver.pigeons.IntentHostSetup

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry.NewIntentListener

import eu.pelnotra.simple_intent_receiver.pigeons.Intent as PigeonIntent

/**
 * Hands the intents that open the app to Dart: the activity's launch intent and each new intent.
 * While delivery is open (after takePendingIntents, until releaseDelivery) each is sent as an
 * IntentEvents event; otherwise, or when Dart does not take it, it waits in the gate's queue.
 */
class SimpleIntentReceiverPlugin : FlutterPlugin, ActivityAware, NewIntentListener, IntentHost {

    /** buildCalled: delivery is open; flags: the intents waiting for takePendingIntents. */
    class Gate {
        var buildCalled = false
        val flags = ArrayDeque<PigeonIntent>()
    }

    val gate = Gate()
    var events: IntentEvents? = null
    /**
     * Used only for the referrer, which is null while no activity is attached.
     */
    var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        val binaryMessenger = binding.binaryMessenger
        IntentHostSetup.setUp(binaryMessenger, this)
        IntentGatekeeperHostApiSetup.setUp(binaryMessenger, IntentGatekeeperHostApiImpl(binding.applicationContext))
        events = IntentEvents(binaryMessenger)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        IntentHostSetup.setUp(binding.binaryMessenger, null)
        IntentGatekeeperHostApiSetup.setUp(binding.binaryMessenger, null)
        events = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        binding.addOnNewIntentListener(this)
        // The launch intent does not come through the listener, so it is passed in by hand once
        // per activity attachment.
        onNewIntent(binding.activity.intent)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        // The launch intent is not fed again here, since onAttachedToActivity already queued or
        // sent it.
        binding.addOnNewIntentListener(this)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onNewIntent(intent: Intent): Boolean {
        val extras = intent.extras
        val received = PigeonIntent(
            activity?.referrer?.takeIf { it.scheme == "android-app" }?.host,
            intent.action,
            intent.dataString,
            intent.categories?.toList() ?: emptyList<String>(),
            intent.type,
            extras?.keySet()?.mapNotNull { key -> extras.get(key)?.let { key to it.toString() } }?.toMap() ?: emptyMap<String, String>()
        )
        // The local copy lets the null check smart-cast, because the property is mutable.
        val events = events
        if (gate.buildCalled && events != null) {
            // On a failed send, the intent goes back to the end of the queue, behind any intents
            // queued meanwhile.
            events.onIntentReceived(received) { if (it.isFailure) gate.flags.add(received) }
        } else {
            gate.flags.add(received)
        }
        return true
    }
}
