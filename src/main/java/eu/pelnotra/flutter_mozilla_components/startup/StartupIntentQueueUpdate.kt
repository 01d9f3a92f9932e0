package eu.pelnotra.flutter_mozilla_components.startup

import kotlin.jvm.internal.Ref

/**
 * Updates the entry claimed by the given process and engine: either drops it from the queue
 * ([removeEntry]) or clears its claim. [released] is set when a matching entry was found.
 */
internal class StartupIntentQueueUpdate(private val entryId: String, private val processInstanceId: String, private val engineId: String, private val released: Ref.BooleanRef, private val removeEntry: Boolean) : (StartupIntentQueue) -> StartupIntentQueue {
    override fun invoke(queue: StartupIntentQueue): StartupIntentQueue = queue.copy(
        entries = if (removeEntry) {
            queue.entries.mapNotNull { entry ->
                val claim = entry.claim
                // Matches only if the id and both claim fields agree; an unclaimed entry never
                // matches.
                if (entry.id != entryId || claim?.processInstanceId != processInstanceId || claim.engineId != engineId) {
                    return@mapNotNull entry
                }
                // This only ever sets released to true, so a caller reusing the ref must reset it
                // first.
                released.element = true
                // Returning null drops the matched entry from the queue.
                null
            }
        } else {
            queue.entries.map { entry ->
                val claim = entry.claim
                if (entry.id != entryId || claim?.processInstanceId != processInstanceId || claim.engineId != engineId) {
                    return@map entry
                }
                released.element = true
                // The entry stays queued but loses its claim, so it can be claimed again.
                entry.copy(claim = null)
            }
        },
    )
}
