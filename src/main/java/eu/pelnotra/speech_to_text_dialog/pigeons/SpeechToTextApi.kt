/*
 * Registers or clears the Dart-to-Android handler for the showDialog message. setUp opens a
 * BasicMessageChannel whose name is a fixed prefix plus an optional suffix, using a lazily created
 * SpeechToTextApiCodec. With a host, each incoming message calls showDialog on it and replies once
 * the host runs its callback.
 */
package eu.pelnotra.speech_to_text_dialog.pigeons

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class SpeechToTextApi() {

    companion object {
        /** The codec used by SpeechToTextApi. */
        val codec: MessageCodec<Any?> by lazy {
            SpeechToTextApiCodec()
        }
        /** Sets up an instance of `SpeechToTextApi` to handle messages through the `binaryMessenger`. */
        fun setUp(binaryMessenger: BinaryMessenger, api: SpeechToTextHost?, messageChannelSuffix: String = "") {
            run {
                // A suffix of "a" names the channel "...showDialog.a"; an empty suffix leaves the
                // name unchanged.
                val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.speech_to_text_dialog.SpeechToTextApi.showDialog$separatedMessageChannelSuffix", codec)
                    if (api != null) {
                        // The message body is ignored; the reply, a one-element list holding null,
                        // is sent only when showDialog invokes its callback.
                        channel.setMessageHandler { _, reply ->
                            api.showDialog{ reply.reply(listOf<Any?>(null))}
                        }
                    } else {
                        // Passing null removes the handler, as the plugin does on engine detach.
                        channel.setMessageHandler(null)
                    }
                }
            }
        }
    }
