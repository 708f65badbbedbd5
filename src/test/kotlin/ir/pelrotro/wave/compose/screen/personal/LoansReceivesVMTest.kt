/*
 * Exercises the bank-loan, person-to-person loan and cheque view models against one database from
 * AppModule, building each view model by hand from repositories over that database's DAOs. The
 * view models do their work off the main thread and finish on it, so each step starts a call and
 * then uses await, which idles the main looper until the expected state shows up. Calls that
 * return a job are awaited until the job completes before the next step reads anything. Each test
 * reads what its earlier steps wrote, so the order of steps within a test matters. close closes
 * the database and clears AppModule's database field.
 */
package ir.pelrotro.wave.compose.screen.personal

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.LoanRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM
import ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM
import ir.pelrotro.wave.compose.screen.personal.loanScreen.AddLoanPageVM
import ir.pelrotro.wave.compose.screen.personal.loanScreen.EditInstallmentPageVM
import ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreenVM
import ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM
import ir.pelrotro.wave.compose.screen.personal.loanScreen.PayAllInstallmentPageVM
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPInstallmentPageVM
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPLoanPageVM
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPageVM
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM
import ir.pelrotro.wave.compose.util.calendarToString
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Loans, person-to-person loans and cheques, through their view models as the graph builds them. */
@RunWith(RobolectricTestRunner::class)
class LoansReceivesVMTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db: RoomDatabase = AppModule.provideAppDatabase(app)
    private val cards = CardRepository(
        app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
        AnyTransactionRepository(db.anyTransactionDao()), db.budgetDao(), db.reciveDbDAO(),
    )
    private val cats = CatRepository(db.catDao())
    private val customers = CustomerRepository(app, db.customerDao())
    private val sms = BankSmsRepository(app, db.bankSmsDbDAO())
    private val loans = LoanRepository(app, db.loanDao())
    private val pLoans = PersonalLoanRepository(app, db.personalLoanDao())
    private val invoices = InvoiceRepository(app, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO())
    /**
     * receives takes invoices, so invoices must be declared above it: properties initialise in
     * order, and a later declaration would still be null here.
     */
    private val receives = ReceiveRepository(app, db.reciveDbDAO(), invoices)

    @After
    fun close() {
        db.close()
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /** Runs the main looper until [done] holds (view models work on IO and finish on main). */
    private fun await(done: () -> Boolean) {
        // Tries 250 times with 20 ms pauses, about 5 seconds in all. Idling first runs the tasks
        // posted to main, so state set there is visible before done is checked.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    @Test
    fun loanInstallmentsAreListedAndPayingMovesTheRemainderAndTheMonth() = runBlocking {
        val today = calendarToString()
        val later = calendarToString(Calendar.getInstance().apply { add(Calendar.MONTH, 2) })
        val loan = Loan(type = "مسکن", reciveDate = today, lenderType = 0, lender = "ملت")
        // The plan is given out of order. i=0 gives number 3 due later, i=1 gives number 2 due
        // today, and i=2 gives number 1 due later, so only number 2 falls in this month.
        val plan = listOf(later, today, later).mapIndexed { i, d -> Installment(number = 3 - i, maturityDate = d, amount = "100") }
        AddLoanPageVM(loans, cards, customers, cats, sms).addLoan(loan, plan).let { job -> await { job.isCompleted } }

        val list = LoanScreenVM(loans, customers, cards)
        list.search()
        await { list.runLoanList.value.size == 1 }
        // Nothing is paid yet, so the remainder is 3 × 100 = 300.
        assertEquals("300", list.runLoanList.value.single().leftStlmntPrice)
        val loanId = list.runLoanList.value.single().loan.id!!

        val page = InstallmentScreenVM(loans).apply { setLoan(loanId) }
        await { page.uiState.value.installments.size == 3 }
        // The page lists installments by number whatever order they were saved in, so index 1 is
        // number 2, the one due today.
        assertEquals(listOf(1, 2, 3), page.uiState.value.installments.map { it.number })

        // the one due this month is paid; the month's summary and the remainder follow
        val edit = EditInstallmentPageVM(loans, cards, cats, sms)
        edit.setInstallment(page.uiState.value.installments[1].id!!)
        await { edit.uiState.value.editInstallment != null }
        edit.updatePayStatus(true)
        // Marking the installment paid fills in today as its pay date.
        assertEquals(today, edit.uiState.value.payDate)
        edit.updateInstallment(edit.uiState.value.editInstallment!!.installment.copy(paystatus = 1, payDate = today)).let { job -> await { job.isCompleted } }
        // The same list view model, loaded earlier, picks up the new remainder: 300 − 100 = 200.
        await { list.runLoanList.value.singleOrNull()?.leftStlmntPrice == "200" }
        list.loadGlobalSummary(BaseContract.CalendarType.Gregorian)
        // Paid and total amounts are both 100 because the other two installments fall two months
        // later.
        await { list.uiState.value.monthlySummary.paidAmount == 100L }
        assertEquals(100L, list.uiState.value.monthlySummary.totalAmount)

        val payAll = PayAllInstallmentPageVM(loans, cards, cats, sms).apply { setLoan(loanId) }
        await { payAll.uiState.value.loan != null }
        // With number 2 paid, the first unpaid installment is 1 and the last is 3.
        assertEquals(1 to 3, payAll.uiState.value.firstNotPayedInstallment to payAll.uiState.value.toInstallment)
        // Pays the two still unpaid installments, 1 and 3, one at a time, waiting for each job.
        payAll.uiState.value.loan!!.installments.filter { it.paystatus == 0 }
            .forEach { payAll.updateInstallment(it.copy(paystatus = 1)).let { job -> await { job.isCompleted } } }
        // With every installment paid, the loan leaves the running list and shows up in the done
        // list.
        await { list.doneLoanList.value.size == 1 && list.runLoanList.value.isEmpty() }
    }

    @Test
    fun personalLoanRemainderFollowsRepaymentsAndFilters() = runBlocking {
        // Starts at 0 so await waits until the save callback hands back the new loan's id.
        var id = 0L
        AddPLoanPageVM(pLoans, cards, customers, cats).addPLoan(
            PersonalLoan(giveLoan = 1, fromType = 0, from = "Ali", type = "money", value = "1000", date = "2026-00-01", returnState = 0)
        ) { id = it }
        await { id != 0L }

        // Loading is done once fromPLoan is set, and only then can a repayment be added against
        // the loan.
        val pay = AddPInstallmentPageVM(pLoans, cards, cats, sms).apply { setPInstallment(null, id) }
        await { pay.uiState.value.fromPLoan != null }
        pay.addPInstallment(PersonalInstallment(ploanID = id, payDate = "2026-00-05", amount = "400")).let { job -> await { job.isCompleted } }
        val page = PInstallmentsPageVM(pLoans).apply { setPLoanInstallments(id) }
        await { page.uiState.value.installments.size == 1 }
        // Remainder after the first repayment: 1000 − 400 = 600.
        assertEquals("600", page.uiState.value.editPLoan!!.getLeftPrice())

        val list = PersonalLoanScreenVM(pLoans, customers)
        // Restricts the search to loans not yet returned, and that filter stays on for the
        // searches below.
        list.updateSearchNotReturnState(true)
        list.search()
        await { list.uiState.value.pLoanList.size == 1 }
        // The loan was lent (giveLoan = 1), so the borrowed tab leaves the list empty.
        list.updateFilterTab(1) // borrowed only
        list.search()
        await { list.uiState.value.pLoanList.isEmpty() }
        // Switches back to tab 0, so the final search checks only the returned filter.
        list.updateFilterTab(0)

        // 400 + 600 = 1000 covers the whole loan, so the loan becomes returned.
        pay.addPInstallment(PersonalInstallment(ploanID = id, payDate = "2026-00-09", amount = "600")).let { job -> await { job.isCompleted } }
        await { page.uiState.value.returnedState }
        list.search()
        await { list.uiState.value.pLoanList.isEmpty() } // returned, so hidden from "not returned"
    }

    @Test
    fun chequeSearchFiltersByStatusAndSumsAndASpentChequeIsPaidOn() = runBlocking {
        val card = cards.addCard(Card(name = "a", bankName = "x")).toInt()
        val cat = cats.addCat(Category(name = "c")).toInt()
        // Every receipt shares the same card, category and cheque number. Only the type, status,
        // price and direction vary.
        fun rcv(type: Int, status: Int, price: String, isRecive: Int = 1) = Receive(
            type = type, invoiceId = -1, status = status, isRecive = isRecive, chequeNumber = "77", date = "2026-00-01",
            time = "10:00", checkDate = "2026-00-15", checkTime = "", price = price, cardId = card, catId = cat,
        )
        // Four rows: a type 1 income of 1000, a pending type 2 cheque of 500, a type 2 cheque of
        // 300 with status 2, and a type 1 row of 20 with isRecive 0.
        receives.addReceive(rcv(1, -1, "1000"), null)
        val pending = receives.addReceive(rcv(2, 0, "500"), null)
        receives.addReceive(rcv(2, 2, "300"), null)
        receives.addReceive(rcv(1, -1, "20", isRecive = 0), null)

        val vm = ReceivesScreenVM(app, cats, cards, customers, receives)
        vm.updateTypeAccount("income")
        // Income with status 2 matches the 1000 and 300 rows. The 500 cheque has status 0, and the
        // 20 row is not income.
        vm.updateSelectedChkStatuses(listOf(2)) // cleared cheques; cash stays
        vm.search()
        await { vm.uiState.value.receiveList.size == 2 }
        // The third figure is the total of the two rows: 1,000 + 300 = 1,300.
        assertEquals(listOf("1,000", "300", "1,300"), vm.uiState.value.sums)
        vm.updateTypePayment(BaseContract.RecevieType.CHECK.value)
        vm.updatePriceFrom("1,000")
        // Only cheques from 1,000 up are kept, and the one cleared cheque is 300, so nothing
        // matches.
        vm.search()
        await { vm.uiState.value.receiveList.isEmpty() }

        val spend = SpendChequePageVM(receives, cards, customers, cats, invoices)
        spend.setReceive(receives.getReceiveById(pending.toInt()), true)
        var saved: Boolean? = null
        spend.addReceive { saved = it } // to a customer, but none chosen
        // The refusal arrives before any waiting, since the assertion comes straight after the
        // call.
        assertEquals(false, saved)
        spend.updateTargetNone()
        spend.addReceive { saved = it }
        // With no target chosen, the save goes through, but asynchronously.
        await { saved == true }
        assertEquals(Receive.STATUS_KHARJ_SHODE, receives.getReceiveById(pending.toInt()).receive.status)
        // The spent cheque adds a type 2 row with isRecive 0 for 500. It is the only row of that
        // kind, because the 20 row is type 1.
        assertEquals("500", receives.getAllReceives(isReceive = 0, type = 2).first().single().receive.price)
    }
}
