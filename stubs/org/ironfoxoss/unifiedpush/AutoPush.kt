// Stand-in for the AutoPush client library that carries web push over UnifiedPush (not served), and
// for the AutoPush server, which is not rebuilt. The client keeps each page's subscription (scope,
// keys, endpoint) in an SQLite database; it gets endpoints from the server while UnifiedPush has a
// distributor saved, and hands each message that the server sends to an endpoint to its observers.
// The server is in-process: a message posted to an endpoint goes to the client that holds it
// (no encryption, as nothing leaves the process).
package org.ironfoxoss.unifiedpush

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import mozilla.components.support.base.log.logger.Logger
import org.unifiedpush.android.connector.UnifiedPush

/** A page's subscription; the keys are base64url texts. */
class AutoPushSubscription(val scope: String, val endpoint: String, val publicKey: String, val authKey: String, val appServerKey: String?)

/** The client's subscriptions, one a scope; the endpoint is null while the client is not registered. */
class SubscriptionsDb(context: Context) : SQLiteOpenHelper(context, "autopush_subscriptions.db", null, 1) {
    class Subscription(val scope: String, val endpoint: String?, val publicKey: String, val authKey: String, val appServerKey: String?)

    override fun onCreate(db: SQLiteDatabase) =
        db.execSQL("CREATE TABLE subscriptions (scope TEXT PRIMARY KEY, endpoint TEXT, public_key TEXT NOT NULL, auth_key TEXT NOT NULL, app_server_key TEXT)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun listSubscriptions(): List<Subscription> =
        readableDatabase.rawQuery("SELECT scope, endpoint, public_key, auth_key, app_server_key FROM subscriptions ORDER BY scope", null).use { c ->
            generateSequence { if (c.moveToNext()) Subscription(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)) else null }.toList()
        }

    fun put(subscription: Subscription) {
        val values = ContentValues().apply {
            put("scope", subscription.scope)
            put("endpoint", subscription.endpoint)
            put("public_key", subscription.publicKey)
            put("auth_key", subscription.authKey)
            put("app_server_key", subscription.appServerKey)
        }
        writableDatabase.insertWithOnConflict("subscriptions", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun setEndpoint(scope: String, endpoint: String?) {
        writableDatabase.update("subscriptions", ContentValues().apply { put("endpoint", endpoint) }, "scope = ?", arrayOf(scope))
    }

    fun removeEndpoint(scope: String) = setEndpoint(scope, null)
}

class AutoPushFeature(private val context: Context, private val db: SubscriptionsDb, dispatcher: CoroutineDispatcher) {
    interface Observer {
        fun onMessageReceived(scope: String, message: ByteArray)

        /** The scope's endpoint changed: its page must learn of it. */
        fun onSubscriptionChanged(scope: String)

        fun onError(scope: String?, error: Exception)
    }

    val logger = Logger("AutoPushFeature")
    val coroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    private val observers = CopyOnWriteArrayList<Observer>()

    fun register(observer: Observer) {
        observers += observer
    }

    private fun distributor(scope: String?): String? = UnifiedPush.getSavedDistributor(context) ?: null.also {
        val error = IllegalStateException("No UnifiedPush distributor is saved")
        observers.forEach { it.onError(scope, error) }
    }

    /** Registers with the server through the saved distributor: each subscription without an endpoint gets one. */
    fun initialize() {
        val distributor = distributor(null) ?: return
        AutoPushServer.clients += this
        for (subscription in db.listSubscriptions().filter { it.endpoint == null }) {
            db.setEndpoint(subscription.scope, AutoPushServer.endpoint(distributor))
            observers.forEach { it.onSubscriptionChanged(subscription.scope) }
        }
    }

    /** The scope's subscription, made (with new keys) when it has none with an endpoint. */
    fun subscribe(scope: String, appServerKey: String?, onSubscribeError: (Exception) -> Unit, onSubscribe: (AutoPushSubscription) -> Unit) {
        val distributor = distributor(scope) ?: return onSubscribeError(IllegalStateException("No UnifiedPush distributor is saved"))
        AutoPushServer.clients += this
        val subscription = db.listSubscriptions().firstOrNull { it.scope == scope && it.endpoint != null } ?: run {
            val encode = { bytes: ByteArray -> Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
            val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
            val auth = ByteArray(16).also { SecureRandom().nextBytes(it) }
            SubscriptionsDb.Subscription(scope, AutoPushServer.endpoint(distributor), encode(keys.public.encoded), encode(auth), appServerKey).also { db.put(it) }
        }
        onSubscribe(AutoPushSubscription(scope, subscription.endpoint!!, subscription.publicKey, subscription.authKey, subscription.appServerKey))
    }

    /** Ends the registration with the server: no subscription keeps its endpoint. */
    fun unregister() = db.listSubscriptions().forEach { db.removeEndpoint(it.scope) }

    fun shutdown() {
        AutoPushServer.clients -= this
        coroutineScope.cancel()
    }

    internal fun receive(endpoint: String, data: ByteArray): Boolean {
        val subscription = db.listSubscriptions().firstOrNull { it.endpoint == endpoint } ?: return false
        observers.forEach { it.onMessageReceived(subscription.scope, data) }
        return true
    }
}

/** The AutoPush server: endpoints on the distributor's transport, and the messages posted to them. */
object AutoPushServer {
    val clients = CopyOnWriteArraySet<AutoPushFeature>()

    fun endpoint(distributor: String) = "https://push.invalid/wpush/$distributor/${UUID.randomUUID()}"

    /** Posts a message to an endpoint; false when no client holds it (the server's 410 Gone). */
    fun send(endpoint: String, data: ByteArray): Boolean = clients.any { it.receive(endpoint, data) }
}
