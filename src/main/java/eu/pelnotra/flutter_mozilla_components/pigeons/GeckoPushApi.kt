/*
 * Carries the push host API between Dart and the browser. The codec tags push values 129 to 132
 * and writes each one as a long or a list. setUp binds one channel per entry of the calls table,
 * and each message runs its call in a coroutine on the main dispatcher. A Unit result is replied
 * as null. For methods whose names do not start with get, the push status is emitted after the
 * call returns, and a null implementation removes the handlers.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.GeckoPushApiImpl
import eu.pelnotra.flutter_mozilla_components.push.DistributorInfo
import eu.pelnotra.flutter_mozilla_components.push.DistributorStatus
import eu.pelnotra.flutter_mozilla_components.push.PushStatus
import eu.pelnotra.flutter_mozilla_components.push.PushSubscriptionInfo
import eu.pelnotra.flutter_mozilla_components.push.closeClearState
import eu.pelnotra.flutter_mozilla_components.push.closeFinish
import eu.pelnotra.flutter_mozilla_components.push.closeRegistrations
import eu.pelnotra.flutter_mozilla_components.push.closeSubscriptionsDb
import eu.pelnotra.flutter_mozilla_components.push.invalidateDistributorInContext
import eu.pelnotra.flutter_mozilla_components.push.listSubscriptionInfo
import eu.pelnotra.flutter_mozilla_components.push.setDistributorInContext
import eu.pelnotra.flutter_tor.MergedSuspendBody
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The codec of the push API and its events: the standard types, then the push status and subscriptions. */
class GeckoPushApiCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    // A status travels as its ordinal, so entries[ordinal] restores it; a code outside the entries
    // throws instead of giving null.
    129 -> (readValue(buffer) as Number?)?.let { DistributorStatus.entries[it.toInt()] }
    130 -> (readValue(buffer) as List<Any?>).let { DistributorInfo(it[0] as String, it[1] as String?) }
    // The list's items were already decoded by readValue, so the first is a DistributorStatus (tag
    // 129) and the third a list of DistributorInfo (tag 130).
    131 -> (readValue(buffer) as List<Any?>).let { PushStatus(it[0] as DistributorStatus, it[1] as String?, it[2] as List<DistributorInfo>, it[3] as String?) }
    132 -> (readValue(buffer) as List<Any?>).let { PushSubscriptionInfo(it[0] as String, it[1] as Boolean) }
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    // Example: a PushStatus whose status has ordinal 1 is written as byte 131, then a list whose
    // first item comes back through this method as byte 129 and the long 1.
    val (id, written) = when (value) {
      is DistributorStatus -> 129 to value.ordinal.toLong()
      is DistributorInfo -> 130 to listOf(value.packageName, value.label)
      is PushStatus -> 131 to listOf(value.status, value.distributor, value.distributors, value.lastError)
      is PushSubscriptionInfo -> 132 to listOf(value.scope, value.hasEndpoint)
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    writeValue(stream, written)
  }
}

/**
 * The push host API that Dart calls, answered by its implementation (which holds the push): getStatus,
 * setDistributor [package], getSubscriptions, invalidateSubscription [scope], close, restore,
 * clearDistributor. After each call that changes something, the status goes to Dart on GeckoPushEvents.
 */
object GeckoPushApi {
  /**
   * Each access reads GeckoPushEvents' lazy delegate, which builds its value once, so every
   * channel here gets the same codec object.
   */
  @Suppress("UNCHECKED_CAST")
  val codec get() = GeckoPushEvents.`codec$delegate`.value as MessageCodec<Any?>

  fun setUp(binaryMessenger: BinaryMessenger, api: GeckoPushApiImpl?) {
    // getStatus and getSubscriptions start with get and emit no status; the other five methods do.
    val calls = mapOf<String, suspend (GeckoPushApiImpl, List<Any?>) -> Any?>(
      "getStatus" to { impl, _ -> MergedSuspendBody(impl, null, 2).runNow() },
      "setDistributor" to { impl, args -> impl.push.setDistributorInContext(args[0] as String) },
      "getSubscriptions" to { impl, _ -> impl.push.let { withContext(it.dispatcher) { it.listSubscriptionInfo() } } },
      "invalidateSubscription" to { impl, args -> impl.push.invalidateDistributorInContext(args[0] as String) },
      "close" to { impl, _ ->
        impl.push.let {
          // The three closing steps run in this order within one switch to the push's dispatcher.
          withContext(it.dispatcher) {
            it.closeRegistrations()
            it.closeSubscriptionsDb()
            it.closeFinish()
          }
        }
      },
      "restore" to { impl, _ -> impl.restore() },
      "clearDistributor" to { impl, _ -> impl.push.let { withContext(it.dispatcher) { it.closeClearState() } } },
    )
    for ((method, call) in calls) {
      // With a null api the handler is null, which removes any handler on the channel.
      BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoPushApi.$method", codec)
        .setMessageHandler(api?.let { impl -> { message, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            replyWith(reply) {
              // A missing argument list becomes empty, so a method reading args[0] fails on it;
              // emitStatus is reached only after the call has returned.
              call(impl, (message as List<Any?>?).orEmpty()).takeIf { it != Unit }
                .also { if (!method.startsWith("get")) impl.push.emitStatus() }
            }
          }
        } })
    }
  }
}
