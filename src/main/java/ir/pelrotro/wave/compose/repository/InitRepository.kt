/*
 * Fetches app-wide startup data and the signed-in user's data from the server, then caches them in
 * TinyDB, Setting and DynamicServerData so the same responses can be rebuilt later without a
 * network call. init handles general config such as ads, menus, bank numbers, regex patterns and
 * the business wizard config. initUser chooses by fetch strategy between updateInitUserDate, which
 * fetches and writes the cache, and initUserDate, which only reads back what that method last
 * wrote. Both user paths share the keys "jUser", USER_PLANS, PLANS, SMS_PATTERN and SMS_CONFIG
 * plus the per-step wizard flags. getCurrentUserData exposes the cached user as a flow, and
 * sendBackupToBale uploads a database copy as a multipart form.
 */
package ir.pelrotro.wave.compose.repository

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.hilt.android.qualifiers.ApplicationContext

import io.ktor.client.call.body
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.backup.SendBackupToBale
import ir.pelrotro.wave.compose.api.builder.KtorBuilder
import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import ir.pelrotro.wave.compose.api.model.InitResponse
import ir.pelrotro.wave.compose.api.model.InitUserResponse
import ir.pelrotro.wave.compose.api.model.PlanResponse
import ir.pelrotro.wave.compose.api.model.SmsConfig
import ir.pelrotro.wave.compose.api.model.SmsPattern
import ir.pelrotro.wave.compose.api.model.StepsResponse
import ir.pelrotro.wave.compose.api.model.User
import ir.pelrotro.wave.compose.api.model.UserPlans
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.infrastructure.WizardContract
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.util.DynamicServerData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The token stored under "twk23n" is read once, when the repository is constructed, and is handed
 * to BaseRepository together with "init". updateInitUserDate reads the key again on each call
 * instead of relying on that value.
 */
