package ir.pelrotro.wave.compose.api.service

import ir.pelrotro.wave.compose.api.model.LoginDataResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** The signed-in user's account, for the token stored under "twk23n". */
interface UserService {
    @GET("user")
    suspend fun getUser(@Header("Authorization") token: String): Response<LoginDataResponse>
}
