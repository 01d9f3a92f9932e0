/*
 * Bridges Flutter to Android speech recognition. Attaching to the engine creates a
 * SpeechToTextHost over the engine's binary messenger. Attaching to an activity stores it as a
 * FragmentActivity and registers this plugin for activity results. A result carrying
 * SpeechToTextHost.REQUEST_CODE is turned into one string and sent back through the host's
 * events.onTextReceived. Detaching from the engine clears the channel handler and drops the host.
 */
package eu.pelnotra.speech_to_text_dialog

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent

import androidx.fragment.app.FragmentActivity

import eu.pelnotra.speech_to_text_dialog.pigeons.SpeechToTextApi
import eu.pelnotra.speech_to_text_dialog.pigeons.SpeechToTextHost

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener

/** SpeechToTextDialogPlugin */
class SpeechToTextDialogPlugin: FlutterPlugin, ActivityAware, ActivityResultListener {

    /**
     * Set on attach and reattach, and cleared by both activity-detach callbacks; the cast on
     * attach throws if the hosting activity is not a FragmentActivity.
     */
    var activity: FragmentActivity? = null
    var speechApiHost: SpeechToTextHost? = null

    /**
     * Returns true for SpeechToTextHost.REQUEST_CODE even when no host exists, so that result is
     * consumed; any other code returns false and is left to other listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when(requestCode) {
            // Request code of the speech recognition dialog
            SpeechToTextHost.REQUEST_CODE -> {
                speechApiHost?.let{
                    // Stays empty on cancel, missing data or an empty match list, so
                    // onTextReceived still fires, with "".
                    var text = ""
                    val results = data?.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS)
                    if (resultCode == Activity.RESULT_OK && data != null && results != null && results.isNotEmpty()) {
                        // Only the top match is sent: results ["hello world", "hello word"] send
                        // "hello world".
                        text = results[0]
                    }
                    // The reply callback ignores its outcome.
                    it.events.onTextReceived(text) { _ ->

                    }
                }
                return true
            }
            else -> return false
        }

    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.activity.let{
            activity = it as FragmentActivity
        }
        binding.addActivityResultListener(this)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        val binaryMessenger = flutterPluginBinding.binaryMessenger
        speechApiHost = SpeechToTextHost(binaryMessenger, this)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        speechApiHost?.let{
            // A null api clears the showDialog handler, so later messages on that channel no
            // longer reach this host.
            SpeechToTextApi.setUp(it.messenger, null)
        }
        speechApiHost = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {

        binding.activity.let{
            activity = it as FragmentActivity
        }
        // Registers again after a configuration change, since the activity reference was cleared
        // on detach.
        binding.addActivityResultListener(this)
    }
}
