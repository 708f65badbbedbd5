package ir.pelrotro.wave.compose.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import ir.pelrotro.wave.BuildConfig
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.builder.KtorBuilder
import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import ir.pelrotro.wave.compose.api.model.CheckLastVersionResponse
import ir.pelrotro.wave.compose.api.model.SmsExceptionRequest
import javax.inject.Inject

/**
 * The backend's utility calls (api/service/UtilService): the latest release, and reports of bank
 * SMS the app could not read. Neither needs a sign-in; a stored token is sent along.
 */
class UtilRepository @Inject constructor(@ApplicationContext private val context: Context) :
    BaseRepository(TinyDB(context).getString("twk23n"), "version") {

    /** The latest release, measured against [versionCode] (by default this build's). */
    suspend fun checkLastVersion(versionCode: Int = BuildConfig.VERSION_CODE): BaseResponseModel<CheckLastVersionResponse> {
        val requestUrl = "$url/last"
        return KtorBuilder.safeRequest {
            val response = KtorBuilder.client.get(requestUrl) {
                initHeaders(token)
                parameter("version_code", versionCode)
            }
            val model: BaseResponseModel<CheckLastVersionResponse> = response.body()
            if (model.code == null) model.code = response.status.value
            model
        }
    }

    /** Reports an SMS no pattern could read; the answer's entity is the report's id. */
    suspend fun sendExceptionSms(body: SmsExceptionRequest): BaseResponseModel<Long> =
        post("sms/unparsed", body)
}
