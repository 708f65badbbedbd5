package ir.pelrotro.wave.compose.screen.personal

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import ir.pelrotro.wave.App
import ir.pelrotro.wave.AreaTest
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.StartChain
import ir.pelrotro.wave.StartRunner
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPLoanPageVM
import ir.pelrotro.wave.compose.util.calendarToString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Bank loans and their installments, and loans between people with what is given back on them,
 * each job opened with the Route extra (as Home, the quick-add sheet and the shortcuts open it) on
 * rows entered through the screens. Customers go in through the DAO, and the picked one reaches
 * the loan page as the picker's answer does.
 * StartRunner lets the app's database go after each test without closing it (StartChain.afterTest).
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class LoansAreaTest : AreaTest() {
    private val today = calendarToString()

    override fun until(done: () -> Boolean) {
        if (!StartChain.advance(15_000) { settle(); done() }) {
            val roots = compose.onAllNodes(isRoot())
            roots.fetchSemanticsNodes().indices.forEach { println(roots[it].printToString(Int.MAX_VALUE)) }
            StartChain.capture(screen!!.get(), "fail-" + Throwable().stackTrace[1].methodName + Throwable().stackTrace[2].lineNumber)
            throw AssertionError("timed out")
        }
        settle()
    }

    private fun click(text: String) = reach(compose.onNodeWithText(text, useUnmergedTree = true)).performClick().also { settle() }

    /** Scrolls [node] into view, clear of the floating buttons over the form's bottom. */
    private fun reach(node: SemanticsNodeInteraction) = node.apply {
        runCatching { performScrollTo() }
        val n = fetchSemanticsNode()
        val scroller = generateSequence(n.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }
        if (scroller != null && n.boundsInRoot.bottom > scroller.boundsInRoot.bottom - 300) {
            compose.runOnUiThread { scroller.config[SemanticsActions.ScrollBy].action!!(0f, 300f) }
            settle()
        }
    }

    /** An icon button whose label is its description (Home's buttons, the quick-add items). */
    private fun clickIcon(label: String) =
        compose.onNode(hasContentDescription(label) and !hasText(label)).performClick().also { settle() }
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).apply { performTextClearance(); performTextInput(text) }
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private val unlabeled = SemanticsMatcher("unlabeled button") {
        it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button &&
            SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
    }

    private fun tap(node: SemanticsNode) = compose.onNode(SemanticsMatcher("node") { it.id == node.id }).performClick().also { settle() }

    /** The page's save button: the lowest button without a label outside the scrolling form ([pick] among them). */
    private fun save(pick: (List<SemanticsNode>) -> SemanticsNode = { it.maxBy { n -> n.boundsInRoot.bottom } }) =
        tap(pick(compose.onAllNodes(unlabeled and !hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes()))

    private fun cardId(name: String) = rows("SELECT id FROM tb_creditcard WHERE name = '$name'").single()[0]!!
    private fun catId(name: String) = rows("SELECT category_id FROM tb_cat WHERE category_name = '$name'").single()[0]!!
    private fun loanId(type: String) = rows("SELECT loan_id FROM tb_loan WHERE loan_type = '$type'").single()[0]!!
    private fun pLoanId(value: String) = rows("SELECT ploan_id FROM tb_personal_loan WHERE ploan_value = '$value'").single()[0]!!
    private fun installments(loan: String) =
        rows("SELECT installment_number, Installment_maturityDate, Installment_amount, Installment_paystatus, Installment_payedCard_id, " +
            "Installment_calculateAstrans FROM tb_installment WHERE installment_loadID = $loan ORDER BY installment_number")

    private fun balance(card: String) = runBlocking {
        val cards = CardRepository(app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
            AnyTransactionRepository(db.anyTransactionDao()), db.budgetDao(), db.reciveDbDAO())
        cards.cardBalance(cards.getCardById(cardId(card).toLong()), Setting(app).chequesCalculateType).first()
    }

    // ---- data entered through the screens ----

    private fun addCard(name: String, charge: String) {
        open("AddCard")
        type("نام حساب (مثلا تنخواه شرکت)", name)
        type("موجودی اولیه", charge)
        compose.onNode(hasContentDescription("ذخیره")).performClick()
        until { rows("SELECT name FROM tb_creditcard").any { it[0] == name } }
    }

    /** A category for costs and income both, so every loan form's picker lists it. */
    private fun addCategory(name: String) {
        open("AddTransCategory")
        compose.onNode(hasSetTextAction()).performTextInput(name)
        click(app.getString(R.string.both))
        compose.onNode(hasContentDescription("ذخیره")).performClick()
        until { rows("SELECT category_name FROM tb_cat").any { it[0] == name } }
    }

    /** Picks [card] in the form's account field, which starts on the first account. */
    private fun pickCard(card: String) {
        val field = SemanticsMatcher("account field") { it.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text == "کیف پول" }
        until { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        reach(compose.onNode(field)).performClick()
        settle()
        compose.onNode(hasText(card) and hasAnyAncestor(isPopup())).performClick()
        settle()
    }

    /** Picks [name] on the category page the form's category button opens. */
    private fun pickCategory(name: String) {
        click("بدون دسته")
        until { compose.onAllNodes(hasText(name), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        click(name)
        until { shown("بدون دسته").not() }
    }

    /**
     * A bank loan from [bank] paid back in [count] installments of [each]: with [received] the
     * amount received counts on [card] under [category]; [weekly] instead of the monthly plan.
     */
    private fun addLoan(type: String, bank: String, each: String, count: String, received: String? = null,
                        card: String? = null, category: String? = null, weekly: Boolean = false) {
        open("AddLoan")
        type("نوع وام", type)
        type("بانک", bank)
        if (received != null) {
            click(app.getString(R.string.calculate_as_receipt))
            type("مبلغ دریافتی وام", received)
            card?.let { pickCard(it) }
            category?.let { pickCategory(it) }
        }
        type("مبلغ هر قسط", each)
        type("تعداد اقساط", count)
        if (weekly) click("هفتگی")
        save()
        // the installments are the save's last write: the next screen would cancel a save still running
        until { rows("SELECT loan_type FROM tb_loan").any { it[0] == type } && installments(loanId(type)).size == count.toInt() }
    }

    /** A customer; no mounted screen adds one yet, so through the DAO. */
    private fun customer(name: String) = runBlocking { db.customerDao().insertCustomer(Customer(name = name, showName = name)) }

    /**
     * A loan of [amount] between the user and [customer], lent or [borrowed]; with [card] it counts
     * on that account. The customer reaches the page as the picker (CustomerSelector)
     * hands it back: through the page's own view model, as PersonSelector's callback does.
     */
    private fun addPLoan(customer: Long, amount: String, borrowed: Boolean = false, card: String? = null) {
        open("AddPLoan")
        if (borrowed) click("قرض گرفتم")
        pageVM<AddPLoanPageVM>().setLenderCustomer(customer.toInt())
        until { !shown("انتخاب شخص") }
        type("مبلغ", amount)
        if (card != null) {
            click(app.getString(R.string.calculate_as) + " " + app.getString(if (borrowed) R.string.received_amount else R.string.paid_amount))
            pickCard(card)
        }
        click("ذخیره")
        until { rows("SELECT ploan_value FROM tb_personal_loan").any { it[0] == amount } }
    }

    /** The view model of the page in front, kept in its back stack entry's store. */
    private inline fun <reified T : ViewModel> pageVM(): T {
        val host = (screen!!.get() as ComponentActivity).viewModelStore
        val nav = host.keys().mapNotNull { host[it] }.single { it.javaClass.simpleName == "NavControllerViewModel" }
        @Suppress("UNCHECKED_CAST")
        val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<String, ViewModelStore>
        return stores.values.flatMap { s -> s.keys().mapNotNull { s[it] } }.filterIsInstance<T>().single()
    }

    /** An amount given back on the person loan [pLoan], from its page's "register" tile. */
    private fun addRepayment(pLoan: String, amount: String) {
        open("AllPInstallment/$pLoan")
        until { shown("ثبت مبلغ برگشتی") }
        click("ثبت مبلغ برگشتی")
        until { shown("تاریخ پرداخت") }
        type("مبلغ", amount)
        save()
        until { rows("SELECT PInstallment_amount FROM tb_ploan_installment WHERE PInstallment_ploanID = $pLoan").any { it[0] == amount } }
    }

    // ---- bank loans ----

    @Test
    fun loanIsAddedOnAnAccountAndCategoryThenEdited() {
        addCard("ملی", "1000")
        addCategory("وام")
        addLoan("مسکن", "ملت", "100", "3", received = "1000", card = "ملی", category = "وام")
        assertEquals(listOf(listOf("مسکن", "ملت", "0", cardId("ملی"), catId("وام"), "1000", today)),
            rows("SELECT loan_type, loan_lender, loan_lender_type, loan_card_id, loan_cat_id, loan_recive_amount, loan_reciveDate FROM tb_loan"))
        assertEquals(2000L, balance("ملی")) // the amount received counts on the account

        open("EditLoan/${loanId("مسکن")}")
        until { shown("مسکن") }
        type("نوع وام", "مسکن ملی")
        save()
        until { rows("SELECT loan_type FROM tb_loan").single()[0] == "مسکن ملی" }
        assertEquals(3, installments(loanId("مسکن ملی")).size) // editing keeps the plan
    }

    @Test
    fun monthlyAndWeeklyPlansHaveTheirCountAmountsAndDates() { // the loan's plan
        addLoan("مسکن", "ملت", "250", "3")
        val dates = installments(loanId("مسکن")).map { it[1]!! }
        assertEquals(listOf("1", "2", "3"), installments(loanId("مسکن")).map { it[0] })
        assertTrue(installments(loanId("مسکن")).all { it[2] == "250" && it[3] == "0" })
        assertEquals(today, dates[0])
        // month by month: each the length of a Jalali month after the one before
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        dates.zipWithNext { a, b -> (day.parse(b)!!.time - day.parse(a)!!.time) / 86_400_000 }.forEach { assertTrue("$it days", it in 29..31) }

        addLoan("خودرو", "ملی", "90", "2", weekly = true)
        val week = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 7) }
        assertEquals(listOf(today, calendarToString(week)), installments(loanId("خودرو")).map { it[1] })
    }

    @Test
    fun loansAreListedAndFilteredByAccountAndLender() {
        addCard("ملی", "0")
        addLoan("مسکن", "ملت", "100", "3", received = "300", card = "ملی")
        addLoan("خودرو", "سپه", "50", "2")
        open("AllLoan/null/null")
        until { shown("مسکن") && shown("خودرو") }
        open("AllLoan/null/${cardId("ملی")}")
        until { shown("مسکن") }
        assertTrue(!shown("خودرو"))
        // a loan's lender chip narrows the list to that lender
        open("AllLoan/null/null")
        until { shown("خودرو") }
        click("خودرو")
        click("سپه")
        until { !shown("مسکن") }
        assertTrue(shown("خودرو"))
    }

    @Test
    fun installmentsAreListedWithWhatIsLeft() {
        addLoan("مسکن", "ملت", "100", "3")
        open("AllInstallment/${loanId("مسکن")}")
        until { shown("مانده حساب : 300") }
        assertTrue(shown("کل اقساط : 300"))
        assertEquals(3, compose.onAllNodes(hasText("سررسید :", substring = true)).fetchSemanticsNodes().size)
    }

    @Test
    fun paidInstallmentCountedAsExpenseLeavesTheAccountAndTheRest() {
        addCard("ملی", "1000")
        addCategory("اقساط")
        addLoan("مسکن", "ملت", "100", "3")
        val first = rows("SELECT Installment_id FROM tb_installment WHERE installment_number = 1").single()[0]
        open("EditInstallment/$first")
        until { shown("100") }
        click("پرداخت شده")
        click(app.getString(R.string.calculate_as_expense))
        pickCard("ملی")
        pickCategory("اقساط")
        click(app.getString(R.string.save)) // the form's save button says save
        until { installments(loanId("مسکن"))[0][3] == "1" }
        assertEquals(listOf("1", today, "100", "1", cardId("ملی"), "1"), installments(loanId("مسکن"))[0])
        assertEquals(900L, balance("ملی"))
        open("AllInstallment/${loanId("مسکن")}")
        until { shown("مانده حساب : 200") }
    }

    @Test
    fun payingAllMovesTheLoanToDone() {
        addLoan("مسکن", "ملت", "100", "3")
        open("PayAllInstallment/${loanId("مسکن")}")
        until { shown("پرداخت از قسط 1") }
        save()
        until { installments(loanId("مسکن")).all { it[3] == "1" } }
        assertTrue(installments(loanId("مسکن")).all { it[5] == "0" }) // not counted: nothing chosen
        open("AllInstallment/${loanId("مسکن")}")
        until { shown("مانده حساب : 0") }
        open("AllLoan/null/null")
        until { shown("وامی پیدا نشد.") } // the running tab is empty
        click("انجام شد")
        until { shown("مسکن") }
    }

    // ---- person-to-person loans ----

    @Test
    fun personLoansAreAddedLentAndBorrowedThenEdited() {
        addCard("ملی", "1000")
        val ali = customer("علی")
        addPLoan(ali, "300", card = "ملی")
        addPLoan(ali, "500", borrowed = true)
        assertEquals(listOf(listOf("1", "1", "$ali", "money", "300", "0", cardId("ملی"), "1"), listOf("0", "1", "$ali", "money", "500", "0", "-1", "0")),
            rows("SELECT ploan_give_loan, ploan_from_type, ploan_from, ploan_type, ploan_value, ploan_return_state, ploan_payedCard_id, " +
                "ploan_calculateAstrans FROM tb_personal_loan ORDER BY ploan_id"))
        assertEquals(700L, balance("ملی")) // lent money leaves the account

        open("EditPLoan/${pLoanId("500")}")
        until { shown("500") }
        type("مبلغ", "550")
        click("ذخیره")
        until { rows("SELECT ploan_value FROM tb_personal_loan").any { it[0] == "550" } }
    }

    @Test
    fun personLoansAreListedByCustomerAndDirection() {
        val ali = customer("علی")
        val sara = customer("سارا")
        addPLoan(ali, "300")
        addPLoan(sara, "500", borrowed = true)
        open("AllPLoan/null")
        until { shown("علی") && shown("سارا") }
        open("AllPLoan/$ali")
        until { !shown("سارا") }
        assertTrue(shown("علی"))
        open("AllPLoan/null")
        until { shown("سارا") }
        click("قرض گرفتم")
        until { !shown("علی") }
        assertTrue(shown("سارا"))
    }

    @Test
    fun repaymentsAreListedWithWhatIsLeft() {
        val ali = customer("علی")
        addPLoan(ali, "1000")
        val id = pLoanId("1000")
        addRepayment(id, "400")
        open("AllPInstallment/$id")
        until { shown("مانده حساب : 600") }
        val repayment = rows("SELECT PInstallment_id FROM tb_ploan_installment").single()[0]
        open("EditPInstallment/$repayment")
        until { shown("400") }
        type("مبلغ", "1000")
        save { it.last() } // the bottom bar's save, after its delete
        until { rows("SELECT ploan_return_state FROM tb_personal_loan").single()[0] == "1" } // all given back
        open("AllPInstallment/$id")
        until { shown("1,000") }
        assertTrue(!shown("ثبت مبلغ برگشتی"))
    }

    @Test
    fun aLongRepaymentGridScrollsBackToItsTop() {
        addPLoan(customer("علی"), "100000")
        val id = pLoanId("100000")
        runBlocking { repeat(30) { db.personalLoanDao().insertPInstallment(PersonalInstallment(ploanID = id.toLong(), payDate = today, amount = "10")) } }
        open("AllPInstallment/$id")
        until { shown("10") }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(30)
        settle()
        clickIcon("بازگشت به بالا")
        until { compose.onAllNodes(hasContentDescription("بازگشت به بالا")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun repaymentLargerThanTheDebtReturnsTheLoanAndShowsTheExcess() {
        addPLoan(customer("علی"), "1000", borrowed = true)
        val id = pLoanId("1000")
        addRepayment(id, "1200")
        until { rows("SELECT ploan_return_state FROM tb_personal_loan").single()[0] == "1" }
        open("AllPInstallment/$id")
        until { shown("مانده حساب : -200") }
    }

    // ---- bank SMS, quick-add and Home ----

    @Test
    fun bankSmsPaysAnInstallmentAndARepayment() { // the bank SMS's installment cards
        addLoan("مسکن", "ملت", "100", "3")
        addPLoan(customer("علی"), "500")
        /** An SMS of [price] from the bank, opened from the SMS list with its item's "register" button. */
        fun sms(price: String) {
            runBlocking {
                BankSmsRepository(app, db.bankSmsDbDAO())
                    .addBankSms(BankSms(date = today, time = "10:00", transType = "-", price = price, bankName = "ملی", msgTimestamp = price.toLong()))
            }
            shadowOf(app).grantPermissions(Manifest.permission.READ_SMS) // as the user gave it: no request over the list
            open("BankSmsScreen")
            until { shown("ثبت") }
            click("ثبت")
            until { shown("بازپرداخت قرض") }
        }
        sms("120")
        click(app.getString(R.string.loan_installment))
        until { shown("قسط 1 :") }
        compose.onAllNodes(hasText("قسط 1 :", substring = true))[0].performClick() // the installment, then its menu's item
        settle()
        compose.onNode(hasText("قسط 1 :", substring = true) and hasAnyAncestor(isPopup())).performClick()
        until { shown(app.getString(R.string.calculate_as_expense)) }
        click(app.getString(R.string.save)) // the form's save button says save
        until { installments(loanId("مسکن"))[0][3] == "1" }
        assertEquals(listOf("1", today, "120", "1", cardId("کیف پول"), "1"), installments(loanId("مسکن"))[0]) // the first account

        // another loan picked in the card's menu: its first unpaid installment is the one shown, and paid
        addLoan("خودرو", "ملی", "90", "2") // listed first
        sms("90")
        click(app.getString(R.string.loan_installment))
        until { shown("- 90") }
        click("خودرو")
        compose.onNode(hasText("مسکن") and hasAnyAncestor(isPopup())).performClick()
        settle()
        val secondOfTheHouse = SemanticsMatcher("مسکن's second installment") { n ->
            n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text.startsWith("قسط 2 :") && it.text.endsWith("- 100") }
        }
        assertTrue(compose.onAllNodes(secondOfTheHouse and !hasAnyAncestor(isPopup())).fetchSemanticsNodes().isNotEmpty())
        compose.onAllNodes(secondOfTheHouse and hasAnyAncestor(isPopup()))[0].performClick()
        until { shown(app.getString(R.string.calculate_as_expense)) }
        click(app.getString(R.string.save))
        until { installments(loanId("مسکن"))[1][3] == "1" }
        assertEquals("0", installments(loanId("خودرو"))[0][3])

        sms("200")
        click("بازپرداخت قرض")
        until { shown("علی") }
        click("علی")
        until { shown("تاریخ پرداخت") && shown("200") }
        save()
        until { rows("SELECT PInstallment_amount FROM tb_ploan_installment").isNotEmpty() }
        assertEquals(listOf(listOf("200", cardId("کیف پول"), "1")),
            rows("SELECT PInstallment_amount, PInstallment_payedCard_id, PInstallment_calculateAstrans FROM tb_ploan_installment"))
        until { rows("SELECT id FROM tb_banksms WHERE msg_delete_at IS NULL").isEmpty() } // each SMS is used up
    }

    @Test
    fun quickAddAndHomeOpenTheLoanPages() { // quick-add items, Home's loans buttons
        open("AddTransSheet")
        clickIcon(app.getString(R.string.loan_registration))
        until { shown("تعداد اقساط") }
        open("AddTransSheet")
        clickIcon(app.getString(R.string.debt_registration))
        until { shown("قرض دادم") }
        Setting(app).apply { showWizard("showWizardPrsnlPage"); showWizard("showWizardShortcutsPage") }
        open("Home")
        val personal = app.getString(R.string.personal_affairs)
        clickIcon(personal)
        clickIcon(app.getString(R.string.loan_and_installments))
        until { shown("وامی پیدا نشد.") }
        open("Home")
        clickIcon(personal)
        clickIcon(app.getString(R.string.p_loans))
        until { shown("قرض گرفتم") }
    }

    // ---- required amounts ----

    @Test
    fun formsRefuseAnEmptyAmount() {
        open("AddLoan")
        type("نوع وام", "مسکن")
        type("بانک", "ملت")
        type("تعداد اقساط", "3")
        save()
        until { shown("مبلغ قسط را وارد کنید.") }
        open("AddPLoan")
        click("ذخیره")
        until { shown("مبلغ یا کالای قرض، ") }
        addPLoan(customer("علی"), "1000")
        open("AllPInstallment/${pLoanId("1000")}")
        until { shown("ثبت مبلغ برگشتی") }
        click("ثبت مبلغ برگشتی")
        until { shown("تاریخ پرداخت") }
        save()
        assertEquals("مبلغ را مشخص کنید.", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), rows("SELECT loan_id FROM tb_loan") + rows("SELECT PInstallment_id FROM tb_ploan_installment"))
    }
}
