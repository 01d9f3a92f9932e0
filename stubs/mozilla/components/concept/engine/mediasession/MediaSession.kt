// Stand-in for mozilla android-components concept-engine: the states of a page's media session.
package mozilla.components.concept.engine.mediasession

class MediaSession {
    enum class PlaybackState { UNKNOWN, PLAYING, PAUSED, STOPPED }
}
