/*
 * Sends a purchase record to the server: sendPurchase takes the inherited url with "/myket"
 * appended, puts the inherited token in the Authorization header and posts the given
 * PurchaseRequest. The response is decoded as BaseResponseModel<Unit> inside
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
import ir.pelrotro.wave.compose.api.model.PurchaseRequest
import javax.inject.Inject

@Module
class PurchaseRepository @Inject constructor(@ApplicationContext context: Context) :
    BaseRepository(TinyDB(context).getString("twk23n"), "purchase") {
    suspend fun sendPurchase(body: PurchaseRequest): BaseResponseModel<Unit> {
        val requestUrl = url + "/myket"
        // url and token are copied into locals before the request block runs, and the block uses
        // only these copies.
        val authToken = token
        return KtorBuilder.safeRequest {
            KtorBuilder.client.post(requestUrl) {
                headers {
                    header(HttpHeaders.Authorization, authToken)
                }
                setBody<Any>(body)
            }.body<BaseResponseModel<Unit>>()
        }
    }
}
