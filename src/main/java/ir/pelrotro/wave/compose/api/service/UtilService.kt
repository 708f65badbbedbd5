package ir.pelrotro.wave.compose.api.service

import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import ir.pelrotro.wave.compose.api.model.CheckLastVersionResponse
import ir.pelrotro.wave.compose.api.model.SmsExceptionRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UtilService {
    /** The latest release, measured against the running [versionCode]. */
    @GET("version/last")
    suspend fun checkLastVersion(@Query("version_code") versionCode: Int): Response<BaseResponseModel<CheckLastVersionResponse>>

    /** Reports a bank SMS the app could not read; the answer's entity is the report's id. */
    @POST("sms/unparsed")
    suspend fun sendExceptionSms(@Body body: SmsExceptionRequest): Response<BaseResponseModel<Long>>
}
