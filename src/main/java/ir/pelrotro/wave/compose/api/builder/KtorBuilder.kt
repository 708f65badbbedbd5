/*
 * Holds one shared Ktor client for the backend API and turns failed calls into error responses.
 * init must run first: it builds the OkHttp-based client with Gson JSON handling, header-level
 * logging and default headers, and fills the localized error texts from the context's string
 * resources. safeRequest then wraps each API call, passing its result through or mapping a thrown
 * exception to one of those texts inside a BaseResponseModel with code 500.
 */
package ir.pelrotro.wave.compose.api.builder

import android.content.Context
import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import ir.pelrotro.wave.R
import ir.pelrotro.wave.URLS
import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import java.io.IOException
import java.net.UnknownHostException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.SerializationException
import unnamed.LanguageManager

object KtorBuilder {
    /**
     * Being lateinit, any use before init throws UninitializedPropertyAccessException.
     */
    lateinit var client: HttpClient
    /** The backend's base URL: the stored setting, or the wave.baseUrl property (URLS). Read per request. */
    val baseUrl: String get() = URLS.BASE_URL
    /**
     * Keys are exception class simple names plus "unknown"; the map stays empty until init, so
     * lookups before that return null.
     */
    var errorKtor: Map<String, String> = emptyMap()

    fun init(context: Context) {
        client = HttpClient(OkHttp) {
            install(ContentNegotiation) {
                // Gson, as for Retrofit: the api models are plain classes without generated serializers
                register(ContentType.Application.Json, GsonConverter())
            }
            install(Logging) {
                // Not BODY/ALL: with those, this Ktor (3.2.3) never completes a call
                level = LogLevel.HEADERS
            }
            // defaultRequest fills in what a request leaves unset: relative paths resolve against
            // baseUrl, and the JSON content type and the fixed headers are added.
            defaultRequest {
                url(baseUrl)
                contentType(ContentType.Application.Json)
                header("X-Requested-With", "XMLHttpRequest")
                header("Version-Code", 338)
                header("Package-Name", "ir.pelrotro.wave")
                header("App-Id", 1)
                header("Market-Name", "myketVersion")

                // The language code comes from LanguageManager built on the context passed to
                // init, which the client keeps for its lifetime.
                header("Accept-Language", LanguageManager(context).getCurrentLanguage().code)
            }
        }
        errorKtor = mapOf(
            "UnknownHostException" to context.getString(R.string.error_no_internet),
            "IOException" to context.getString(R.string.error_connection),
            "ClientRequestException" to context.getString(R.string.error_action_failed),
            "ServerResponseException" to context.getString(R.string.error_server),
            "SerializationException" to context.getString(R.string.error_parse_values),
            "UnresolvedAddressException" to context.getString(R.string.error_address_not_available),
            "unknown" to context.getString(R.string.error_unknown),
        )
    }

    /**
     * Runs block and returns its response unchanged on success. Cancellation is rethrown so the
     * calling coroutine still stops; any other Exception becomes a response with the mapped
     * message and code 500, whatever the real HTTP status was.
     */
    suspend fun <T> safeRequest(
        block: suspend () -> BaseResponseModel<T>,
    ): BaseResponseModel<T> {
        return try {
            block()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // UnknownHostException is a subclass of IOException, so it must be checked first to
            // get its own message. For HTTP errors the status is appended: for example, a 503 from
            // the server gives the error_server text followed by "503 Service Unavailable".
            val errorMessage = when (exception) {
                is UnknownHostException ->
                    errorKtor["UnknownHostException"]

                is IOException ->
                    errorKtor["IOException"]

                is ClientRequestException ->
                    errorKtor["ClientRequestException"] + "${exception.response.status}"

                is ServerResponseException ->
                    errorKtor["ServerResponseException"] + "${exception.response.status}"

                is SerializationException ->
                    errorKtor["SerializationException"] + "${exception.localizedMessage}"

                is UnresolvedAddressException ->
                    errorKtor["UnresolvedAddressException"]

                else ->
                    errorKtor["unknown"]
            }

            Log.e("safeRequest", errorMessage, exception)

            BaseResponseModel(message = errorMessage, code = HttpStatusCode.InternalServerError.value)
        }
    }
}
