/*
 * Turns a few browser-state actions into GeckoStateEvents messages for Flutter: tab additions,
 * long-press hit results, and find-in-page results and their clearing. Every other action falls
 * through without touching the sequence counter, so only forwarded events use up sequence numbers.
 * Tab-added and long-press events are sent over a BasicMessageChannel built by hand with the same
 * naming scheme as the generated API. Find results go through the generated onFindResults call.
 * Replies from Flutter are ignored in every branch.
 */
package eu.pelnotra.flutter_mozilla_components.middleware

import eu.pelnotra.flutter_mozilla_components.ext.EventSequence
import eu.pelnotra.flutter_mozilla_components.pigeons.AudioHitResult
import eu.pelnotra.flutter_mozilla_components.pigeons.EmailHitResult
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoStateEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeoHitResult
import eu.pelnotra.flutter_mozilla_components.pigeons.ImageHitResult
import eu.pelnotra.flutter_mozilla_components.pigeons.ImageSrcHitResult
import eu.pelnotra.flutter_mozilla_components.pigeons.PhoneHitResult
import eu.pelnotra.flutter_mozilla_components.pigeons.UnknownHitResult
import eu.pelnotra.flutter_mozilla_components.pigeons.VideoHitResult
import io.flutter.plugin.common.BasicMessageChannel
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.concept.engine.HitResult
import mozilla.components.feature.recentlyclosed.FlutterEventMiddleware

/**
 * Forwards a browser action to the Flutter GeckoStateEvents channel, tagged with the next
 * value of the shared event sequence counter.
 */
class BrowserActionEventRunnable(
    private val middleware: FlutterEventMiddleware,
    private val action: BrowserAction,
) : Runnable {
    override fun run() {
        when (action) {
            is TabListAction.AddTabAction -> {
                // The cast throws ClassCastException if the middleware's storage is not a
                // GeckoStateEvents instance.
                val storage = middleware.storage as GeckoStateEvents
                // The sequence number is taken when the run starts, so events are numbered in the
                // order their runnables execute, not the order the actions were dispatched.
                val sequence = EventSequence.counter.incrementAndGet()
                val sessionId = action.tab.id
                val parentSessionId = action.tab.parentId
                val messageChannelSuffix = storage.messageChannelSuffix
                // With suffix "main" the name ends in "onTabAdded.main". With an empty suffix no
                // dot is added, which matches the unsuffixed channel name.
                val channelName = "dev.flutter.pigeon.flutter_mozilla_components.GeckoStateEvents.onTabAdded" +
                    (if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else "")
                // The list is positional, and the Flutter side decodes it as sequence, session id,
                // parent id. The parent id can be null for a tab opened without a parent.
                BasicMessageChannel(storage.binaryMessenger, channelName, GeckoStateEvents.codec)
                    .send(listOf(sequence, sessionId, parentSessionId)) { _ -> }
            }
            is ContentAction.UpdateHitResultAction -> {
                val storage = middleware.storage as GeckoStateEvents
                val sequence = EventSequence.counter.incrementAndGet()
                val sessionId = action.sessionId
                // Because it is used as an expression, this when must cover every HitResult
                // subtype. Each variant maps to its own pigeon class, carrying only the fields
                // that variant has.
                val result: Any? = when (val hitResult = action.hitResult) {
                    is HitResult.AUDIO ->
                        AudioHitResult(hitResult.src, hitResult.title)
                    is HitResult.EMAIL ->
                        EmailHitResult(hitResult.src)
                    is HitResult.GEO ->
                        GeoHitResult(hitResult.src)
                    is HitResult.IMAGE ->
                        ImageHitResult(hitResult.src, hitResult.title)
                    is HitResult.IMAGE_SRC ->
                        ImageSrcHitResult(hitResult.src, hitResult.uri)
                    is HitResult.PHONE ->
                        PhoneHitResult(hitResult.src)
                    is HitResult.UNKNOWN ->
                        UnknownHitResult(hitResult.src, hitResult.linkText)
                    is HitResult.VIDEO ->
                        VideoHitResult(hitResult.src, hitResult.title)
                }
                val messageChannelSuffix = storage.messageChannelSuffix
                val channelName = "dev.flutter.pigeon.flutter_mozilla_components.GeckoStateEvents.onLongPress" +
                    (if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else "")
                BasicMessageChannel(storage.binaryMessenger, channelName, GeckoStateEvents.codec)
                    .send(listOf(sequence, sessionId, result)) { _ -> }
            }
            is ContentAction.AddFindResultAction -> {
                val storage = middleware.storage as GeckoStateEvents
                val sequence = EventSequence.counter.incrementAndGet()
                val sessionId = action.sessionId
                val result = action.findResult
                // The counts arrive as Int and are widened to Long because the pigeon
                // FindResultState constructor takes Long fields.
                val state = eu.pelnotra.flutter_mozilla_components.pigeons.FindResultState(result.activeMatchOrdinal.toLong(), result.numberOfMatches.toLong(), result.isDoneCounting)
                storage.onFindResults(sequence, sessionId, listOf(state), {})
            }
            is ContentAction.ClearFindResultsAction -> {
                val storage = middleware.storage as GeckoStateEvents
                val sequence = EventSequence.counter.incrementAndGet()
                val sessionId = action.sessionId
                // An empty list is how Flutter learns that the session's find results were
                // cleared.
                storage.onFindResults(sequence, sessionId, emptyList(), {})
            }
            else -> {}
        }
    }
}
