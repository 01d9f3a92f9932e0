package eu.pelnotra.flutter_mozilla_components.startup

import eu.pelnotra.flutter_mozilla_components.pigeons.StartupIntentRecord
import org.json.JSONArray
import org.json.JSONObject

/** The start-up intents waiting for Dart, kept in the intents file; [nextSequence] numbers the next one. */
data class StartupIntentQueue(val nextSequence: Long, val entries: List<StartupIntentEntry>) {
    fun toJson(): JSONObject = JSONObject().put("nextSequence", nextSequence).put("entries", JSONArray(entries.map { it.toJson() }))

    companion object {
        @JvmField
        val EMPTY = StartupIntentQueue(1, emptyList())

        fun fromJson(json: JSONObject) = StartupIntentQueue(
            json.getLong("nextSequence"),
            json.getJSONArray("entries").objects().map(StartupIntentEntry::fromJson),
        )
    }
}

/**
 * One intent that opened the app, as the queue keeps it. [claimToken] marks an entry that the UI
 * engine is to take; [claim] is held by the engine that took it and has not yet acknowledged it.
 */
data class StartupIntentEntry(
    val id: String,
    val sequence: Long,
    val classificationId: String,
    val receivedAtMillis: Long,
    val expiresAtMillis: Long,
    val action: String?,
    val dataUri: String?,
    val mimeType: String?,
    val categories: List<String>,
    val clipUris: List<String>,
    val extras: Map<String, String>,
    val trustedProfileId: String?,
    val callerPackage: String?,
    val claimToken: String?,
    val claim: StartupIntentClaim?,
    val acknowledged: Boolean,
) {
    fun toRecord() = StartupIntentRecord(id, sequence, action, dataUri, mimeType, categories, extras, trustedProfileId, callerPackage)

    fun toJson(): JSONObject = JSONObject()
        .put("id", id).put("sequence", sequence).put("classification", classificationId)
        .put("receivedAt", receivedAtMillis).put("expiresAt", expiresAtMillis)
        .put("action", action).put("dataUri", dataUri).put("mimeType", mimeType)
        .put("categories", JSONArray(categories)).put("clipUris", JSONArray(clipUris)).put("extras", JSONObject(extras))
        .put("trustedProfileId", trustedProfileId).put("callerPackage", callerPackage).put("claimToken", claimToken)
        .put("claim", claim?.let {
            JSONObject().put("processInstanceId", it.processInstanceId).put("engineId", it.engineId)
                .put("claimedAt", it.claimedAtMillis).put("expiresAt", it.expiresAtMillis)
        })
        .put("acknowledged", acknowledged)

    companion object {
        fun fromJson(json: JSONObject): StartupIntentEntry {
            val extras = json.getJSONObject("extras")
            return StartupIntentEntry(
                json.getString("id"), json.getLong("sequence"), json.getString("classification"),
                json.getLong("receivedAt"), json.getLong("expiresAt"),
                json.text("action"), json.text("dataUri"), json.text("mimeType"),
                json.getJSONArray("categories").strings(), json.getJSONArray("clipUris").strings(),
                extras.keys().asSequence().associateWith(extras::getString),
                json.text("trustedProfileId"), json.text("callerPackage"), json.text("claimToken"),
                json.optJSONObject("claim")?.let {
                    StartupIntentClaim(it.getString("processInstanceId"), it.getString("engineId"), it.getLong("claimedAt"), it.getLong("expiresAt"))
                },
                json.getBoolean("acknowledged"),
            )
        }
    }
}

/** A string value, or null when the key is missing or null. */
internal fun JSONObject.text(key: String): String? = if (isNull(key)) null else getString(key)

internal fun JSONArray.objects(): List<JSONObject> = (0 until length()).map(::getJSONObject)

internal fun JSONArray.strings(): List<String> = (0 until length()).map(::getString)

/** How a launch reached the app. */
enum class LaunchClassification(val id: String) {
    /** The launcher's MAIN intent: the browser opened as itself. */
    LAUNCHER("launcher"),
    VIEW("view"),
    SHARE("share"),
    OTHER("other"),
}

/** When the profile picker shows at start-up: never, or only when the app opens as the browser. */
enum class ProfilePromptMode { OFF, BROWSER_ONLY }

/** What the arbiter tells an engine to do (the pigeon's ProfileStartupDirectiveKind). */
enum class StartupDirectiveKind { COMMITTED, SELECT, MAINTENANCE, UNAVAILABLE }