@Module
class InitRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val bankSmsRepository: BankSmsRepository?,
) : BaseRepository(TinyDB(context).getString("twk23n"), "init") {

    /**
     * The query parameter carries the locally stored regex pattern version, which falls back to 0
     * when none has been saved. On a first run this gives "<url>?regex_version=0"; with
     * isSendQueryParam false the bare url is requested.
     */
    suspend fun init(isSendQueryParam: Boolean = true): BaseResponseModel<InitResponse> {
        val db = TinyDB(context)
        val regexVersion = db.getLong("regex_patterns_version", 0L)
        val urlWithParam = buildString {
            append(url)
            if (isSendQueryParam) {
                append("?regex_version=$regexVersion")
            }
        }

        val model = KtorBuilder.safeRequest<InitResponse> {
            KtorBuilder.client.get(urlWithParam) {
                initHeaders(token)
            }.body()
        }

        // A server-side error becomes a 422 response that keeps the server's message, and nothing
        // is cached.
        if (model.status == "error") {
            return BaseResponseModel(
                message = model.message,
                code = HttpStatusCode.UnprocessableEntity.value
            )
        }
        // A response with no entity is also reported as 422, with a fixed message, and the local
        // cache is left as it was.
        if (model.entity == null) {
            return BaseResponseModel(
                message = "دریافت اطلاعات با خطا مواجه شد",
                code = HttpStatusCode.UnprocessableEntity.value
            )
        }
        // The non-null assertion relies on the entity check just above it.
        val entity = model.entity!!


        val dynamicServerData = DynamicServerData(context)
        val setting = Setting(context)
        val gson = Gson()
        /**
         * show / hide clarity
         */
        setting.setIsShowClarity(entity.clarityEnable)
        /**
         * save banner ads
         */
        db.putString("ads", Gson().toJson(entity.bannerAds))
        // The banner list is stored a second time under BANNER_ADS, with the same JSON, so readers
        // of either key see identical data.
        val bannerAds =
            gson.toJson(entity.bannerAds)
        dynamicServerData.set(
            BaseContract.DynamicServerData.BANNER_ADS,
            bannerAds
        )
        /**
         * save menus
         */
        val menusJson =
            gson.toJson(entity.menus)
        dynamicServerData.set(BaseContract.DynamicServerData.MENUS, menusJson)
        /**
         * insert sms numbers
         */
        for (b in entity.banks) {
            // Bank numbers are inserted one at a time. When bankSmsRepository is null, both this
            // insertion and the regex update below are skipped silently.
            for (number in b.bankNumbers) bankSmsRepository?.insertNewBankNumber(number)
        }

        // Upsert regex patterns and update master version
        bankSmsRepository?.updateRegex(entity.banks, entity.regexVersion)
        /**
         * update wizard step service based on business wizard
         */
        val wizardConfigSettingBusiness =
            setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS)
        // The server's wizard config only replaces the local one while the locally saved status is
        // not "CLOSE", so a closed wizard stays closed across init calls.
        if (wizardConfigSettingBusiness.status != "CLOSE") {
            setting.setWizardConfig(BaseContract.SectionType.STEP_BUSINESS, entity.wizardConfig)
        }

        // The caller receives the server response itself, not the cached copies.
        return model
    }

    /**
     * Only a "success" status counts as a hit here. OnlineFirst falls back to the cache when the
     * network call fails, and OfflineFirst falls back to the network when the cache lacks a user.
     * The two Only strategies never fall back.
     */
    suspend fun initUser(fetchType: BaseContract.FetchStrategy): BaseResponseModel<InitUserResponse> {
        return when (fetchType) {
            BaseContract.FetchStrategy.OnlineFirst -> {
                val model = updateInitUserDate()
                if (model.status == "success") {
                    model
                } else {
                    initUserDate()
                }
            }

            BaseContract.FetchStrategy.OfflineFirst -> {
                val model = initUserDate()
                if (model.status == "success") {
                    model
                } else {
                    updateInitUserDate()
                }
            }

            BaseContract.FetchStrategy.OnlyOnline -> {
                updateInitUserDate()
            }

            BaseContract.FetchStrategy.OnlyOffline -> {
                initUserDate()
            }
        }
    }

    /**
     * Build the current user details from the locally cached data.
     */
    private fun initUserDate(): BaseResponseModel<InitUserResponse> {
        val db = TinyDB(context)
        val setting = Setting(context)
        val userDatabase = db.getObject("jUser", User::class.java) as User?
        val dynamicServerData = DynamicServerData(context)
        val userPlansJson =
            dynamicServerData.get(BaseContract.DynamicServerData.USER_PLANS)
        // Each cached block is parsed back from the JSON that updateInitUserDate stored under the
        // same key.
        val userPlans: List<UserPlans> = getModel(userPlansJson)

        val plansJson =
            dynamicServerData.get(BaseContract.DynamicServerData.PLANS)
        val purchasablePlans: PlanResponse = getModel(plansJson)

        val smsPatternJson =
            dynamicServerData.get(BaseContract.DynamicServerData.SMS_PATTERN)
        val sqPattern: List<SmsPattern> = getModel(smsPatternJson)

        val wizardSteps = mutableListOf<StepsResponse>()

        val wizardConfigSettingBusiness =
            setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS)

        val smsConfigJson =
            dynamicServerData.get(BaseContract.DynamicServerData.SMS_CONFIG)
        val smsConfig: SmsConfig = getModel(smsConfigJson)

        // One step is built for every WizardStep entry, and each uses its locally saved done flag.
        // The list therefore follows the local enum, not the step list the server last sent.
        for (wizardStep in WizardContract.WizardStep.entries)
            wizardSteps.add(
                StepsResponse(
                    key = wizardStep.key,
                    done = setting.getBusinessStepWizard(wizardStep.key)
                )
            )
        // Without a cached user the result is a 422 with no entity. initUser reads this as a miss,
        // so OfflineFirst then tries the network.
        if (userDatabase == null) {
            return BaseResponseModel(
                message = "دریافت اطلاعات با خطا مواجه شد",
                code = HttpStatusCode.UnprocessableEntity.value
            )
        }

        // registerLink is always null on this offline path, because it is never cached.
        val userDetail = InitUserResponse(
            registerLink = null,
            wizardConfig = wizardConfigSettingBusiness,
            user = userDatabase,
            smsPattern = sqPattern,
            userPlans = userPlans,
            purchasablePlans = purchasablePlans,
            wizardSteps = wizardSteps as ArrayList<StepsResponse>,
            smsConfig = smsConfig
        )
        // The status is set to "success" explicitly because initUser checks that string to decide
        // whether to fall back.
        return BaseResponseModel(
            entity = userDetail,
            message = "اطلاعات با موفقیت دریافت شد",
            code = 200,
            status = "success"
        )
    }

    /**
     * Get current user details and save them to the local database.
     */
    private suspend fun updateInitUserDate(): BaseResponseModel<InitUserResponse> {
        val db = TinyDB(context)
        // The token is reread from storage here, so a login or logout made after construction
        // takes effect.
        val token = db.getString("twk23n") ?: ""
        // A blank token first wipes the cached session, so offline reads stop returning the
        // previous user, and then reports 401.
        if (token.isBlank()) {
            // Ensure no stale user session remains in cache when unauthorized
            clearUserSessionData(db)
            return BaseResponseModel(
                message = "وارد حساب کاربری خود بشوید",
                code = HttpStatusCode.Unauthorized.value
            )
        }

        val finalUrl = "$url/user"
        val model = KtorBuilder.safeRequest<InitUserResponse> {
            KtorBuilder.client.get(finalUrl) {
                initUserHeaders(token)
            }.body()
        }
        // Failures are returned unchanged and nothing is overwritten, so the offline path still
        // holds the last good data.
        if (model.status == "error" || model.entity == null) {
            return model
        }
        val entity = model.entity!!

        val gson = Gson()
        val setting = Setting(context)
        val dynamicServerData = DynamicServerData(context)
        /**
         * save session user info in cache
         */
        db.putString(
            "jUser", Gson().toJson(
                entity.user
            )
        )
        // Each part of the entity is written under the key that initUserDate reads it back from.
        dynamicServerData.set(
            BaseContract.DynamicServerData.USER_PLANS,
            gson.toJson(entity.userPlans)
        )
        dynamicServerData.set(
            BaseContract.DynamicServerData.PLANS,
            gson.toJson(entity.purchasablePlans)
        )

        dynamicServerData.set(
            BaseContract.DynamicServerData.SMS_PATTERN,
            gson.toJson(entity.smsPattern)
        )

        dynamicServerData.set(
            BaseContract.DynamicServerData.SMS_CONFIG,
            gson.toJson(entity.smsConfig)
        )

        // Only steps sent by the server update their flags. A null list leaves every stored flag
        // untouched.
        entity.wizardSteps?.forEach {
            setting.setBusinessStepWizard(it.key, it.done)
        }
        // Unlike init, this overwrites the business wizard config whatever its stored status is.
        setting.setWizardConfig(
            BaseContract.SectionType.STEP_BUSINESS,
            entity.wizardConfig
        )
        return model
    }

    /**
     * Clears user session data if the user is not logged in.
     * This function removes the user object from the local database.
     * It also clears the user plans, plans, and SMS pattern from the dynamic server data.
     *
     * @param tinydb The TinyDB instance to interact with the local database.
     */
    fun clearUserSessionData(tinydb: TinyDB) {
        // The token is checked again here, so calling this while a token is stored changes
        // nothing.
        val token = tinydb.getString("twk23n")
        if (token.isNullOrBlank()) {
            val gson = Gson()
            val dynamicServerData = DynamicServerData(context)
            // Gson serializes null as the text "null", and that text replaces the cached value.
            // SMS_CONFIG and the wizard settings are not cleared by this method.
            tinydb.putString("jUser", gson.toJson(null))
            dynamicServerData.set(
                BaseContract.DynamicServerData.USER_PLANS,
                gson.toJson(null)
            )
            dynamicServerData.set(
                BaseContract.DynamicServerData.PLANS,
                gson.toJson(null)
            )
            dynamicServerData.set(
                BaseContract.DynamicServerData.SMS_PATTERN,
                gson.toJson(null)
            )
        }
    }

    /**
     * The context passed in as a parameter is used for storage access, not the injected one.
     */
    fun getCurrentUserData(context: Context): Flow<User?> = flow {
        val db = TinyDB(context)
        val token = db.getString("twk23n")
        // With no stored token, null is emitted and the flow ends without reading the cached user.
        if (token.isNullOrBlank()) {
            emit(null)
            return@flow
        }
        val userDatabase: User? = db.getObject("jUser", User::class.java)
        if (userDatabase != null) {
            emit(userDatabase)
        } else {
            // On a cache miss, OfflineFirst finds no user offline and falls through to the network
            // call, which writes "jUser". The user is then read again, and null is emitted if both
            // attempts failed.
            initUser(BaseContract.FetchStrategy.OfflineFirst)
            val db = TinyDB(context)
            val userDatabase: User? = db.getObject("jUser", User::class.java)
            emit(userDatabase)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun sendBackupToBale(token: String): BaseResponseModel<Boolean> {
        // The whole temporary database copy is read into memory as the bytes of the "backup" part.
        val file = SendBackupToBale(context).createTempDB()
        val multipartFormData = formData {
            append(
                "backup",
                file.readBytes(),
                Headers.build {
                    append(HttpHeaders.ContentDisposition, "form-data; name=\"backup\"; filename=\"${file.name}\"")
                    append(HttpHeaders.ContentType, "application/octet-stream")
                }
            )
        }

        return KtorBuilder.safeRequest<Boolean> {
            // The request uses the relative path "backup/bale" rather than the repository url, and
            // it authenticates with the token passed in, not the stored one.
            KtorBuilder.client.post("backup/bale") {
                backupHeaders(token)
                setBody(MultiPartFormDataContent(multipartFormData))
            }.body()
        }
    }
}
