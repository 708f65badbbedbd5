/*
 * Exercises the Room repositories on the database AppModule builds, checking the sums, balances,
 * links and cascades they compute. Each test instance opens the database and wires the card,
 * transaction and any-transaction repositories to its DAOs. Other repositories are built inside
 * the tests that need them. Small builders make transactions, cheques, cash receives, invoice
 * items and sales with fixed defaults. After every test the database is closed and the provider's
 * cached instance is cleared.
 */
package ir.pelrotro.wave.compose.roomRepository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.compose.api.model.Bank
import ir.pelrotro.wave.compose.api.model.BankSmsPattern
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.database.SumCategory
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.business.InOutProduct
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.EventType
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceType
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceWithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the repositories compute, on the database the app builds (AppModule's provider). */
@RunWith(RobolectricTestRunner::class)
class RoomRepositoriesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The database is opened as a field, so it is created with each test instance and closed in
     * close.
     */
    private val db: RoomDatabase = AppModule.provideAppDatabase(context)

    private val anyTrans = AnyTransactionRepository(db.anyTransactionDao())
    private val trans = PersonalTransactionRepository(context, db.personalTransactionDao())
    private val cards = CardRepository(
        context, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
        anyTrans, db.budgetDao(), db.reciveDbDAO(),
    )

    @After
    fun close() {
        db.close()
        // the provider keeps one instance for the process; each test starts on a new file
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /**
     * The card and category ids are narrowed to Int for the entity. The default date falls inside
     * the month the sum tests query.
     */
    private fun tx(card: Long, type: String, price: String, date: String = "2026-00-10", cat: Long = 0) =
        PersonalTransaction(cardId = card.toInt(), catId = cat.toInt(), price = price, trans_type = type, date = date, time = "10:00")

    /**
     * Status and direction are chosen per test, and invoiceId is -1. The default check date lies
     * in the month the sums query, and other builders copy this receive with type 1 for cash.
     */
    private fun cheque(card: Long, status: Int, price: String, date: String = "2026-00-20", isRecive: Int = 1) =
        Receive(type = 2, invoiceId = -1, status = status, isRecive = isRecive, chequeNumber = "1", date = "2026-00-01",
            time = "", checkDate = date, checkTime = "", price = price, cardId = card.toInt(), catId = 0)

    @Test
    fun sumsCountChequesAsTheSettingSays() = runBlocking {
        val card = cards.addCard(Card(name = "a", bankName = "x"))
        trans.addTrans(tx(card, "+", "1000"), null)
        trans.addTrans(tx(card, "-", "300"), null)
        db.reciveDbDAO().insertReceive(cheque(card, status = 0, price = "50"))   // pending
        db.reciveDbDAO().insertReceive(cheque(card, status = 2, price = "20"))   // cleared
        db.reciveDbDAO().insertReceive(cheque(card, status = 3, price = "7"))    // returned
        trans.addTrans(tx(card, "+", "999", date = "2026-01-01"), null)           // next month

        // All but returned: received 1,000 plus the pending 50 and the cleared 20 gives 1,070,
        // leaving out the returned 7 and next month's 999. With mode 8512 only the cleared 20 is
        // added, giving 1,020. Paid is 300 in both cases.
        val all = anyTrans.sumTransactions(card, "2026-00-01", "2026-00-31", AnyTransactionRepository.CHEQUES_ALL_BUT_RETURNED).first()
        val cleared = anyTrans.sumTransactions(card, "2026-00-01", "2026-00-31", 8512).first()

        assertEquals(SumCategory(rec = 1070, pay = 300), all)
        assertEquals(SumCategory(rec = 1020, pay = 300), cleared)
    }

    @Test
    fun removingACardMovesItsDocumentsAndTheBalanceFollows() = runBlocking {
        // After the move the new card's balance is its first charge of 10, plus 500, less 200,
        // less its own 5, which is 305. analyzeCard splits that into 500 in and 205 out. The old
        // card's first charge of 100 is not carried over.
        val old = cards.addCard(Card(name = "old", bankName = "x", firstCharge = "100"))
        val new = cards.addCard(Card(name = "new", bankName = "y", firstCharge = "10"))
        trans.addTrans(tx(old, "+", "500"), null)
        trans.addTrans(tx(old, "-", "200"), null)
        trans.addTrans(tx(new, "-", "5"), null)

        cards.removeCardAndMoveTrans(cards.getCardById(old), cards.getCardById(new))

        assertEquals(listOf("new"), cards.getAllCards().first().map { it.name })
        assertEquals(10L + 500 - 200 - 5, cards.cardBalance(cards.getCardById(new), 8512).first())
        assertEquals(mapOf("trans+" to 500.0, "trans-" to 205.0), cards.analyzeCard(new, 8512).first())
    }

    @Test
    fun deletingOneSideOfATransferDeletesTheOtherAndEditsFollowIt() = runBlocking {
        val a = cards.addCard(Card(name = "a", bankName = "x"))
        val b = cards.addCard(Card(name = "b", bankName = "y"))
        // The first side starts with an empty type. Once the second side exists, the first side is
        // updated with a TO: link to it, and the new price of 45 reaches the FROM: side. Deleting
        // the receiving side then removes both records.
        val from = tx(a, "", "40")
        val fromId = trans.addTrans(from, null)
        val toId = trans.addTrans(tx(b, "FROM:$fromId", "40"), null)
        trans.updateTrans(from.copy(id = fromId.toInt(), trans_type = "TO:$toId", price = "45"))

        assertEquals("45", trans.getTrans(toId)!!.pTrans.price)
        trans.deleteTrans(trans.getTrans(toId)!!.pTrans, context)

        assertNull(trans.getTrans(fromId))
        assertNull(trans.getTrans(toId))
    }

    @Test
    fun categoriesOfAKindKeepAParentWithAChildOfThatKind() = runBlocking {
        val cats = CatRepository(db.catDao())
        // The home category is for costs only, but its income child still puts it in the income
        // map with just that child. The cost child, repair, is left out.
        val home = cats.addCat(Category(name = "home", forCosts = 1))
        cats.addCat(Category(name = "rent in", forIncoms = 1, fatherCatId = home.toInt()))
        cats.addCat(Category(name = "repair", forCosts = 1, fatherCatId = home.toInt()))
        cats.addCat(Category(name = "salary", forIncoms = 1))

        val income = cats.getCategories(CatRepository.TYPE_INCOME).first()

        // "no category" (id 0) is of both kinds and comes first
        assertEquals(listOf(Category.defCat.name, "home", "salary"), income.keys.map { it.name })
        assertEquals(listOf("rent in"), income.getValue(income.keys.elementAt(1)).map { it.name })
    }

    @Test
    fun eventsAreWhatIsStillDueInTheRange() = runBlocking {
        // Only the pending cheque is due, because the cleared one is dropped. Of the installments,
        // the paid first one and the third, which falls after the range, are dropped. The expected
        // list follows date order: cheque, note, birthday, installment.
        db.reciveDbDAO().insertReceive(cheque(1, status = 0, price = "50", date = "2026-03-05"))
        db.reciveDbDAO().insertReceive(cheque(1, status = 2, price = "60", date = "2026-03-06"))  // cleared
        val loans = LoanRepository(context, db.loanDao())
        loans.addLoan(
            Loan(type = "car", reciveDate = "2026-00-01", lenderType = 0, lender = "bank"),
            listOf(
                Installment(number = 1, maturityDate = "2026-03-01", amount = "10", paystatus = 1),
                Installment(number = 2, maturityDate = "2026-03-10", amount = "10"),
                Installment(number = 3, maturityDate = "2026-04-10", amount = "10"),  // after the range
            )
        )
        db.noteDao().insertNote(Note(title = "call", showdate = "2026-03-07"))
        // The birth year lies far before the range, yet the event falls in the range year. Its
        // tdate takes the birthday's month and day in that year.
        db.customerDao().insertCustomer(Customer().apply { showName = "Sara"; birthDate = "1990-03-08" })

        val events = EventRepository(db.eventDao()).getEventsOnce("2026-03-01", "2026-03-31")

        assertEquals(
            listOf(EventType.CHK, EventType.NOTE, EventType.BIRTHDAY, EventType.INSTALLMENT).map { it.name },
            events.map { it.type }
        )
        assertEquals("2026-03-08", events[2].tdate)
    }

    @Test
    fun theEventListFollowsANewCheque() = runBlocking {
        // getEvents is a Flow, so take(2) waits for the first, empty list and then the list after
        // the insert, which holds one event. The delay lets collection start before the insert,
        // and the timeout fails the test instead of hanging.
        val events = EventRepository(db.eventDao()).getEvents("2026-03-01", "2026-03-31")
        val seen = async(Dispatchers.IO) { withTimeout(5_000) { events.take(2).toList() } }
        delay(500)
        db.reciveDbDAO().insertReceive(cheque(1, status = 0, price = "50", date = "2026-03-05"))
        assertEquals(listOf(0, 1), seen.await().map { it.size })
    }

    @Test
    fun payingAllInstallmentsPaysOnlyTheUnpaidOnes() = runBlocking {
        val loans = LoanRepository(context, db.loanDao())
        val id = loans.addLoan(
            Loan(type = "car", reciveDate = "2026-00-01", lenderType = 0, lender = "bank"),
            (1..3).map { Installment(number = it, maturityDate = "2026-0$it-01", amount = "300", paystatus = if (it == 1) 1 else 0) }
        )

        // Of three installments of 300, the first is already paid. So two are paid on the given
        // day, the count 2 is returned, nothing is left outstanding, and the loan moves to the
        // done list. The first installment keeps a null payDate.
        val paid = loans.payAllInstallments(loans.getLoan(id).first()!!, "2026-05-01", cardId = 4, catId = 0, calculateAsTrans = true)

        val loan = loans.getLoan(id).first()!!
        assertEquals(2, paid)
        assertEquals(0, loan.leftStlmnt)
        assertEquals(listOf(null, "2026-05-01", "2026-05-01"), loan.installments.sortedBy { it.number }.map { it.payDate })
        assertEquals(1, loans.getLoans(done = true).first().size)
    }

    @Test
    fun aMoneyLoanIsReturnedOnceItsRepaymentsReachItsValue() = runBlocking {
        val loans = PersonalLoanRepository(context, db.personalLoanDao())
        // The lent 500 counts as returned only once the repayments add up to its value. 200 leaves
        // it open, 200 plus 300 reaches 500 and sets returnState 1, and deleting either repayment
        // drops the sum below 500 and reopens it.
        val id = loans.addPLoan(PersonalLoan(giveLoan = 1, fromType = 0, from = "Ali", type = "money", value = "500", date = "2026-00-01", returnState = 0))
        loans.addPInstallment(PersonalInstallment(ploanID = id, payDate = "2026-01-01", amount = "200"))
        assertEquals(0, loans.getPLoan(id).first()!!.pLoan.returnState)

        loans.addPInstallment(PersonalInstallment(ploanID = id, payDate = "2026-02-01", amount = "300"))
        assertEquals(1, loans.getPLoan(id).first()!!.pLoan.returnState)

        loans.deletePInstallment(loans.getPLoanInstallments(id).first().first().pInstallment)
        assertEquals(0, loans.getPLoan(id).first()!!.pLoan.returnState)
    }

    @Test
    fun favouriteMovementsSumEntriesLessExits() = runBlocking {
        val product = 7L
        // In the range there is 10 in and 4 out, so the sum is 6. The later entry of 50 falls
        // outside the range.
        db.productDBDAO().addNewProduct(Product(id = product, name = "pen", vahed = "u", productCategoryId = 0, frstInventory = 0, lessInventory = 0, ptype = 0))
        val inout = InoutRepository(db.inoutDbDAO())
        inout.addInputOutput(InOutProduct(inputOutputPrdId = product, inputOutputAmount = "10", isInput = 1, inputOutputDate = "2026-00-02", inputOutputTime = "09:00"))
        inout.addInputOutput(InOutProduct(inputOutputPrdId = product, inputOutputAmount = "4", isInput = 0, inputOutputDate = "2026-00-03", inputOutputTime = "09:00"))
        inout.addInputOutput(InOutProduct(inputOutputPrdId = product, inputOutputAmount = "50", isInput = 1, inputOutputDate = "2026-02-01", inputOutputTime = "09:00"))

        val fav = inout.findLastFavInputOut("2026-00-01", "2026-00-31").first().single()

        assertEquals(6.0, fav.sum.toDouble(), 0.0)
        assertEquals("pen", fav.product.name)
    }

    @Test
    fun aNewUnitGoesLastAndANameIsAddedOnce() = runBlocking {
        val units = ProductUnitRepository(db.productUnitDAO())
        // The padded name is added and the plain name is then refused, so names are compared
        // trimmed. The new unit gets sort 37 at the end of the list.
        units.addDefaultUnitsIfEmpty()

        assertTrue(units.addNewUnit(" بشکه "))
        assertFalse(units.addNewUnit("بشکه"))
        assertEquals(37, units.findAllProductUnits().first().last().sort)
    }

    @Test
    fun serverPatternsMergeByIdAndSaveTheVersion() = runBlocking {
        val sms = BankSmsRepository(context, db.bankSmsDbDAO())
        // The second update carries only pattern 2. It replaces that pattern's regex by id and
        // keeps pattern 1, and the version given last, 4, is saved.
        sms.updateRegex(listOf(Bank(name = "melli", patterns = listOf(BankSmsPattern(1, "a", "deposit"), BankSmsPattern(2, "b", "withdraw")))), 3)
        sms.updateRegex(listOf(Bank(name = "melli", patterns = listOf(BankSmsPattern(2, "b2", "withdraw")))), 4)

        assertEquals(listOf("a", "b2"), sms.getRegexPatterns("melli").sortedBy { it.id }.map { it.regex })
        assertEquals(4L, sms.regexVersion)
    }

    @Test
    fun invoiceBalanceTextsShowTheBalanceBeforeAndAfterTheInvoice() = runBlocking {
        // The report's balance of 1,000 already includes the invoice. The previous balance is
        // 1,000 less this invoice's remaining 200, which is 800. The second text shows that
        // balance, this invoice's total of 300, and the overall 1,000.
        val invoice = InvoiceWithPerson(
            InvoiceV2(isDraft = 0, invoiceType = 1, personId = 1, categoryId = 0, code = "1", totalPrice = "300",
                discount = "0", discountUnitTotal = "0", transport = "0", tax = "0", totalCount = "1", payable = "300",
                payableRemaining = "200", createdAt = "", updatedAt = ""),
            null, null,
            listOf(cheque(1, status = 2, price = "100").copy(type = 1)),  // 100 received on it
            emptyList(),
        )
        val report = BedBesReport(null, null, 1, null, null, null, null, sumAll = 1000, null, null, null, null, null)
        var texts = "" to ""

        CalculateBedBesCollector(invoice, "ریال", isPreInvoice = 0, isSell = true) { a, b -> texts = a to b }.emit(listOf(report))

        // n applies Extra.seRaghmBandi to each expected number before it is put into the text.
        val n = { v: Long -> Extra.seRaghmBandi(v) }
        assertEquals("مانده حساب: ${n(1000)} ریال بدهکار", texts.first)
        assertEquals("مانده قبلی: ${n(800)} ریال بدهکار - مبلغ این فاکتور: ${n(300)} ریال - مانده کل: ${n(1000)} ریال بدهکار", texts.second)
    }

    private fun invoices() = InvoiceRepository(context, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO())

    private fun cash(price: String) = cheque(1, status = 0, price = price).copy(type = 1)

    /**
     * The count is given both as the coefficient and as the count text. priceSum is passed as 0.
     */
    private fun item(name: String, count: Double, price: String) = InvoiceItem(invoiceId = 0, productName = name, price = price,
        priceSum = "0", coefficient = count, count = "$count", discount = "0", discountSum = "0", unitName = "u", stockApply = 1,
        isTrash = 0, unitPriceWDiscount = price)

    // discount 20, transport 10 and tax 15 on every sale
    private fun sale(person: Long, items: List<InvoiceItem> = emptyList(), payable: String = "0") = InvoiceWithPerson(
        InvoiceV2(isDraft = 0, invoiceType = 1, personId = person, categoryId = 1, code = "1", totalPrice = "0", discount = "20",
            discountUnitTotal = "0", transport = "10", tax = "15", totalCount = "0", payable = payable, payableRemaining = payable,
            createdAt = "", updatedAt = "", recordAt = "2026-01-05 10:00"),
        null, null, emptyList(), items,
    )

    @Test
    fun anInvoiceTotalsItsLiveItemsLessDiscountPlusCostsLessWhatWasReceived() = runBlocking {
        val repo = invoices()
        // Items of 2 × 100 and 1 × 50 make 250. Less the discount of 20, plus transport 10 and tax
        // 15, that gives 255, and with the 100 received taken off it gives 155.
        val id = repo.insertInvoiceV2(sale(1, listOf(item("pen", 2.0, "100"), item("ink", 1.0, "50"))).copy(receive = listOf(cash("100"))))
        val total = { rcv: Boolean -> repo.sumInvoiceV2(invoiceType = InvoiceType.SALE, calculateReceives = rcv, fromDate = null, toDate = null) }
        assertEquals(255.0, total(false).first()["sum"])
        assertEquals(155.0, total(true).first()["sum"])

        // saved again without the ink: the dropped item leaves the total
        val saved = repo.getInvoiceWithPersonById(id)!!
        // Saving again keeps the same id. With only the first item the total is 200 − 20 + 10 + 15
        // = 205.
        assertEquals(id, repo.insertInvoiceV2(saved.copy(receive = emptyList(), invoiceItems = saved.invoiceItems.take(1))))
        assertEquals(205.0, total(false).first()["sum"])
    }

    @Test
    fun aPersonsTimelineTakesInTheWholeEndDay() = runBlocking {
        invoices().insertInvoiceV2(sale(1)) // recorded at 10:00
        // The same day is both start and end, yet the sale recorded that morning is still found.
        assertEquals(1, invoices().findAllCustomerInvoicesV2WithReceive(null, "2026-01-05", "2026-01-05").first().size)
    }

    @Test
    fun receivesOnAnInvoiceLowerItsRemainAndSumByKind() = runBlocking {
        val inv = invoices()
        // Payable 255 less cash 100 and the pending cheque of 40 leaves 115. The sums split into
        // cash 100 and cheques 40, and with mode 8512 the pending cheque drops out, leaving 100.
        val id = inv.insertInvoiceV2(sale(1, payable = "255")).toInt()
        val receives = ReceiveRepository(context, db.reciveDbDAO(), inv)
        receives.addReceive(cash("100").copy(invoiceId = id), null)
        receives.addReceive(cheque(1, status = 0, price = "40").copy(invoiceId = id), null)  // pending

        assertEquals("115", inv.getInvoiceV2ById(id.toLong())!!.payableRemaining)
        assertEquals(mapOf("sum" to "140", "naghd" to "100", "check" to "40"), receives.sumReceive(isReceive = 1).first())
        assertEquals("100", receives.sumReceive(isReceive = 1, calType = 8512).first()["sum"])  // cleared cheques only
    }

    @Test
    fun aCustomerBalanceIsSalesAndPaymentsLessPurchasesReceivesAndOpeningCash() = runBlocking {
        val customers = CustomerRepository(context, db.customerDao())
        val ali = customers.addCustomer(Customer().apply { showName = "Ali"; frst_cash = "30" })
        invoices().insertInvoiceV2(sale(ali, listOf(item("pen", 2.0, "100"))))  // 205
        db.reciveDbDAO().insertReceive(cash("100").copy(createBy = "$ali"))
        db.reciveDbDAO().insertReceive(cash("15").copy(isRecive = 0, createBy = "$ali"))

        // The sale is 2 × 100 − 20 + 10 + 15 = 205. Add the 15 paid to the customer, then subtract
        // the 100 received and the opening cash of 30, which gives 90.
        assertEquals(205L + 15 - 100 - 30, customers.findA5Report(8512, "$ali").single().sumAll)
    }

    @Test
    fun groupPricesChangeByPercentForTheChosenTypeAndRound() = runBlocking {
        val products = ProductRepository(context, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())
        products.addNewProduct(Product(id = 1, name = "pen", vahed = "u", productCategoryId = 0, frstInventory = 0, lessInventory = 0, ptype = 0))
        products.addNewProductPrice(ProductPrice(1, 1, "12345", "SELL", 1, "0"))
        products.addNewProductPrice(ProductPrice(2, 1, "1000", "BUY", 1, "0"))

        // 12345 raised by 10% is 13579.5, and with the rounding argument 2 it is stored as 13500.
        // The BUY price of 1000 is untouched.
        products.updateGroupPrices("+", "%", 10, AllProductsScreenVM.Companion.BuySaleType.SELL, 2, null)

        assertEquals(listOf("13500", "1000"), products.findProductPricesByProductId(1).sortedBy { it.priceID }.map { it.priceValue })
        // 800 × 1.15 is 919.99… in floating point; the whole 920 is kept
        products.addNewProductPrice(ProductPrice(3, 1, "800", "BUY", 2, "0"))
        // This raise applies to BUY prices only, with rounding argument 0, so 1000 becomes 1150
        // and 800 becomes 920.
        products.updateGroupPrices("+", "%", 15, AllProductsScreenVM.Companion.BuySaleType.BUY, 0, null)
        assertEquals(listOf("13500", "1150", "920"), products.findProductPricesByProductId(1).sortedBy { it.priceID }.map { it.priceValue })
    }

    @Test
    fun openAccountsCountEachCustomersDebtorAndCreditorInvoices() = runBlocking {
        val customers = CustomerRepository(context, db.customerDao())
        val ids = listOf("Ali", "Sara").map { n -> customers.addCustomer(Customer().apply { showName = n }).toInt() }
        // The first person has a BESTANKAR and a BEDEHKAR invoice, and the second has one
        // BEDEHKAR. The TASVIYESHODE invoice is not counted, so the counts are 2 and 1.
        listOf(ids[1] to Invoice.BEDEHKAR, ids[0] to Invoice.BESTANKAR, ids[0] to Invoice.BEDEHKAR, ids[1] to Invoice.TASVIYESHODE)
            .forEach { (c, status) ->
                invoices().insertInvoice(InvoiceWithRowsAndReceives(Invoice(customerId = c, date = "2026-01-01", payStatus = status), null, null, emptyList(), emptyList()))
            }

        val report = OtherReportRepository(db.otherReportDAO()).unpaidInvoiceCounts(null, null).first()

        assertEquals(listOf("Ali" to 2L, "Sara" to 1L), report.map { it.showName to it.count })
    }
}
