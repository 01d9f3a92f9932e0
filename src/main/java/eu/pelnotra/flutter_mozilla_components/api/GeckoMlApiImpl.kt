package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.feature.AwaitResultConsumer
import eu.pelnotra.flutter_mozilla_components.feature.MLEngineFeature
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject

/** The ML API: the documents go to the engine's ML as JSON; its answers become the replies. */
class GeckoMlApiImpl {
    /** The topic of a group of documents (each a text, or a map of texts such as title and url). */
    suspend fun predictDocumentTopic(documents: List<Any>): Any? = suspendCancellableCoroutine { cont ->
        MLEngineFeature.scheduleRequest("predictDocumentTopic", toJson(documents), AwaitResultConsumer(cont, GeckoMlApiImplLambda2(1)))
    }

    /** Whether the engine has an ML engine to take requests. */
    fun isEngineAvailable(): Boolean = MLEngineFeature.isAvailable()

    companion object {
        fun toJson(documents: List<Any>): String = JSONArray(documents).toString()
    }
}

/** Turns the engine's ML answer into the reply's value: 0 the embeddings (one list a document), 1 the topic. */
class GeckoMlApiImplLambda2(private val kind: Int) : (String) -> Any? {
    override fun invoke(json: String): Any? {
        val answer = JSONObject(json)
        return when (kind) {
            0 -> answer.getJSONArray("embeddings").let { embeddings ->
                List(embeddings.length()) { i -> embeddings.getJSONArray(i).let { e -> List(e.length()) { e.getDouble(it) } } }
            }
            else -> answer.getString("topic")
        }
    }
}
