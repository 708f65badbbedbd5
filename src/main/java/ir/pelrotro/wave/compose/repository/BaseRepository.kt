package ir.pelrotro.wave.compose.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import ir.pelrotro.wave.compose.api.builder.KtorBuilder
import ir.pelrotro.wave.compose.api.model.BaseResponseModel

/**
 * A backend repository: [url] is its path under the base URL (KtorBuilder), [token] the sign-in
 * token it was built with (null or blank when signed out). Tokens go into Authorization as
 * stored, with no scheme.
 */
open class BaseRepository(val token: String?, val url: String) {

    /**
     * POSTs [body] as JSON to [path] (under the base URL, not [url]). When the answer's body
     * carries no code, its HTTP status is put there; a failed call comes back as safeRequest's 500.
     */
    suspend inline fun <reified T> post(path: String, body: Any, token: String? = this.token): BaseResponseModel<T> =
        KtorBuilder.safeRequest {
            val response = KtorBuilder.client.post(path) {
                if (!token.isNullOrBlank()) header(HttpHeaders.Authorization, token)
                setBody(body)
            }
            val model: BaseResponseModel<T> = response.body()
            if (model.code == null) model.code = response.status.value
            model
        }
}

/** The start-up config is served signed out too; a stored token is sent along. */
fun HttpRequestBuilder.initHeaders(token: String?) {
    if (!token.isNullOrBlank()) header(HttpHeaders.Authorization, token)
}

/** The user's data needs the token. */
fun HttpRequestBuilder.initUserHeaders(token: String) {
    header(HttpHeaders.Authorization, token)
}

/** A backup upload: the token, and a JSON answer to the multipart request. */
fun HttpRequestBuilder.backupHeaders(token: String) {
    header(HttpHeaders.Authorization, token)
    header(HttpHeaders.Accept, ContentType.Application.Json.toString())
}

/** Reads JSON cached by the repositories; null (or "null") gives null. */
inline fun <reified T> getModel(json: String?): T =
    Gson().fromJson(json, object : TypeToken<T>() {}.type)
