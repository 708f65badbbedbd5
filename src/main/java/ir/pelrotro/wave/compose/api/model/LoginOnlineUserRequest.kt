/*
 * The username and password a sign-in request carries.
 */
package ir.pelrotro.wave.compose.api.model

data class LoginOnlineUserRequest(
    var username: String = "",
    var password: String = "",
)
