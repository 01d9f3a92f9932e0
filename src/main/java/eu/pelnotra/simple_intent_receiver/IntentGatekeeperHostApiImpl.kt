package eu.pelnotra.simple_intent_receiver

import android.content.Context

import eu.pelnotra.simple_intent_receiver.pigeons.IntentGatekeeperHostApi

/**
 * The intent gatekeeper's settings: its handlers store them
 * in the SharedPreferences `pelnotra_intent_gatekeeper` of this context.
 */
class IntentGatekeeperHostApiImpl(val context: Context) : IntentGatekeeperHostApi {
  override fun ackPendingAlwaysAllows(handled: List<String>) {
    val preferences = context.applicationContext.getSharedPreferences("pelnotra_intent_gatekeeper", Context.MODE_PRIVATE)
    val pending = preferences.getStringSet("pending_always_allow", emptySet()).orEmpty()
    preferences.edit().putStringSet("pending_always_allow", pending - handled.toSet()).apply()
  }
}
