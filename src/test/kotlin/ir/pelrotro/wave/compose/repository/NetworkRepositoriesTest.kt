/*
 * Runs the network repositories against a local stub backend. Before each test the stub starts,
 * its address goes into a system property that URLS reads through Setting, and the Ktor client is
 * initialised. After each test the stub stops and the property is cleared. Tests that need a user
 * first sign in through BaseRepository and store the token, then call one repository and check
 * both its answer and what the stub recorded. The backup and usage tests also open the Room
 * database through AppModule and clear its cached instance by reflection afterwards.
 */
package ir.pelrotro.wave.compose.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.URLS
import ir.pelrotro.wave.backup.SendBackupToBale
import ir.pelrotro.wave.compose.api.builder.KtorBuilder
import ir.pelrotro.wave.compose.api.builder.Resource
import ir.pelrotro.wave.compose.api.builder.RetrofitBuilder
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserRequest
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserResponse
import ir.pelrotro.wave.compose.api.model.PurchaseRequest
import ir.pelrotro.wave.compose.api.model.SmsExceptionRequest
import ir.pelrotro.wave.compose.api.model.SmsPanelRequest
import ir.pelrotro.wave.compose.api.service.BankNumberService
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract.WalletLoadingStatus
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.stubserver.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each backend repository against the replacement server (BackendStub), on loopback. */
@RunWith(RobolectricTestRunner::class)
class NetworkRepositoriesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for every test, so each test starts and stops its own stub.
     */
    private val stub = BackendStub()

    @Before
    fun start() {
        // The property is set before URLS.apply reads the settings, and the Ktor client is
        // initialised last.
        System.setProperty(URLS.PROPERTY, stub.start())
        URLS.apply(Setting(context))
        KtorBuilder.init(context)
    }

    @After
    fun stop() {
        // Clearing the property after the stop leaves no stale address for the next test's start.
        stub.stop()
        System.clearProperty(URLS.PROPERTY)
    }

    /** Signs in through BaseRepository.post and stores the token as the app does. */
    private fun signIn(user: String = "09120000000"): String = runBlocking {
        // post decodes the reply as LoginOnlineUserResponse. The !! fails the test at once if the
        // login carries no entity or no token.
        val login = BaseRepository(null, "").post<LoginOnlineUserResponse>("auth/login", LoginOnlineUserRequest(user, "pw"))
        login.entity!!.token!!.also { TinyDB(context).putString("twk23n", it) }
    }

    @Test
    fun purchaseIsRegisteredButAnsweredUnpaid() = runBlocking {
        signIn()
        // The stub stores the purchase for the signed-in user with paid false. The repository
        // passes back the stub's error status with code 402.
        val answer = PurchaseRepository(context).sendPurchase(PurchaseRequest(sku = "wave_1m", purchaseToken = "tok"))
        assertEquals("error", answer.status)
        assertEquals(402, answer.code)
        assertEquals(false, stub.purchases("09120000000").single().paid)
    }

    @Test
    fun panelSendsFilledPatternsAndRefusesWithoutCredit() = runBlocking {
        signIn()
        val body = mapOf("receivers" to listOf(
            SmsPanelRequest("09121111111", mapOf("%person_name%" to "علی", "%person_balance%" to "5,000")),
            SmsPanelRequest("09122222222", mapOf("%person_name%" to "رضا", "%person_balance%" to "0")),
        ))
        // Before any charge the user has no credit, so the panel send is refused with 402.
        val poor = SmsPanelRepository(context).sendPanel(1, body)
        assertEquals(402, poor.statusCode)

        // A charge of 4,000 covers this send of two messages at 1,500 each, that is 3,000. The
        // first stored text shows pattern 1 with the receiver's placeholders filled in.
        stub.charge("09120000000", 4_000)
        val sent = SmsPanelRepository(context).sendPanel(1, body)
        assertEquals("success", sent.status)
        assertEquals("علی عزیز، مانده حساب شما 5,000 ریال است.", stub.sentSms("09120000000")[0].text)
        // two SMS at 1,500 each leave 1,000: not enough for two more
        assertEquals(402, SmsPanelRepository(context).sendPanel(1, body).code)
    }

    @Test
    fun serverDownGivesTheConnectionError() = runBlocking {
        signIn()
        // With the stub stopped after sign-in, the call fails at the connection. The repository
        // answers with code 500, no entity, and the message KtorBuilder maps to IOException.
        stub.stop()
        val answer = PurchaseRepository(context).sendPurchase(PurchaseRequest(sku = "wave_1m", purchaseToken = "tok"))
        assertEquals(500, answer.code)
        assertNull(answer.entity)
        assertEquals(KtorBuilder.errorKtor["IOException"], answer.message)
    }

    @Test
    fun bankNumbersComeThroughRetrofit() = runBlocking {
        // This path goes through Retrofit, not Ktor. safeApiCall wraps the reply in Resource, and
        // the cast fails the test if the reply is not Success.
        val service = RetrofitBuilder.provideBankNumberService(RetrofitBuilder.getRetrofit())
        val result = RetrofitBuilder.safeApiCall { service.getBankNumbers() }
        val numbers = (result as Resource.Success).data!!.entity!!
        // The count must equal all bank numbers across every bank in BackendStub.BANKS.
        assertEquals(BackendStub.BANKS.sumOf { it.bankNumbers.size }, numbers.size)
        assertEquals("ملت", numbers.first { it.number == "98700717" }.bankName)
    }

    @Test
    fun versionAndUnreadSmsGoThroughUtilRepository() = runBlocking {
        val util = UtilRepository(context)
        // Version 338 gets force 0 and version 100 gets force 1. The exception report is refused
        // with 422, and the stub records no unparsed report.
        assertEquals(0, util.checkLastVersion(338).entity!!.force)
        assertEquals(1, util.checkLastVersion(100).entity!!.force)
        assertEquals(422, util.sendExceptionSms(SmsExceptionRequest("ملت", "98700717", "")).code)
        assertTrue(stub.unparsedReports().isEmpty())
    }

    @Test
    fun aBackupReachesBaleAndIsPaidFromTheWallet() = runBlocking {
        signIn()
        // After a charge of 25,000 the backup leaves a balance of 5,000, so the stub charged
        // 20,000 for it.
        stub.charge("09120000000", 25_000)
        val db = AppModule.provideAppDatabase(context)
        val steps = mutableListOf<SendBackupToBale.Result>()

        // sendBackup reports each step through the callback. The steps must be Sending then Done,
        // and the last step carries the wallet balance. The uploaded bytes must match the size of
        // the tb_app database file.
        SendBackupToBale(context).sendBackup(InitRepository(context, BankSmsRepository(context, db.bankSmsDbDAO()))) { steps += it }

        assertEquals(listOf(WalletLoadingStatus.Sending, WalletLoadingStatus.Done), steps.map { it.status })
        assertEquals(5_000L, steps.last().balance)
        assertEquals(context.getDatabasePath("tb_app").length(), stub.backups("09120000000").single().bytes.size.toLong())
        db.close()
        // AppModule caches the database in a private field. Setting that field to null by
        // reflection makes the next provider call open a new database.
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    @Test
    fun usageCountsTheRecordsOfTheDatabase() = runBlocking {
        signIn()
        Setting(context).setDbIntegrityOk(true)
        val db = AppModule.provideAppDatabase(context)
        val customers = CustomerRepository(context, db.customerDao())
        customers.addCustomer(Customer().apply { showName = "Ali" })
        val users = UserRepository(context, InvoiceRepository(context, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO()),
            customers, PersonalLoanRepository(context, db.personalLoanDao()), ProductRepository(context, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO()))
        var code: Int? = null

        // setUserInfo reports the server's status code through the callback. The stub keeps the
        // usage it received, and the one added customer shows as customerCount 1.
        users.setUserInfo(context) { code = it }

        assertEquals(200, code)
        assertEquals("1", stub.usage("09120000000")!!.customerCount)
        db.close()
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }
}
