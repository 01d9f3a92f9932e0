/*
 * Feeds coroutine work and turns its results into UI state or lock-screen changes. For combining
 * flows, several workers send position-tagged values into one shared channel and count down a
 * shared AtomicInteger, so only the last worker to end closes it. A child coroutine publishes a
 * preview result through a MutableSharedFlow that the caller waits on. The password check runs
 * first, then clears the lock's checking state, and only then changes views. This is why a result
 * that arrives after the screen is gone, or after a departure, never unlocks it. Producer lambdas
 * compute state values on Dispatchers.Default.
 */
package kotlinx.coroutines.flow.internal

import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle

import eu.pelnotra.flutter_mozilla_components.R
import eu.pelnotra.flutter_mozilla_components.lock.ExternalWindowLock
import eu.pelnotra.flutter_mozilla_components.lock.ProfilePasswordChecker
import eu.pelnotra.flutter_mozilla_components.lock.ProfileUnlockRegistry
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfilePasswordOutcome
import eu.pelnotra.gecko.SearchBarGlanceWidget

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mozilla.components.concept.identitycredential.Account
import mozilla.components.concept.identitycredential.Provider

// Collects one source flow into the shared channel; the last worker to finish closes it.
internal suspend fun <T> collectIntoChannel(
    flows: Array<out Flow<T>>,
    i: Int,
    nonClosed: AtomicInteger,
    channel: Channel<IndexedValue<Any?>>
) {
    // The finally block runs when collection completes, throws or is cancelled; without it the
    // counter could stay above zero and the receiver would wait forever.
    try {
        flows[i].collect {
            // send suspends while the channel buffer is full, so a fast flow waits for the
            // consumer; i tells the consumer which slot the value fills.
            channel.send(IndexedValue(i, it))
        }
    } finally {
        // With 3 workers the counter goes 3→2→1→0, so exactly one worker sees 0 and closes the
        // channel.
        if (nonClosed.decrementAndGet() == 0) {
            channel.close()
        }
    }
}

// Launches the preview content and waits for the first value it emits.
internal suspend fun CoroutineScope.awaitPreview(
    widget: SearchBarGlanceWidget,
    context: Context,
    id: Int,
    receiverContext: (MutableSharedFlow<Any?>) -> CoroutineContext,
    content: suspend CoroutineScope.(SearchBarGlanceWidget, Context, Int, MutableSharedFlow<Any?>) -> Unit
): Any? {
    // With no replay, only values emitted while first() is collecting are seen.
    val results = MutableSharedFlow<Any?>()
    launch(receiverContext(results)) {
        content(widget, context, id, results)
    }
    // first() stops collecting after one value; the launched child keeps running in this scope.
    return results.first()
}

// Checks the entered password, then unlocks the window or shows why it stays locked.
internal suspend fun checkProfilePassword(
    lock: ExternalWindowLock,
    profile: String,
    password: String,
    departures: Int
) {
    // Checking state is cleared even if the check throws or is cancelled; the exception still
    // propagates after.
    val reply = try {
        ProfilePasswordChecker.check(lock.activity.applicationContext, profile, password)
    } finally {
        lock.check = null
        lock.checking = false
    }
    val activity = lock.activity
    // The activity may have ended while the check was suspended; its views are then left
    // untouched.
    if (activity.isFinishing || activity.isDestroyed) return

    // A null reply takes the failure branch and shows the check-failed message.
    if (reply?.outcome == ProfilePasswordOutcome.ACCEPTED) {
        // The departure count is read under the registry's monitor and compared with the value
        // captured when the check began; any change discards the acceptance.
        val currentDepartures = synchronized(ProfileUnlockRegistry) {
            ProfileUnlockRegistry.departures
        }
        if (currentDepartures != departures) {
            val message = activity.getString(R.string.pelnotra_lock_interrupted)
            val passwordField = lock.passwordField
            passwordField.setText(null)
            lock.passwordLayout.error = message
            if (passwordField.isEnabled) {
                passwordField.requestFocus()
                // Posting defers the keyboard request until the view has processed the focus
                // change.
                passwordField.post {
                    activity.getSystemService(InputMethodManager::class.java)
                        ?.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        } else if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // Unlocking happens only while resumed.
            lock.unlocked()
        } else {
            // Unlock once the activity is resumed again.
            lock.heldAcceptance = departures
        }
    } else {
        // Null when the reply or its delay is absent.
        val retry = reply?.retryAfterMs?.let { lock.describeRetry(it.toLong()) }
        val message = when (reply?.outcome) {
            ProfilePasswordOutcome.REJECTED ->
                if (retry == null) {
                    activity.getString(R.string.pelnotra_lock_wrong_password)
                } else {
                    activity.getString(R.string.pelnotra_lock_wrong_password_retry, retry)
                }
            // A missing delay is described as 0 ms, since this message always takes a retry text.
            ProfilePasswordOutcome.THROTTLED ->
                activity.getString(R.string.pelnotra_lock_too_many_attempts, retry ?: lock.describeRetry(0L))
            else -> activity.getString(R.string.pelnotra_lock_check_failed)
        }
        // Clears the entry, shows the message and refocuses, as in the interrupted case.
        val passwordField = lock.passwordField
        passwordField.setText(null)
        lock.passwordLayout.error = message
        if (passwordField.isEnabled) {
            passwordField.requestFocus()
            passwordField.post {
                activity.getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

// Computes the state value for an account on the default dispatcher.
internal fun produceAccountValue(
    account: Account,
    index: Int,
    load: suspend CoroutineScope.(Account, Int) -> Any?
): suspend ProduceStateScope<Any?>.() -> Unit = {
    value = withContext(Dispatchers.Default) { load(account, index) }
}

// Computes the state value for a string on the default dispatcher.
internal fun produceStringValue(
    text: String,
    index: Int,
    load: suspend CoroutineScope.(String, Int) -> Any?
): suspend ProduceStateScope<Any?>.() -> Unit = {
    value = withContext(Dispatchers.Default) { load(text, index) }
}

// Computes the state value for a provider on the default dispatcher.
internal fun produceProviderValue(
    provider: Provider,
    index: Int,
    load: suspend CoroutineScope.(Provider, Int) -> Any?
): suspend ProduceStateScope<Any?>.() -> Unit = {
    value = withContext(Dispatchers.Default) { load(provider, index) }
}
