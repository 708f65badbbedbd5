/*
 * Logs a user in and reports device, install and usage details to a remote "user" service, with
 * both network flows running on the IO dispatcher. A stored token is read from TinyDB when the
 * repository is built and handed to BaseRepository; setUserInfo reads it again on each call.
 * Counts from the injected local repositories are sent as strings in the info request. A 401 reply
 * to that request clears the stored session through logOut.
 */
package ir.pelrotro.wave.compose.repository

import android.content.Context
import android.os.Build
import com.google.gson.JsonParser
import dagger.Module
import dagger.hilt.android.qualifiers.ApplicationContext
import io.adtrace.sdk.AdTrace
import ir.pelrotro.wave.BuildConfig
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.AddtraceDeails
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserRequest
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserResponse
import ir.pelrotro.wave.compose.api.model.UserInfoRequest
import ir.pelrotro.wave.compose.api.model.UserInfoResponse
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The base class gets the stored string under "twk23n" as it is at construction time, together
 * with the "user" segment.
 */
@Module
class UserRepository @Inject constructor(
    @ApplicationContext context: Context,
    val invoiceRepository: InvoiceRepository,
    val customerRepository: CustomerRepository,
    val personalLoanRepository: PersonalLoanRepository,
    val productRepository: ProductRepository
) : BaseRepository(TinyDB(context).getString("twk23n"), "user") {

    /**
     * A cold flow: the login request is sent only when collected, and it emits at most one
     * response.
     */
    fun getUserOnlineLogin(username: String, password: String) = flow {
        val requestModel = LoginOnlineUserRequest(username, password)
        val result = post<LoginOnlineUserResponse>("auth/login", requestModel)
        // A null entity ends the flow without emitting, so collectors see completion with no
        // value.
        val loginData = result.entity ?: return@flow
        emit(loginData)
        println("loginData: $loginData")
    }.flowOn(Dispatchers.IO)

    /**
     * Suspends until the flow finishes and passes each emitted status code to callBack. If no
     * token is stored, nothing is sent and callBack is never called.
     */
    suspend fun setUserInfo(context: Context, callBack: (Int?) -> Unit) = flow {
        val db = TinyDB(context)
        val registrationIntegrity = Setting(context).dbIntegrityOk

        // Reading the token here means a login saved after construction is still used.
        val tokenValue = db.getString("twk23n")
        if (tokenValue.isNullOrBlank())
            return@flow
        val setting = Setting(context)
        val invoicesSize = invoiceRepository.countAllInvoice()
        val customersSize = customerRepository.countCustomers()
        val transactionsSize = personalLoanRepository.countTransactions()
        val productsSize = productRepository.countProducts()
        var adsGroup: String? = null
        var adsName: String? = null
        var adsSubGroup: String? = null
        var adsNetwork: String? = null
        var campaign: String? = null
        // With no saved attribution, adTraceDeails is null and all five ad fields stay null.
        // Missing keys and JSON nulls both become null.
        val adTraceDeails = setting.metrixAttribution?.let {
            JsonParser.parseString(it).asJsonObject
        }
        with(adTraceDeails) {
            adsGroup = this?.get("adsGroup")?.takeIf { !it.isJsonNull }?.asString
            adsName = this?.get("adsName")?.takeIf { !it.isJsonNull }?.asString
            adsSubGroup = this?.get("adsSubGroup")?.takeIf { !it.isJsonNull }?.asString
            adsNetwork = this?.get("adsNetwork")?.takeIf { !it.isJsonNull }?.asString
            campaign = this?.get("campaign")?.takeIf { !it.isJsonNull }?.asString
        }
        val versionName = BuildConfig.VERSION_NAME
        val os = "Android "+ Build.VERSION.SDK_INT
        val device = "${Build.BRAND} ${Build.MODEL}"
        val packageName = BuildConfig.APPLICATION_ID
        // Falls back to an empty string when no id is saved.
        val adid = setting.metrixUserId ?: ""
        // Each count is sent under a differently named field; for example, 12 invoices goes out as
        // partsCount "12" and the product count as productionIgnoreCount.
        val partsCount = invoicesSize.toString()
        val productionIgnoreCount = productsSize.toString()
        val customerCount = customersSize.toString()
        val absPartsCount = transactionsSize.toString()
        val market = context.resources.getString(R.string.market)
        val isIntegrityOk = registrationIntegrity!!
        val adTraceDetails = AddtraceDeails("android", AdTrace.getAdid() ?: "", market)

        val model = UserInfoRequest(
            userMarket = market,
            appVersion = versionName,
            os = os,
            device = device,
            packageName = packageName,
            adId = adid,
            partsCount = partsCount,
            productionIgnoreCount = productionIgnoreCount,
            customerCount = customerCount,
            absPartsCount = absPartsCount,
            adsName = adsName,
            adsGroup = adsGroup,
            campaign = campaign,
            adsNetwork = adsNetwork,
            adsSubGroup = adsSubGroup,
            isIntegrityOk = isIntegrityOk,
            adTraceDetails = adTraceDetails
        )
        // The token is passed explicitly instead of relying on the one given at construction.
        val result = post<UserInfoResponse>("users/info", model, tokenValue)
        // On a 401 the session is cleared, but the code is still emitted so the caller learns of
        // it.
        if (result.statusCode == 401) {
            db.logOut()
        }
        emit(result.statusCode)
    }.flowOn(Dispatchers.IO).collect {
        // flowOn affects only the upstream, so callBack runs in the caller's context rather than
        // on IO.
        callBack(it)
    }
}
