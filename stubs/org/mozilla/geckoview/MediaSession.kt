// Stand-in for GeckoView's media session of a page (no registry serves GeckoView). The page's media
// plays or pauses as asked, and its delegate (the engine session) hears of each change. A media
// document has one track, so there is no next or previous one to go to.
package org.mozilla.geckoview

class MediaSession(private val delegate: Delegate) {
    interface Delegate {
        fun onPlay(session: MediaSession)
        fun onPause(session: MediaSession)
        fun onStop(session: MediaSession)
    }

    fun play() = delegate.onPlay(this)

    fun pause() = delegate.onPause(this)

    fun stop() = delegate.onStop(this)

    fun nextTrack() = Unit

    fun previousTrack() = Unit
}
