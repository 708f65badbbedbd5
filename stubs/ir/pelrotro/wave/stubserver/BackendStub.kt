// Stand-in for the app's backend (not served here): a small HTTP server on the loopback address and a
// free port that answers every endpoint the app calls from in-memory state. Sign-in is a plain stand-in.
package ir.pelrotro.wave.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import ir.pelrotro.wave.BuildConfig
import ir.pelrotro.wave.compose.api.model.Ads
import ir.pelrotro.wave.compose.api.model.AppMenus
import ir.pelrotro.wave.compose.api.model.Bank
import ir.pelrotro.wave.compose.api.model.BankNumber
import ir.pelrotro.wave.compose.api.model.BankSmsPattern
import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import ir.pelrotro.wave.compose.api.model.CheckLastVersionResponse
import ir.pelrotro.wave.compose.api.model.InitResponse
import ir.pelrotro.wave.compose.api.model.InitUserResponse
import ir.pelrotro.wave.compose.api.model.LoginDataResponse
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserRequest
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserResponse
import ir.pelrotro.wave.compose.api.model.Menu
import ir.pelrotro.wave.compose.api.model.Plan
import ir.pelrotro.wave.compose.api.model.PlanPromotion
import ir.pelrotro.wave.compose.api.model.PlanResponse
import ir.pelrotro.wave.compose.api.model.PurchaseRequest
import ir.pelrotro.wave.compose.api.model.SmsConfig
import ir.pelrotro.wave.compose.api.model.SmsCost
import ir.pelrotro.wave.compose.api.model.SmsExceptionRequest
import ir.pelrotro.wave.compose.api.model.SmsPanelRequest
import ir.pelrotro.wave.compose.api.model.SmsPattern
import ir.pelrotro.wave.compose.api.model.StepsResponse
import ir.pelrotro.wave.compose.api.model.User
import ir.pelrotro.wave.compose.api.model.UserInfoRequest
import ir.pelrotro.wave.compose.api.model.UserInfoResponse
import ir.pelrotro.wave.compose.api.model.UserPlans
import ir.pelrotro.wave.compose.api.model.UserPromotion
import ir.pelrotro.wave.compose.api.model.VersionInfo
import ir.pelrotro.wave.compose.api.model.WizardConfigResponse
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.imageio.ImageIO

/**
 * The backend: [start] opens it and gives the base URL the app's clients take (the `wave.baseUrl`
 * setting). Every JSON answer is a BaseResponseModel whose `code` repeats the HTTP status.
 */
class BackendStub {

    /** An SMS the panel sent: the receiver and the filled-in text. */
    data class SentSms(val mobile: String, val text: String)

    /** A registered market purchase; nothing can confirm it here, so it stays unpaid. */
    data class PurchaseRecord(val request: PurchaseRequest, val paid: Boolean)

    /** A backup sent on to Bale. */
    data class Backup(val fileName: String?, val bytes: ByteArray)

    private class Account(val username: String, val password: String) {
        var token = ""
        val user = User(uName = username, uMobile1 = username, credit = 0)
        var usage: UserInfoRequest? = null
        val plans = mutableListOf<UserPlans>()
        val purchases = mutableListOf<PurchaseRecord>()
        val sent = mutableListOf<SentSms>()
        val backups = mutableListOf<Backup>()
        val steps = linkedSetOf<String>()
    }

    private class Reply(
        val code: Int, val body: String, val type: String = "application/json; charset=utf-8",
        val bytes: ByteArray = body.toByteArray(Charsets.UTF_8),
    )

    private val gson = Gson()
    private val accounts = linkedMapOf<String, Account>()
    private val unparsed = mutableListOf<SmsExceptionRequest>()
    private var server: HttpServer? = null

    /** The latest release the server offers: this build unless set (its link is the server's). */
    @Volatile
    var latest = VersionInfo(BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)

    /** Releases older than this must update (force 1). */
    @Volatile
    var minVersionCode = MIN_VERSION_CODE

    /** The base URL, e.g. http://127.0.0.1:PORT/api/v2/; set by [start]. */
    var baseUrl: String = ""
        private set

