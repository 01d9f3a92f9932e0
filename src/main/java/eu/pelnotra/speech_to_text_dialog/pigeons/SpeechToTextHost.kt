package eu.pelnotra.speech_to_text_dialog.pigeons

import android.content.Intent
import android.speech.RecognizerIntent

import eu.pelnotra.speech_to_text_dialog.SpeechToTextDialogPlugin

import io.flutter.plugin.common.BinaryMessenger

/**
 * Answers SpeechToTextApi for the plugin: showDialog starts the system's speech recognizer on the
 * plugin's activity; the text comes back through the plugin's activity result and [events].
 */
class SpeechToTextHost(val messenger: BinaryMessenger, private val plugin: SpeechToTextDialogPlugin) {
  val events = SpeechToTextEvents(messenger)

  init {
    SpeechToTextApi.setUp(messenger, this)
  }

  fun showDialog(callback: () -> Unit) {
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
    plugin.activity?.startActivityForResult(intent, REQUEST_CODE)
    callback()
  }

  companion object {
    const val REQUEST_CODE = 120752
  }
}
