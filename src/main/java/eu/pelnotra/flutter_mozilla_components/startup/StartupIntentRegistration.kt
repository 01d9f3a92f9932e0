/*
 * Registers a startup intent as a queue transformation: applying it appends one new entry built
 * from the descriptor and passes that entry back to the caller through a shared reference.
 */
package eu.pelnotra.flutter_mozilla_components.startup

import kotlin.jvm.internal.Ref

internal class StartupIntentRegistration(
    private val descriptor: StartupIntentDescriptor,
    private val claimed: Boolean,
    private val entryId: String,
    private val nowMillis: Long,
    private val result: Ref.ObjectRef<StartupIntentEntry?>,
) : (StartupIntentQueue) -> StartupIntentQueue {
    /**
     * With nextSequence 5, the entry gets sequence 5 and the returned queue gets 6, and appending
     * after the filter keeps the new entry from being pruned.
     */
    override fun invoke(queue: StartupIntentQueue): StartupIntentQueue {
        // Entries expire ten minutes after they were received.
        val entry = StartupIntentEntry(
            entryId,
            queue.nextSequence,
            descriptor.classification.id,
            nowMillis,
            nowMillis + 10 * 60_000,
            descriptor.action,
            descriptor.dataUri,
            descriptor.mimeType,
            descriptor.categories,
            emptyList(),
            descriptor.extras,
            descriptor.trustedProfileId,
            descriptor.callerPackage,
            if (claimed) entryId else null,
            null,
            false,
        )
        // The entry is set before the copy is built, so the caller can read it once invoke
        // returns.
        result.element = entry
        // Acknowledged and expired entries are pruned before the new one is appended.
        return queue.copy(
            nextSequence = queue.nextSequence + 1,
            entries = queue.entries.filter { !it.acknowledged && nowMillis < it.expiresAtMillis } + entry,
        )
    }
}
