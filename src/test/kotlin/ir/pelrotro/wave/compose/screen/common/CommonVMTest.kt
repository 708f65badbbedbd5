/*
 * Builds the common view models (notes, calendar, main screen, upgrade and login) by hand with the
 * repositories the Hilt graph would give them, all over AppModule's shared Room database. Tests
 * that need the network point URLS at a local BackendStub through a system property before
 * KtorBuilder is initialised. Every view model works asynchronously, so each action is followed by
 * await, which idles the main looper until the expected state shows. close() stops the stub,
 * removes the URL property and resets AppModule's cached database, so the next test starts from an
 * empty store and the default server address.
 */
package ir.pelrotro.wave.compose.screen.common

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.URLS
import ir.pelrotro.wave.compose.api.builder.KtorBuilder
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.common.Tag
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.repository.BankNumberRepository
import ir.pelrotro.wave.compose.repository.InitRepository
import ir.pelrotro.wave.compose.repository.PurchaseRepository
import ir.pelrotro.wave.compose.repository.UserRepository
import ir.pelrotro.wave.compose.repository.UtilRepository
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.EventRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.NoteRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.roomRepository.ProductUnitRepository
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM
import ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM
import ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM
import ir.pelrotro.wave.compose.screen.common.noteScreen.NotePageVM
import ir.pelrotro.wave.compose.util.calendarToString
import ir.pelrotro.wave.pay_util.Purchase
import ir.pelrotro.wave.stubserver.BackendStub
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The common view models, built as the Hilt graph builds them, over AppModule's database. */
@RunWith(RobolectricTestRunner::class)
class CommonVMTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db: RoomDatabase = AppModule.provideAppDatabase(context)
    /**
     * These repositories are built once per test instance and share the database field above, so
     * they see the same rows as the DAOs used directly.
     */
    private val notes = NoteRepository(context, db.noteDao())
    private val customers = CustomerRepository(context, db.customerDao())
    /**
     * The stub is made in every test but only started by startServer(); close() stops it either
     * way.
     */
    private val stub = BackendStub()

    @After
    fun close() {
        stub.stop()
        System.clearProperty(URLS.PROPERTY)
        db.close()
        // Nulls AppModule's private database field by reflection after closing, so the closed
        // database is not left held there for the next test.
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /** Waits (running the main looper) until [done] holds. */
    private fun await(done: () -> Boolean) {
        // Up to 200 rounds of 25 ms, about five seconds. Each round runs the main looper's pending
        // work before checking.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        // One last check after the loop, so a condition reached during the final sleep still
        // passes.
        assertTrue("condition not reached", done())
    }

    private fun startServer() {
        // The stub's base address is published through the URLS property first. URLS.apply then
        // reads it, and only after that is the Ktor client built, so the client uses the stub.
        System.setProperty(URLS.PROPERTY, stub.start())
        URLS.apply(Setting(context))
        KtorBuilder.init(context)
    }

    private fun invoices() = InvoiceRepository(context, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO())
    private fun anyTrans() = AnyTransactionRepository(db.anyTransactionDao())
    private fun cards() = CardRepository(context, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(),
        db.loanDao(), anyTrans(), db.budgetDao(), db.reciveDbDAO())
    /**
     * Each call wraps a fresh BankSmsRepository over the same DAO.
     */
    private fun initRepo() = InitRepository(context, BankSmsRepository(context, db.bankSmsDbDAO()))

    @Test
    fun savedNoteIsListedAndFiltered() = runBlocking {
        val ali = customers.addCustomer(Customer(name = "علی", showName = "علی"))
        notes.addTag(Tag(name = "خرید"))
        // The single tag just added is read back so its generated id is known.
        val tag = notes.getTags().first().single()
        val add = AddNoteVM(notes, customers)
        add.updateSelectedCustomer(ali)
        // Choosing the customer is asynchronous; the tag is only set after the customer shows in
        // the state.
        await { add.uiState.value.slctdCustomer != null }
        add.updateSelectedTags(tag)
        // saved as the form's save button builds it
        val s = add.uiState.value
        // The returned job is awaited so the note and its tag links are stored before the page
        // reads them.
        add.addNote(NoteWithCustomerAndTags(s.slctdCustomer, s.slctdTags,
            Note(title = "تماس", description = "پیگیری", showdate = s.showDate, adddate = s.addDate, customer_id = s.slctdCustomer?.id))).let { job -> await { job.isCompleted } }
        // isdone = 1 puts this note in the done list; the first note has no such flag and lands in
        // the running list.
        notes.addNote(Note(title = "پرداخت قبض", isdone = 1, showdate = s.showDate))

        val page = NotePageVM(notes, customers)
        page.search()
        // One running note (with its tag) and one done note are expected from the two saved above.
        await { page.uiState.value.runNoteList.size == 1 && page.uiState.value.doneNoteList.size == 1 }
        assertEquals(listOf("خرید"), page.uiState.value.runNoteList.single().tags.map { it.name })

        page.setCustomerById(ali)
        await { page.uiState.value.selectedCustomer != null }
        // With the customer set, only that customer's running note matches, and the done note,
        // which has no customer, drops out.
        page.search()
        await { page.uiState.value.doneNoteList.isEmpty() }
        assertEquals("تماس", page.uiState.value.runNoteList.single().note.title)

        page.updateSelectedCustomer(null)
        // Clearing the customer and searching a word that only the done note's title contains
        // leaves the running list empty and one done note.
        page.updateSearchState("قبض")
        page.search()
        await { page.uiState.value.runNoteList.isEmpty() && page.uiState.value.doneNoteList.size == 1 }
    }

    @Test
    fun calendarMarksTheDaysAndListsTheSelectedDay() = runBlocking {
        // The note, the transaction and the birthday below all use the stored form of this day, so
        // all three should mark the selected cell.
        val day = PersianDate(1404, 5, 10)            // 2025-08-01, stored as 2025-07-01
        val card = cards().addCard(ir.pelrotro.wave.compose.model.common.Card(name = "ملی"))
        val cat = db.catDao().insertCat(ir.pelrotro.wave.compose.model.common.Category(name = "خوراک", forCosts = 1))
        db.personalTransactionDao().insertTrans(PersonalTransaction(cardId = card.toInt(), catId = cat.toInt(), price = "5000",
            trans_type = "-", date = "2025-07-01", time = "10:00"))
        notes.addNote(Note(title = "جلسه", showdate = "2025-07-01"))
        customers.addCustomer(Customer(name = "رضا", showName = "رضا", birthDate = "1990-07-01"))

        val vm = CalendarScreenVM(anyTrans(), notes, customers, invoices())
        vm.selectPersianDate(day, context)
        // Persian month 5 has 31 days. The two events are the note and the customer's birthday,
        // which match on month and day, not year.
        await { vm.uiState.value.showMonthDays.size == 31 && vm.uiState.value.slctdEvents.size == 2 }
        val state = vm.uiState.value
        assertEquals("2025-07-01", state.slctdGDate)
        val cell = state.showMonthDays.single { it.isSelected }
        assertEquals(10, cell.num)
        assertTrue(cell.hasTrans && cell.hasNote && cell.hasBirthday && !cell.hasInvoice)
        // The next day has no data, so its cell carries no marks.
        assertFalse(state.showMonthDays.single { it.num == 11 }.hasTrans)
        assertEquals(1, state.transactionsList.size)
        // Notes come first, then birthdays, whose title is built from the customer's name.
        assertEquals(listOf("جلسه", "تولد رضا"), state.slctdEvents.map { it.title })
    }

    @Test
    fun mainScreenStartsUpWithDefaultsAndTheServersConfig() = runBlocking {
        startServer()
        // A note dated today, so the main screen's today events pick it up.
        notes.addNote(Note(title = "یادآوری امروز", showdate = calendarToString()))
        val user = UserRepository(context, invoices(), customers, PersonalLoanRepository(context, db.personalLoanDao()),
            ProductRepository(context, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO()))
        val vm = MainScreenVM(context, user, UtilRepository(context), EventRepository(db.eventDao()),
            ProductUnitRepository(db.productUnitDAO()), CatRepository(db.catDao()), cards(),
            BankNumberRepository(context, BankSmsRepository(context, db.bankSmsDbDAO())), initRepo())
        vm.setInit()
        vm.suggestions()
        // versionInfo comes from the stub's response and todayEvents from the database; both must
        // arrive before the checks.
        await { vm.uiState.value.versionInfo != null && vm.uiState.value.todayEvents.isNotEmpty() }
        val state = vm.uiState.value
        assertEquals(4, state.onlineTools!!.menus.size)
        assertFalse(state.isShowVersionDialog)                  // this build is the server's latest
        assertEquals("یادآوری امروز", state.todayEvents.single().title)
        // setInit seeds the defaults on first start: one wallet card, the categories and the
        // product units.
        assertEquals(1, db.cardDao().getCards().first().size)      // the wallet
        assertTrue(db.catDao().getAllCats().first().size > 1)     // defaults beside "no category"
        assertTrue(db.productUnitDAO().countAllUnits() > 0)
        // a guest holds no plan
        vm.setDayLeftVip(context)
        assertEquals(0L, vm.uiState.value.dayLeft)
    }

    @Test
    fun upgradeAnswersUnpaidAndThePlanStaysExpired() = runBlocking {
        startServer()
        // UserRepository needs these repositories even here, where only login is used.
        val login = NativeLoginViewModel(UserRepository(context, invoices(), customers,
            PersonalLoanRepository(context, db.personalLoanDao()),
            ProductRepository(context, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())))
        login.login(context)
        // The first login runs with empty fields and is rejected with an error, not sent to the
        // server.
        assertTrue(login.uiState.value.error != null)                   // blank form
        login.updateUsername("09120000000")
        login.updatePassword("pw")
        login.login(context)
        await { login.uiState.value.loggedIn }
        // A successful login stores a non-blank token in TinyDB, which the purchase calls below
        // need.
        assertTrue(TinyDB(context).getString(TinyDB.TOKEN).isNotBlank())

        val vm = UpgradeScreenVM(context, PurchaseRepository(context), initRepo())
        // setPlans returns a job; joining it makes the plan list from the stub ready before it is
        // read.
        vm.setPlans().join()
        assertEquals(3, vm.plans.value.size)
        assertEquals(1_080_000L, vm.priceDiscount(vm.plans.value.single { it.sku == "wave_3m" }))
        assertEquals(3_400_000L, vm.priceDiscount(vm.plans.value.single { it.sku == "wave_12m" }))

        // The purchase is sent with a token the stub does not mark as paid. The view model then
        // reports purchase_not_confirmed, adds no plan and leaves the account expired.
        vm.purchaseMyket(Purchase("inapp", """{"productId":"wave_1m","purchaseToken":"tok","orderId":"o1"}""", "sig"), "500000").join()
        assertEquals(R.string.purchase_not_confirmed, vm.errorStringId.intValue)
        assertFalse(stub.purchases("09120000000").single().paid)
        assertTrue(vm.cpPlans.value.isEmpty())
        assertTrue(Extra.isExpire(context))
    }
}
