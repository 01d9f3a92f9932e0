// Stand-in for mozilla android-components concept-fetch (the engine's HTTP client in the app): a
// request is fetched through the JDK's HttpURLConnection.
package mozilla.components.concept.fetch

import java.io.Closeable
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class Client {
    fun fetch(request: Request): Response {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        val status = connection.responseCode
        val headers = connection.headerFields.filterKeys { it != null }.mapKeys { it.key.lowercase() }.mapValues { it.value.first() }
        return Response(status, headers, if (status < 400) connection.inputStream else connection.errorStream ?: InputStream.nullInputStream())
    }
}

data class Request(val url: String)

class Response(private val status: Int, val headers: Map<String, String>, val body: InputStream) : Closeable {
    val isSuccess: Boolean get() = status in 200..299

    override fun close() = body.close()
}
