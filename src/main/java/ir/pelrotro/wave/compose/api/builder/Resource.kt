package ir.pelrotro.wave.compose.api.builder

import okhttp3.Response

/** The outcome of a Retrofit call made through [RetrofitBuilder.safeApiCall]. */
sealed class Resource<T> {
    /** A 2xx answer; [data] is its body, null for an empty one. */
    data class Success<T>(val data: T, val raw: Response? = null) : Resource<T>()

    /** An answer with another status. */
    data class Warning<T>(
        val code: Int,
        val message: String?,
        val raw: Response? = null,
        val throwable: Throwable? = null,
    ) : Resource<T>()

    /** No answer: the call failed (network down, unreadable body...). */
    data class HandledError<T>(val throwable: Throwable) : Resource<T>()
}
