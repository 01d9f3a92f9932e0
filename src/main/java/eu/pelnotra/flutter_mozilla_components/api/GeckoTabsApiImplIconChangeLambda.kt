/*
 * One suspending block class covers three sends to Flutter, chosen by id: 0 sends a tab's icon
 * bytes and 1 its thumbnail bytes, both through components.flutterEvents, while 2 sends a visited
 * URL over a pigeon message channel. Both constructors store their arguments in the same five
 * untyped fields, so id alone decides how owner, tab and icon are cast back. create builds a fresh
 * copy for each run, and invoke runs that copy straight away.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.history.TabScopedHistoryDelegate
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoHistoryEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.IgnoredReply
import eu.pelnotra.simple_intent_receiver.pigeons.IntentEventsReply as IntentEventsLambda1

import io.flutter.plugin.common.BasicMessageChannel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

import mozilla.components.browser.state.state.SessionState

// id 0 sends a tab icon, id 1 a tab thumbnail, id 2 a recorded history visit
class `GeckoTabsApiImplIconChangeLambda` :
        SuspendLambda, Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Must agree with the constructor used: 0 or 1 with the first, while the second always sets 2.
     * The first constructor given id 2 makes the casts in create and invokeSuspend throw.
     */
    private val id: Int
    private val owner: Any
    private val sequence: Long
    private val tab: Any
    private val icon: Any

    constructor(
            owner: GeckoTabsApiImpl,
            sequence: Long,
            tab: SessionState,
            icon: ByteArray,
            uCompletion: Continuation<Any?>?,
            id: Int
    ) : super(2, uCompletion) {
        this.id = id
        this.owner = owner
        this.sequence = sequence
        this.tab = tab
        this.icon = icon
    }

    constructor(
            events: GeckoHistoryEvents,
            url: String,
            sequence: Long,
            delegate: TabScopedHistoryDelegate,
            uCompletion: Continuation<Any?>?
    ) : super(2, uCompletion) {
        // For history visits the fields are reused: owner holds the events API, tab holds the URL
        // and icon holds the delegate.
        this.id = 2
        this.owner = events
        this.tab = url
        this.sequence = sequence
        this.icon = delegate
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (id) {
            // The value argument is ignored; the copy differs from this instance only in its
            // completion.
            0, 1 -> GeckoTabsApiImplIconChangeLambda(
                    owner as GeckoTabsApiImpl,
                    sequence,
                    tab as SessionState,
                    icon as ByteArray,
                    completion as Continuation<Any?>,
                    id
            )
            else -> GeckoTabsApiImplIconChangeLambda(
                    owner as GeckoHistoryEvents,
                    tab as String,
                    sequence,
                    icon as TabScopedHistoryDelegate,
                    completion as Continuation<Any?>
            )
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as GeckoTabsApiImplIconChangeLambda).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (id) {
            0 -> {
                // A failure passed in as result is rethrown before anything is sent.
                result.getOrThrow()
                (owner as GeckoTabsApiImpl).components.flutterEvents.onIconChange(
                        sequence,
                        (tab as SessionState).id,
                        icon as ByteArray,
                        GeckoTabsApiImplCallback(1) as (Result<Unit>) -> Unit
                )
            }
            1 -> {
                result.getOrThrow()
                (owner as GeckoTabsApiImpl).components.flutterEvents.onThumbnailChange(
                        sequence,
                        (tab as SessionState).id,
                        icon as ByteArray,
                        GeckoTabsApiImplCallback(2) as (Result<Unit>) -> Unit
                )
            }
            else -> {
                result.getOrThrow()
                val events = owner as GeckoHistoryEvents
                val url = tab as String
                // Only the tab id is read from the delegate, so the message is url, sequence and
                // tabId, in that order.
                val tabId = (icon as TabScopedHistoryDelegate).tabId
                val callback = IgnoredReply()
                // A non-empty suffix is joined with a dot: suffix "main" gives
                // "...onVisitRecorded.main", while an empty suffix leaves the base name unchanged.
                val channelName = "dev.flutter.pigeon.flutter_mozilla_components.GeckoHistoryEvents.onVisitRecorded" +
                        (if (events.messageChannelSuffix.isNotEmpty()) ".${events.messageChannelSuffix}" else "")
                // Opens a new channel for each send using the GeckoHistoryEvents codec, with the
                // reply handler built from IgnoredReply, the channel name and 8.
                BasicMessageChannel<Any?>(events.binaryMessenger, channelName, GeckoHistoryEvents.codec)
                        .send(listOf(url, sequence, tabId), IntentEventsLambda1(callback, channelName, 8))
            }
        }
        return Unit
    }
}