    /** Opens the server on the loopback address ([port] 0: a free one) and gives its base URL. */
    fun start(port: Int = 0): String {
        val loopback = InetAddress.getLoopbackAddress()
        val s = HttpServer.create(InetSocketAddress(loopback, port), 0)
        s.createContext(PREFIX) { ex -> try { answer(ex) } finally { ex.close() } }
        s.start()
        server = s
        baseUrl = "http://${loopback.hostAddress}:${s.address.port}$PREFIX"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Adds [amount] rial to a user's wallet, as the charge page would after a payment. */
    @Synchronized
    fun charge(username: String, amount: Long) {
        accounts[username]?.let { it.user.credit += amount }
    }

    @Synchronized
    fun sentSms(username: String): List<SentSms> = accounts[username]?.sent?.toList().orEmpty()

    @Synchronized
    fun backups(username: String): List<Backup> = accounts[username]?.backups?.toList().orEmpty()

    @Synchronized
    fun purchases(username: String): List<PurchaseRecord> = accounts[username]?.purchases?.toList().orEmpty()

    @Synchronized
    fun usage(username: String): UserInfoRequest? = accounts[username]?.usage

    /** The wizard steps a user has reported done, in order. */
    @Synchronized
    fun wizardSteps(username: String): List<String> = accounts[username]?.steps?.toList().orEmpty()

    @Synchronized
    fun unparsedReports(): List<SmsExceptionRequest> = unparsed.toList()

    private fun answer(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.path.removePrefix(PREFIX).trimEnd('/')
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val body = ex.requestBody.readBytes()
            synchronized(this) { route(ex, ex.requestMethod, path, query, body) }
        } catch (e: JsonParseException) {
            fail(400, "درخواست نامعتبر است")
        } catch (e: RuntimeException) {
            fail(500, "خطای سرور")
        }
        val bytes = reply.bytes
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun route(ex: HttpExchange, method: String, path: String, query: Map<String, String>, body: ByteArray): Reply {
        val account = ex.requestHeaders.getFirst("Authorization")?.let { t -> accounts.values.firstOrNull { it.token == t } }
        val text = String(body, Charsets.UTF_8)
        return when {
            method == "GET" && path == "init" -> init(query["regex_version"]?.toLongOrNull() ?: 0)
            method == "POST" && path == "auth/login" -> login(gson.fromJson(text, LoginOnlineUserRequest::class.java))
            method == "GET" && path == "version/last" -> lastVersion(query["version_code"]?.toIntOrNull() ?: 0)
            method == "GET" && path == "banks/numbers" -> ok(BANKS.flatMap { it.bankNumbers })
            method == "POST" && path == "sms/unparsed" -> reportUnparsed(gson.fromJson(text, SmsExceptionRequest::class.java))
            method == "GET" && path.startsWith("pages/") -> page(path.removePrefix("pages/"), query["token"])
            method == "GET" && path in BANNER_COLOURS -> banner(BANNER_COLOURS.getValue(path))
            // the old-style account call answers in its own form, is_success 2 for a lost session
            method == "GET" && path == "user" -> Reply(
                if (account == null) 401 else 200,
                gson.toJson(
                    if (account == null) LoginDataResponse(2, "وارد حساب کاربری خود بشوید", null)
                    else LoginDataResponse(1, "اطلاعات با موفقیت دریافت شد", account.user)
                )
            )
            // the older pages (URLS, PayWebPart.URLS) post the token in the body and read is_success
            method == "POST" && (path in OLDER_PATHS || path.startsWith("purchase/") && path != "purchase/myket") ->
                older(path, gson.fromJson(text, JsonObject::class.java))
            // everything below needs a signed-in user
            account == null -> fail(401, "وارد حساب کاربری خود بشوید")
            method == "GET" && path == "init/user" -> ok(userData(account))
            method == "POST" && path == "users/info" -> saveUsage(account, gson.fromJson(text, UserInfoRequest::class.java))
            method == "POST" && path == "purchase/myket" -> purchase(account, gson.fromJson(text, PurchaseRequest::class.java))
            method == "POST" && path == "wizard/event" -> wizardEvent(account, gson.fromJson<Map<String, String>?>(text, JsonMap)?.get("event_name"))
            method == "POST" && PANEL_SEND.matches(path) ->
                sendPanel(account, PANEL_SEND.find(path)!!.groupValues[1].toInt(), gson.fromJson<Map<String, List<SmsPanelRequest>>?>(text, PanelBody))
            method == "POST" && path == "backup/bale" -> backup(account, ex.requestHeaders.getFirst("Content-Type"), body)
            else -> fail(404, "آدرس پیدا نشد")
        }
    }

    private fun init(regexVersion: Long): Reply {
        val today = LocalDate.now()
        return ok(
            InitResponse(
                clarityEnable = false,
                bannerAds = listOf(
                    Ads(1, "طرح‌های ویژه", "${baseUrl}static/offer.png", "shortcut", "webview",
                        "${baseUrl}pages/offers", "${today.minusDays(1)}", "${today.plusDays(30)}"),
                    Ads(2, null, "${baseUrl}static/banner.png", "mainBanner", "browser",
                        "${baseUrl}pages/offers", "${today.minusDays(1)}", "${today.plusDays(30)}"),
                ),
                menus = listOf(
                    AppMenus("webview", "${baseUrl}pages/support", Menu("menus", "پشتیبانی", null)),
                    AppMenus("browser", "${baseUrl}pages/blog", Menu("menus", "آموزش‌ها", null)),
                    AppMenus("webview", "${baseUrl}pages/user-activities", Menu("user-activities", "فعالیت‌های من", null)),
                    AppMenus("webview", "${baseUrl}pages/profile-edit", Menu("profile-edit", "ویرایش پروفایل", null)),
                ),
                // only an app holding older patterns gets the banks again
                banks = if (regexVersion < REGEX_VERSION) BANKS else emptyList(),
                regexVersion = REGEX_VERSION,
                wizardConfig = WizardConfigResponse("OPEN", WIZARD_REWARD, WIZARD_UNIT),
            )
        )
    }

    /** A stand-in sign-in: a new username opens an account; each sign-in ends the earlier session. */
    private fun login(request: LoginOnlineUserRequest?): Reply {
        val username = request?.username?.trim().orEmpty()
        val password = request?.password.orEmpty()
        if (username.isEmpty() || password.isEmpty()) return fail(422, "نام کاربری و رمز عبور را وارد کنید")
        val account = accounts.getOrPut(username) { Account(username, password) }
        if (account.password != password) return fail(401, "نام کاربری یا رمز عبور اشتباه است")
        account.token = UUID.randomUUID().toString()
        return ok(LoginOnlineUserResponse(account.token, account.user), "با موفقیت وارد شدید")
    }

    private fun userData(account: Account): InitUserResponse {
        val today = LocalDate.now()
        val plans = PLANS.map {
            // the yearly plan's promotion runs three days from each fetch
            if (it.promotions == null) it
            else it.copy(promotions = it.promotions!!.copy(userPromotion = UserPromotion("${today.plusDays(3)}")))
        }
        val done = WIZARD_STEPS.all { it in account.steps }
        return InitUserResponse(
            registerLink = null,
            wizardConfig = WizardConfigResponse(if (done) "COMPLETE" else "OPEN", WIZARD_REWARD, WIZARD_UNIT),
            user = account.user,
            smsPattern = PATTERNS,
            userPlans = account.plans.filter { LocalDate.parse(it.expireAt) >= today },
            purchasablePlans = PlanResponse(plans, "با خرید اشتراک، محدودیت‌های نسخه رایگان برداشته می‌شود."),
            wizardSteps = ArrayList(account.steps.map { StepsResponse(it, true) }),
            smsConfig = SMS_CONFIG,
        )
    }

    /**
     * The older pages' calls, answered in their own form: is_success 1 with entity (or user), 2 for
     * a lost session; a purchase answers IsSuccess and msg, and stays unpaid as nothing confirms it.
     */
    private fun older(path: String, body: JsonObject?): Reply {
        val token = (body?.get("token") ?: body?.get("userToken"))?.takeIf { it.isJsonPrimitive }?.asString
        val account = accounts.values.firstOrNull { it.token.isNotEmpty() && it.token == token }
        if (path.startsWith("purchase/")) return Reply(200, gson.toJson(
            if (account == null) mapOf("IsSuccess" to 2, "msg" to "وارد حساب کاربری خود بشوید")
            else mapOf("IsSuccess" to 0, "msg" to "پرداخت این خرید تأیید نشد")
        ))
        fun answer(isSuccess: Int, message: String, vararg more: Pair<String, Any?>) =
            Reply(200, gson.toJson(mapOf("is_success" to isSuccess, "message" to message) + more))
        if (account == null) return answer(2, "وارد حساب کاربری خود بشوید")
        val today = LocalDate.now()
        return when (path) {
            "plans" -> answer(1, "اطلاعات با موفقیت دریافت شد", "entity" to PLANS.map(::olderPlan),
                "online_desc" to "با خرید اشتراک، محدودیت‌های نسخه رایگان برداشته می‌شود.")
            "user/plans" -> answer(1, "اطلاعات با موفقیت دریافت شد", "entity" to account.plans
                .filter { LocalDate.parse(it.expireAt) >= today }
                .map { held -> mapOf("plan" to olderPlan(PLANS.first { it.id == held.planId }), "startAt" to held.startAt, "expireAt" to held.expireAt) })
            "user" -> answer(1, "اطلاعات با موفقیت دریافت شد", "user" to account.user)
            // the server holds no discount codes
            else -> answer(0, "کد تخفیف معتبر نیست")
        }
    }

    /** A plan as the older pages read it (obj_Plan); its payment page is the server's. */
    private fun olderPlan(plan: Plan) = mapOf(
        "p_sku" to plan.sku, "p_name" to plan.name, "p_price" to plan.price, "p_description" to plan.description,
        "payment_url" to "${baseUrl}pages/pay?sku=${plan.sku}",
        "discount" to plan.discount?.let { mapOf("d_value" to it) },
        "promotions" to plan.promotions?.let { mapOf("description" to it.description, "type_id" to it.typeId, "type_value" to it.typeValue) },
    )

    private fun saveUsage(account: Account, request: UserInfoRequest?): Reply {
        if (request?.packageName.isNullOrBlank()) return fail(422, "اطلاعات دستگاه ناقص است")
        account.usage = request
        return ok(UserInfoResponse(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))))
    }

    /** Registers the purchase; with no market to confirm it, it is kept unpaid and no plan starts. */
    private fun purchase(account: Account, request: PurchaseRequest?): Reply {
        if (request == null || PLANS.none { it.sku == request.sku }) return fail(422, "طرح خریداری‌شده شناخته نشد")
        if (request.purchaseToken.isNullOrBlank()) return fail(422, "رسید خرید همراه درخواست نیست")
        account.purchases += PurchaseRecord(request, paid = false)
        return fail(402, "پرداخت این خرید تأیید نشد")
    }

    /** Records a wizard step; a step recorded before answers 409. */
    private fun wizardEvent(account: Account, event: String?): Reply {
        if (event.isNullOrBlank()) return fail(422, "نام مرحله ارسال نشده است")
        if (!account.steps.add(event)) return fail(409, "این مرحله قبلا ثبت شده است")
        return ok(null, "مرحله ثبت شد")
    }

    /** Fills the pattern for each receiver and sends it, paid from the wallet at the panel price each. */
    private fun sendPanel(account: Account, patternId: Int, body: Map<String, List<SmsPanelRequest>>?): Reply {
        val pattern = PATTERNS.firstOrNull { it.id == patternId } ?: return fail(404, "الگوی پیامک پیدا نشد")
        val receivers = body?.values?.flatten().orEmpty().filter { it.mobile.isNotBlank() }
        if (receivers.isEmpty()) return fail(422, "گیرنده‌ای انتخاب نشده است")
        val cost = SMS_CONFIG.smsCost!!.panel!! * receivers.size
        if (account.user.credit < cost) return fail(402, "موجودی کیف پول کافی نیست")
        account.user.credit -= cost
        for (r in receivers) {
            val text = r.params.entries.fold(pattern.message.orEmpty()) { t, (k, v) -> t.replace(k, v) }
            account.sent += SentSms(r.mobile, text)
        }
        return ok(null, "${receivers.size} پیامک ارسال شد")
    }

    /** Takes the "backup" file part, paid from the wallet at the backup price. */
    private fun backup(account: Account, contentType: String?, body: ByteArray): Reply {
        val part = multipartPart(contentType, body, "backup")
        if (part == null || part.second.isEmpty()) return fail(422, "فایل پشتیبان ارسال نشده است")
        val cost = SMS_CONFIG.smsCost!!.backup!!
        if (account.user.credit < cost) return fail(402, "موجودی کیف پول کافی نیست")
        account.user.credit -= cost
        account.backups += Backup(part.first, part.second)
        return ok(true, "فایل پشتیبان به بله ارسال شد")
    }

    private fun reportUnparsed(request: SmsExceptionRequest?): Reply {
        if (request?.sms.isNullOrBlank()) return fail(422, "متن پیامک خالی است")
        unparsed += request!!
        return ok(unparsed.size.toLong(), "گزارش ثبت شد")
    }

    private fun lastVersion(versionCode: Int): Reply = ok(
        CheckLastVersionResponse(
            force = if (versionCode < minVersionCode) 1 else 0,
            versionInfo = latest.copy(link = "${baseUrl}pages/download"),
        )
    )

    /** The web pages the app's menus open; the account pages need the token in the query. */
    private fun page(slug: String, token: String?): Reply {
        val account = token?.let { t -> accounts.values.firstOrNull { it.token == t } }
        val content = when (slug) {
            "user-activities", "profile-edit" ->
                if (account == null) return Reply(401, html("وارد حساب کاربری خود بشوید"), HTML)
                else "${account.user.uName} — ${account.user.uMobile1}<br>موجودی: ${account.user.credit} ریال"
            else -> slug
        }
        return Reply(200, html(content), HTML)
    }

    /** A banner's picture: a PNG of one solid colour. */
    private fun banner(colour: Int): Reply {
        val image = BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, 600, 200, IntArray(600 * 200) { colour }, 0, 600)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }
        return Reply(200, "", "image/png", png.toByteArray())
    }

    private fun html(content: String) =
        "<!doctype html><html dir=\"rtl\"><meta charset=\"utf-8\"><body>$content</body></html>"

    private fun ok(entity: Any?, message: String = "اطلاعات با موفقیت دریافت شد") =
        Reply(200, gson.toJson(BaseResponseModel(entity, message, "success", 200)))

    private fun fail(code: Int, message: String) =
        Reply(code, gson.toJson(BaseResponseModel<Any>(null, message, "error", code)))

    /** The file name and bytes of the multipart part called [name]. */
    private fun multipartPart(contentType: String?, body: ByteArray, name: String): Pair<String?, ByteArray>? {
        val boundary = contentType?.let { Regex("boundary=\"?([^\";]+)\"?").find(it) }?.groupValues?.get(1) ?: return null
        // ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged
        for (part in String(body, Charsets.ISO_8859_1).split("--$boundary")) {
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = part.substring(0, headerEnd)
            if (!headers.contains("name=\"$name\"")) continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            return fileName to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        return null
    }

    companion object {
        const val PREFIX = "/api/v2/"
        private const val HTML = "text/html; charset=utf-8"
        private val BANNER_COLOURS = mapOf("static/offer.png" to 0x7077E4, "static/banner.png" to 0xC379A9)
        private val OLDER_PATHS = setOf("plans", "user/plans", "user", "discount/validate")
        private val PANEL_SEND = Regex("smspanel/patterns/(\\d+)/send")
        private val JsonMap = object : TypeToken<Map<String, String>>() {}.type
        private val PanelBody = object : TypeToken<Map<String, List<SmsPanelRequest>>>() {}.type

        const val REGEX_VERSION = 3L
        const val MIN_VERSION_CODE = 300
        private const val WIZARD_REWARD = 30L
        private const val WIZARD_UNIT = "روز اشتراک"
        private val WIZARD_STEPS = listOf("register", "config_store", "first_product", "first_person", "first_invoice")

        val SMS_CONFIG = SmsConfig(SmsCost(panel = 1_500, backup = 20_000), "ریال")

        val PATTERNS = listOf(
            SmsPattern(1, "یادآوری مانده حساب", "%person_name% عزیز، مانده حساب شما %person_balance% ریال است."),
            SmsPattern(2, "صدور فاکتور", "%person_name% عزیز، فاکتور شماره %invoice_number% به مبلغ %invoice_amount% ریال صادر شد."),
        )

        val PLANS = listOf(
            Plan(1, "یک‌ماهه", "500000", null, "دسترسی کامل به همه بخش‌ها", null, 1, "wave_1m"),
            Plan(2, "سه‌ماهه", "1200000", 10, "۱۰٪ تخفیف", null, 2, "wave_3m"),
            Plan(3, "یک‌ساله", "4000000", null, "پیشنهاد ویژه", null, 3, "wave_12m",
                PlanPromotion(typeId = 1, typeValue = 15, description = "۱۵٪ تخفیف ویژه")),
        )

        private fun patterns(firstId: Long) = listOf(
            BankSmsPattern(firstId, "(?s).*?(?:واریز|\\+)\\D*(?<amount>[\\d,]+).*?مانده\\D*(?<balance>[\\d,]+).*", "deposit"),
            BankSmsPattern(firstId + 1, "(?s).*?(?:برداشت|-)\\D*(?<amount>[\\d,]+).*?مانده\\D*(?<balance>[\\d,]+).*", "withdraw"),
        )

        val BANKS = listOf(
            Bank("ملت", listOf(BankNumber("98700717", "ملت")), patterns(1)),
            Bank("ملی", listOf(BankNumber("9830002", "ملی"), BankNumber("98300021", "ملی")), patterns(3)),
            Bank("صادرات", listOf(BankNumber("9830003", "صادرات")), patterns(5)),
        )
    }
}

/** Runs the backend on its own and prints its base URL (for the app's `wave.baseUrl`). */
fun main() {
    println(BackendStub().start())
    Thread.currentThread().join()
}
