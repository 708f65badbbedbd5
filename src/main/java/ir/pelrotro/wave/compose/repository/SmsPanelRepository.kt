/*
 * Asks the server to send SMS messages from a stored pattern: sendPanel puts the pattern id into
 * the endpoint path, puts the inherited token in the Authorization header and posts a map of
 * SmsPanelRequest lists. The reply is decoded as BaseResponseModel<Unit> inside
 * KtorBuilder.safeRequest, and that call's result is returned.
 */
package ir.pelrotro.wave.compose.repository

import android.content.Context
import dagger.Module
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.headers
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.builder.KtorBuilder
import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import ir.pelrotro.wave.compose.api.model.SmsPanelRequest
import javax.inject.Inject

@Module
class SmsPanelRepository @Inject constructor(@ApplicationContext context: Context) :
    BaseRepository(TinyDB(context).getString("twk23n"), "smspanel") {
    suspend fun sendPanel(
        paternId: Int,
        body: Map<String, List<SmsPanelRequest>>,
    ): BaseResponseModel<Unit> {
        // The id is joined in as text, so paternId 12 gives url + "/patterns/12/send"; a negative
        // id is not rejected and keeps its minus sign.
        val requestUrl = url + "/patterns/" + paternId + "/send"
        return KtorBuilder.safeRequest {
            KtorBuilder.client.post(requestUrl) {
                headers {
                    // Unlike sendPurchase, token is read inside the request block, when the
                    // request is built.
                    header(HttpHeaders.Authorization, token)
                }
                setBody<Any>(body)
            }.body<BaseResponseModel<Unit>>()
        }
    }
}
