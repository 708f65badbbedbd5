package ir.pelrotro.wave.compose.api.model

/**
 * The envelope every backend answer comes in. [status] is "success" or "error", [code] the HTTP
 * status of the answer (the server repeats it in the body; [KtorBuilder.safeRequest] puts 500
 * here when the call itself failed), [entity] the payload, absent on errors.
 */
data class BaseResponseModel<T>(
    var entity: T? = null,
    var message: String? = null,
    var status: String? = null,
    var code: Int? = null,
) {
    /** The HTTP status code of the answer, the same number as [code]. */
    val statusCode: Int? get() = code
}
