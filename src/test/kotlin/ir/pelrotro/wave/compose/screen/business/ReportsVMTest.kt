/*
 * Checks the rules of the report and invoice-list view models under Robolectric, without the UI.
 * Each view model is built by hand over the Room database that AppModule provides. Each test seeds
 * people, invoices and receipts through repositories, sets the view model's filter state, calls
 * search, polls a progress or completion flag with await, and then compares rows and sums. vm()
 * records every view model so that close() can cancel their scopes, close the database and reset
 * AppModule's database field. Two tests go through the invoice row sheet's onSubmit callback, and
 * one of them carries on through saveInvoice to the sales invoice list.
 */
package ir.pelrotro.wave.compose.screen.business

import android.content.Context
import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.roomRepository.ProductUnitRepository
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.BedBesType
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InoutRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.OtherReportRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportSum
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM
import ir.pelrotro.wave.compose.screen.business.reportScreens.OtherReportVM
import ir.pelrotro.wave.compose.screen.business.reportScreens.SearchOtherReportTypes
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Report and invoice-list rules of the business view models, built as the Hilt graph builds them. */
@RunWith(RobolectricTestRunner::class)
class ReportsVMTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit 4 makes a new instance for each test, so this field is filled again for every test.
     */
    private val db: RoomDatabase = AppModule.provideAppDatabase(context)
    /**
     * Every view model made through vm(), kept so close() can cancel its scope.
     */
    private val vms = mutableListOf<ViewModel>()

    /**
     * Each helper builds a new repository over the same db on every call.
     */
    private fun customerRepository() = CustomerRepository(context, db.customerDao())
    private fun invoiceRepository() = InvoiceRepository(context, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO())
    /**
     * CardRepository takes the card, personal, loan, budget and receive DAOs plus an
     * AnyTransactionRepository. Both A1ReportVM and A5ReportVM need one.
     */
    private fun cardRepository() = CardRepository(
        context, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
        AnyTransactionRepository(db.anyTransactionDao()), db.budgetDao(), db.reciveDbDAO(),
    )

    private fun <T : ViewModel> vm(v: T): T = v.also { vms += it }

    @After
    fun close() {
        // The scopes are cancelled before db.close(), so no search coroutine is still running when
        // the database is closed.
        vms.forEach { it.viewModelScope.cancel() }
        db.close()
        // Resets AppModule's private database field to null by reflection once the database is
        // closed.
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /**
     * Polls done() every 20 ms. It throws IllegalStateException("timed out") once 10,000 ms have
     * passed without it holding, because the view models publish their results asynchronously.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * The customer carries only a showName. addCustomer returns the new id as a Long.
     */
    private suspend fun person(name: String) = customerRepository().addCustomer(Customer().apply { showName = name })

    /** An invoice of one item (count × price) plus tax; type 1 sale, 2 purchase. */
    private suspend fun invoice(
        person: Long, type: Int, count: Double, price: String, tax: String = "0", code: String = "1",
        category: Long = 1, payable: String = "0", remaining: String = payable, priceSum: String = "", trash: Int = 0,
    ): Long = invoiceRepository().insertInvoiceV2(
        InvoiceWithPerson(
            InvoiceV2(isDraft = 0, invoiceType = type, personId = person, categoryId = category, code = code,
                totalPrice = payable, discount = "0", discountUnitTotal = "0", transport = "0", tax = tax,
                totalCount = "$count", payable = payable, payableRemaining = remaining,
                recordAt = "2026-01-10 10:00:00", createdAt = "", updatedAt = ""),
            null, null, emptyList(),
            listOf(InvoiceItem(invoiceId = 0, productName = "p", price = price, priceSum = priceSum, coefficient = count,
                count = "$count", discount = "0", discountSum = "0", unitName = "", stockApply = 1, isTrash = trash,
                unitPriceWDiscount = price)),
        ),
    )

    /**
     * mandah is the running balance. The 100 paid out before the period opens at 100. The sale
     * adds 2 × 300 + 50 tax = 650, giving 750. The 250 receipt brings it to 500. So sumBed is 100
     * + 650 = 750, sumBes is 250, and left is 500.
     */
    @Test
    fun accountStatementOpensWithTheEarlierBalanceAndRunsIt() = runBlocking {
        val ali = person("Ali")
        // payable stays at its default "0", so the 650 on the statement comes from the items and
        // the tax, not from payable.
        val invoiceId = invoice(ali, type = 1, count = 2.0, price = "300", tax = "50")
        val receives = ReceiveRepository(context, db.reciveDbDAO(), invoiceRepository())
        fun cash(invoice: Long, isReceive: Int, date: String, price: String) = Receive(type = 1,
            invoiceId = invoice.toInt(), status = 0, isRecive = isReceive, chequeNumber = "", date = date, time = "",
            checkDate = "", checkTime = "", price = price, cardId = 0, catId = 0, createBy = "$ali")
        // isReceive = 0 is money paid to the customer. Its date falls before fromDate, so it lands
        // in the perBalance row as a debit.
        receives.addReceive(cash(-1, isReceive = 0, "2025-12-20", "100"), null)  // paid to Ali before the period
        receives.addReceive(cash(invoiceId, isReceive = 1, "2026-01-12", "250"), null)
        val vm = vm(A1ReportVM(customerRepository(), cardRepository()))
        // setCustomer takes Int ids, so the Long id is narrowed with toInt().
        vm.setCustomer(listOf(ali.toInt()))
        vm.fromDate.value = "2026-01-01"

        vm.search(context)
        await { !vm.isProgress.value }

        // the payment and the sale (items and tax) are debit, the receipt credit
        assertEquals(
            listOf("perBalance" to 100L, "factor" to 750L, "rec" to 500L),
            vm.itemsList.map { it.rowType to it.mandah },
        )
        assertEquals(A1ReportSum(left = 500, sumBes = 250, sumBed = 750), vm.sumAll.value)
    }

    /**
     * A positive frst_cash of 400 is counted as credit: sumBes is 400 and left is −400. This is
     * the opposite sign from the ReportsAreaTest customer, whose "-1000" shows as a debit of
     * 1,000.
     */
    @Test
    fun aCreditorsOpeningBalanceIsSummedAsCreditFromTheFirstSearch() = runBlocking {
        val sara = customerRepository().addCustomer(Customer().apply { showName = "Sara"; frst_cash = "400" })
        val vm = vm(A1ReportVM(customerRepository(), cardRepository()))
        vm.setCustomer(listOf(sara.toInt()))
        vm.search(context)
        await { !vm.isProgress.value }
        assertEquals(A1ReportSum(left = -400, sumBes = 400, sumBed = 0), vm.sumAll.value)
    }

    @Test
    fun accountStatementListsAnUnclearedChequeWithoutCountingItWhenOnlyPassedChequesCount() = runBlocking {
        // Turns the checks-calculate setting off, under which the cheque below is listed but not
        // counted.
        Setting(context).setChecksCalculateType(false)
        val ali = person("Ali")
        invoice(ali, type = 1, count = 1.0, price = "600")
        // A type 2 receipt with a cheque number and a later checkDate, with status 0.
        ReceiveRepository(context, db.reciveDbDAO(), invoiceRepository()).addReceive(Receive(type = 2, invoiceId = -1,
            status = 0, isRecive = 1, chequeNumber = "7", date = "2026-01-12", time = "", checkDate = "2026-02-01",
            checkTime = "", price = "400", cardId = 0, catId = 0, createBy = "$ali"), null)
        val vm = vm(A1ReportVM(customerRepository(), cardRepository()))
        vm.setCustomer(listOf(ali.toInt()))

        vm.search(context)
        await { !vm.isProgress.value }

        // The rec row keeps the balance at 600, and sumBes stays 0, so the 400 cheque is not
        // subtracted.
        assertEquals(listOf("perBalance" to 0L, "factor" to 600L, "rec" to 600L), vm.itemsList.map { it.rowType to it.mandah })
        assertEquals(A1ReportSum(left = 600, sumBes = 0, sumBed = 600), vm.sumAll.value)
    }

    /**
     * A owes 600 through a sale, and B is owed 300 through a purchase. C has no invoices.
     */
    @Test
    fun debtorCreditorReportKeepsTheChosenSideAndSumsIt() = runBlocking {
        val debtor = person("A")
        val creditor = person("B")
        person("C")
        invoice(debtor, type = 1, count = 1.0, price = "600")
        invoice(creditor, type = 2, count = 1.0, price = "300", code = "2")
        val vm = vm(A5ReportVM(customerRepository(), cardRepository()))

        vm.orderBy.value = "price"
        vm.search(Setting.CHEQUES_ALL)
        // fetchDateBedBes reaching 100 is this view model's done signal, used here instead of
        // isProgress.
        await { vm.fetchDateBedBes.intValue == 100 }
        // both sides, largest balance first; C, with no balance, is left out
        assertEquals(listOf("A" to 600L, "B" to -300L), vm.resultList.map { it.showName to it.sumAll })
        // sumAll nets both sides: 600 + (−300) = 300.
        assertEquals(300.0, vm.sumAll.doubleValue, 0.0)

        // With only debtors chosen, the list keeps A, and the sum becomes 600.
        vm.selectedBedBesType.value = BedBesType.BEDEHKAR
        vm.search(Setting.CHEQUES_ALL)
        await { vm.fetchDateBedBes.intValue == 100 }
        assertEquals(listOf("A"), vm.resultList.map { it.showName })
        assertEquals(600.0, vm.sumAll.doubleValue, 0.0)
    }

    @Test
    fun eachOtherReportListsItsPersons() = runBlocking {
        val a = person("A")
        val b = person("B")
        person("C")
        invoice(a, type = 1, count = 2.0, price = "300", priceSum = "600")  // unpaid sale
        invoice(b, type = 1, count = 1.0, price = "100", priceSum = "100", code = "2", category = 3)
        invoice(b, type = 1, count = 3.0, price = "100", code = "3", category = 3, trash = 1)  // 3 returned
        val vm = vm(OtherReportVM(InoutRepository(db.inoutDbDAO()), OtherReportRepository(db.otherReportDAO())))
        // Sets the report type, searches, waits, and maps each row to showName, count, amount and
        // price as a Double, so the nulls show which fields each report fills.
        fun run(type: SearchOtherReportTypes): List<Any?> {
            vm.selectedSearchType.value = type
            vm.search()
            await { !vm.isProgress.value }
            return vm.resultList.map { listOf(it.showName, it.count, it.amount, it.price?.toDouble()) }
        }
        // Only C has no invoice at all.
        assertEquals(listOf(listOf("C", null, null, null)), run(SearchOtherReportTypes.NotFactor))
        assertEquals(listOf("A", "B"), run(SearchOtherReportTypes.BuyProduct).map { (it as List<*>)[0] })
        assertEquals(listOf("C"), run(SearchOtherReportTypes.NotBuyProduct).map { (it as List<*>)[0] })
        // A's single sale has a payableRemaining of "0", yet it still counts as one unpaid
        // invoice.
        assertEquals(listOf(listOf("A", 1L, null, null)), run(SearchOtherReportTypes.NotPayfactor))
        // B's trashed row of 3 shows as one return invoice with an amount of 3.
        assertEquals(listOf(listOf("B", 1L, 3L, null)), run(SearchOtherReportTypes.MaxCountReturn))
        assertEquals(listOf(listOf("B", 1L, 3L, null)), run(SearchOtherReportTypes.MaxAmountReturn))
        // A's 600 and B's 100 match the priceSum of invoices 1 and 2. B's trashed invoice has an
        // empty priceSum.
        assertEquals(listOf(listOf("A", null, null, 600.0), listOf("B", null, null, 100.0)), run(SearchOtherReportTypes.MaxBuy))
    }

    /**
     * Of the three invoices, only code 1 is listed under the BEDEHKAR status: a 1000 sale with 600
     * still owed. The totals are 1000 invoiced, 1000 − 600 = 400 received, and 600 owed.
     */
    @Test
    fun invoiceSearchListsTheChosenStatusAndTotalsIt() = runBlocking {
        val p = person("A")
        invoice(p, type = 1, count = 1.0, price = "1000", code = "1", category = 1, payable = "1000", remaining = "600")
        invoice(p, type = 1, count = 1.0, price = "500", code = "2", category = 3, payable = "500", remaining = "0")
        invoice(p, type = 2, count = 1.0, price = "700", code = "3", category = 1, payable = "700")
        val vm = vm(InvoiceReportVM(customerRepository(), invoiceRepository()))

        vm.factorStatusList.add(Invoice.BEDEHKAR)
        vm.search()
        await { !vm.isProgress.value }

        assertEquals(listOf("1"), vm.resultList.map { it.invoiceV2.code })
        assertEquals(listOf(1000L, 400L, 600L), listOf(vm.sumTotalInvoice.value, vm.sumReceiveRes.value, vm.sumBedehakr.value))
    }

    @Test
    fun aReturnedRowWithItsWholePriceOffIsWorthNothing() = runBlocking {
        val products = ProductRepository(context, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())
        val sheet = vm(AddInvoiceRowSheetVM(ProductUnitRepository(db.productUnitDAO()), products))
        // false means a free-text product, named by nonSelectedPrd.
        sheet.slctFromDefinedPrds.value = false
        sheet.nonSelectedPrd.value = "p"
        sheet.isReturend.value = true
        sheet.unitPrice.value = "500"
        sheet.discount.value = "500"
        sheet.amount.value = TextFieldValue("2")
        var item: InvoiceItemWithProduct? = null
        // item is asserted right after onSubmit returns, so the callback must have run by then.
        sheet.onSubmit(true, Setting(context), emptyList(), submitType = AddInvoiceRowSheetVM.SubmitType.SubmitAndClose) { _, _, i -> item = i }
        // A returned row with a unit price of 500 and a discount of 500 is worth 500 − 500 = 0 a
        // unit, and 2 × 0 = 0 in total.
        assertEquals(listOf(0.0, 0.0), listOf(item!!.unitPriceWDiscount, item!!.priceSum).map { it.toDouble() })
    }

    @Test
    fun savedSaleIsListedAsDebtor() = runBlocking {
        val ali = person("Ali")
        val app = context as Application
        val products = ProductRepository(context, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())
        val add = vm(AddInvoiceVM(customerRepository(), invoiceRepository(), products,
            ReceiveRepository(context, db.reciveDbDAO(), invoiceRepository()), app))
        // Starts a new sale with no customer and no basket. The customer is set on the next line.
        add.initInvoice(isSell = true, customerId = null, readFromBasket = false, isPreInvoice = 0, context = context)
        add.customer.value = customerRepository().getCustomerById(ali)
        await { add.invoiceNumber.value.isNotBlank() }  // the next free number, filled in the background
        val number = add.invoiceNumber.value
        // a free-text row of 2 × 500, built by the row sheet
        val sheet = vm(AddInvoiceRowSheetVM(ProductUnitRepository(db.productUnitDAO()), products))
        sheet.slctFromDefinedPrds.value = false
        sheet.nonSelectedPrd.value = "p"
        sheet.unitPrice.value = "500"
        sheet.amount.value = TextFieldValue("2")
        // The sheet's row and item are handed on to addInvoiceRow only when err is null.
        sheet.onSubmit(true, Setting(context), emptyList(), submitType = AddInvoiceRowSheetVM.SubmitType.SubmitAndClose) { err, row, item ->
            assertEquals(null, err)
            add.addInvoiceRow(row, item) {}
        }
        var saved = false
        // saved becomes true only when an invoice comes back and the save was not refused.
        add.saveInvoice(context) { inv, refused -> saved = inv != null && !refused }
        // Idling the main looper inside the poll runs any work posted to the main thread while
        // waiting.
        await { shadowOf(Looper.getMainLooper()).idle(); saved }

        val list = vm(AllInvoicesScreenVM(invoiceRepository(), products, customerRepository(), app))
        list.isSellInvocie.value = true
        list.search(loadMore = false, scrollToTop = true, context)
        await { shadowOf(Looper.getMainLooper()).idle(); list.resultInvoices.value.isNotEmpty() }
        // The saved invoice must be listed under its number with a payable of 2 × 500 = 1000.
        assertEquals(listOf(number to 1000.0), list.resultInvoices.value.map { it.invoice.code to it.invoice.payable.toDouble() })
    }
}
