/*
 * Gson model of the login reply; user falls back to an empty User when the JSON omits it.
 */
package ir.pelrotro.wave.compose.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginDataResponse(
    @SerializedName("is_success") var isSuccess: Int? = null,

    @SerializedName("message") var message: String? = null,

    @Expose @SerializedName("user") var user: User? = User()
)
