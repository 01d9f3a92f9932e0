// Stand-in for mozilla android-components feature-media: the audio focus that playing media holds.
package mozilla.components.feature.media.focus

import android.media.AudioFocusRequest
import android.media.AudioManager

class AudioFocus(private val audioManager: AudioManager) {
    private val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build()

    fun request() = audioManager.requestAudioFocus(request)

    fun abandon() = audioManager.abandonAudioFocusRequest(request)
}
