/*
 * Checks the Room database that AppModule's provider builds under Robolectric: its schema version
 * and table list, then the derived values that the DAOs and views return for budgets, transfers,
 * invoices, loans, cards, personal loans and notes. Each test seeds rows through one or more DAOs,
 * reads back through a query, view or relation, and compares against totals worked out by hand.
 * The database field is built once per test instance, and the @After step closes it and clears the
 * provider's cached instance so the next test gets a fresh database.
 */
package ir.pelrotro.wave.compose.database

import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceRow
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.common.RelationNoteTag
import ir.pelrotro.wave.compose.model.common.Tag
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The database as the app builds it (AppModule's provider), and the queries that jobs show. */
@RunWith(RobolectricTestRunner::class)
class RoomDatabaseTest {

    private val db: RoomDatabase = AppModule.provideAppDatabase(ApplicationProvider.getApplicationContext())

    @After
    fun close() {
        db.close()
        // the provider keeps one instance for the process; each test starts on a new file
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /**
     * Fixes the time and defaults the card to 1 so tests only state what they vary; category ids
     * come back from inserts as Long and are narrowed to the entity's Int field.
     */
    private fun trans(cat: Long, type: String, price: String, date: String, card: Int = 1) =
        PersonalTransaction(cardId = card, catId = cat.toInt(), price = price, trans_type = type, date = date, time = "10:00")

    @Test
    fun opensAtVersion85WithEveryTableAndView() {
        val sqlite = db.openHelper.readableDatabase
        // The version read from the open SQLite handle is the one Room opened with, so a schema
        // bump without updating this test fails here.
        assertEquals(85, sqlite.version)
        val names = mutableSetOf<String>()
        sqlite.query("SELECT name FROM sqlite_master WHERE type IN ('table', 'view')").use {
            while (it.moveToNext()) names += it.getString(0)
        }
        val expected = listOf(
            "tb_product", "tb_product_cat", "tb_prd_price", "tb_units", "tb_inout_prd", "tb_creditcard",
            "tb_customer", "tb_notes", "tb_note_tags", "tb_rl_note_tag", "tb_budget", "tb_revice",
            "tb_banksms", "tb_bank_sms_number", "tb_factor", "tb_factor_row", "invoices", "invoice_items",
            "tb_cat", "tb_loan", "tb_installment", "tb_personal_loan", "tb_ploan_installment",
            "tb_transaction", "view_all_trans", "view_invoice_with_remain",
        )
        // Uses containsAll rather than equality so extra tables in sqlite_master don't fail the
        // test; the message shows the set difference, meaning only the missing names.
        assertTrue("missing: ${expected - names}", names.containsAll(expected))
    }

    @Test
    fun budgetSumsItsCategoryAndChildrenWithinItsDates() = runBlocking {
        val cats = db.catDao()
        val food = cats.insertCat(Category(name = "food", forCosts = 1))
        val bread = cats.insertCat(Category(name = "bread", forCosts = 1, fatherCatId = food.toInt()))
        val rent = cats.insertCat(Category(name = "rent", forCosts = 1))
        val tx = db.personalTransactionDao()
        // Expected totals: food 100 and bread 50 are payments, bread 30 is a receipt, so pay = 150
        // and rec = 30; bread counts because its parent is food.
        tx.insertTrans(trans(food, "-", "100", "2026-00-10"))
        tx.insertTrans(trans(bread, "-", "50", "2026-00-15"))
        tx.insertTrans(trans(bread, "+", "30", "2026-00-20"))
        tx.insertTrans(trans(rent, "-", "999", "2026-00-12"))   // another category
        tx.insertTrans(trans(food, "-", "77", "2026-01-05"))    // after the budget's range
        val budget = db.budgetDao().insertBudget(Budget(bdgt_cat_id = food, bdgt_card_id = -1, bdgt_amount = "500", bdgt_mode = 0))

        // The range must exclude the 77 on the later date and the budget's category must exclude
        // rent's 999, or the payment total would rise above 150.
        val sum = db.budgetDao().sumBudget(budget, "2026-00-01", "2026-00-31")

        assertEquals(SumCategory(rec = 30, pay = 150), sum)
    }

    @Test
    fun transfersShowAsIncomeAndCostInTheTransactionView() = runBlocking {
        val tx = db.personalTransactionDao()
        // A transfer is stored as two rows, one per card, each carrying the other card's id in its
        // type string.
        tx.insertTrans(trans(0, "FROM:2", "40", "2026-02-01", card = 1))
        tx.insertTrans(trans(0, "TO:1", "40", "2026-02-01", card = 2))
        tx.insertTrans(trans(0, "-", "15", "2026-02-02"))

        val types = db.anyTransactionDao().getViewAllTrans().first().map { it.type }

        // The view prefixes every type with "trans" and appends a sign for transfers, "FROM" as +
        // and "TO" as -, while a plain "-" stays as "trans-"; sorting removes any dependence on
        // row order.
        assertEquals(listOf("trans-", "transFROM:2+", "transTO:1-"), types.sorted())
    }

    @Test
    fun invoiceRemainIsRowsLessDiscountPlusCostsLessReceives() = runBlocking {
        val invoices = db.invoiceDbDAO()
        val id = invoices.insertInvoice(
            Invoice(customerId = -1, date = "2026-03-01", valueDsc = "10", transportCost = "5", maliat = "0", isSellInvoice = 1)
        ).toInt()
        invoices.insertInvoiceRow(row(id, count = "2", price = "50"))
        invoices.insertInvoiceRow(row(id, count = "1", price = "100"))
        db.reciveDbDAO().insertReceive(
            Receive(type = 1, invoiceId = id, status = 0, isRecive = 1, chequeNumber = "", date = "2026-03-01",
                time = "", checkDate = "", checkTime = "", price = "40", cardId = 1, catId = 0)
        )

        val remain = invoices.getInvoiceWithRemain(id.toLong())!!

        // Rows give 2 × 50 + 1 × 100 = 200; less the discount of 10 is 190, plus transport 5 is
        // 195.
        assertEquals(195L, remain.sum)
        // The received 40 comes back negative, so callers add it to sum to get the remainder, here
        // 155.
        assertEquals(-40L, remain.receive)
        assertEquals(id, remain.invoice.id)
    }

    private fun row(invoice: Int, count: String, price: String) = InvoiceRow(
        invoiceId = invoice, metraj = count, vahed = "u", vahed_price = price, title = "item", prd_id = 1,
        is_returned = 0, calInInv = 1, vahedPriceDsc = price, eqOrgUnit = count,
    )

    @Test
    fun loansCarryOnlyTheirOwnInstallments() = runBlocking {
        val loans = db.loanDao()
        val car = loans.insertLoan(Loan(type = "car", reciveDate = "2026-00-01", recive_amount = "900", lenderType = 0, lender = "bank"))
        val home = loans.insertLoan(Loan(type = "home", reciveDate = "2026-00-01", recive_amount = "50", lenderType = 0, lender = "bank"))
        loans.insertInstallments((1..3).map { n ->
            Installment(loadID = car, number = n, maturityDate = "2026-0$n-01", amount = "300", paystatus = if (n == 1) 1 else 0)
        })
        loans.insertInstallments(listOf(Installment(loadID = home, number = 1, maturityDate = "2026-05-01", amount = "50")))

        val loan = loans.getLoan(car).first()!!

        // Three car installments, with only number 1 marked paid, give total 3, paid 1 and left 2.
        assertEquals(3, loan.totalStlmnt)
        assertEquals(1, loan.paydStlmnt)
        assertEquals(2, loan.leftStlmnt)
        assertEquals(2, loans.getLoans().first().size)
    }

    @Test
    fun cardsSumTheirFirstCharges() = runBlocking {
        val cards = db.cardDao()
        cards.insertCard(Card(name = "a", bankName = "x", firstCharge = "1200"))
        cards.insertCard(Card(name = "b", bankName = "y", firstCharge = "300"))

        // The first charges are stored as strings and summed as numbers: 1200 + 300 = 1500.
        assertEquals(1500L, cards.getAllTotalFirstSharje())
        assertEquals(listOf("a", "b"), cards.getCards().first().map { it.name })
    }

    @Test
    fun personalLoanLeftIsItsValueLessItsInstallmentsUntilReturned() = runBlocking {
        val loans = db.personalLoanDao()
        val id = loans.insertPLoan(PersonalLoan(giveLoan = 1, fromType = 0, from = "Ali", type = "money", value = "1000", date = "2026-00-01", returnState = 0))
        loans.insertPInstallment(PersonalInstallment(ploanID = id, payDate = "2026-01-01", amount = "200"))
        loans.insertPInstallment(PersonalInstallment(ploanID = id, payDate = "2026-02-01", amount = "300"))

        val loan = loans.getPLoan(id).first()!!
        // The value 1000 less installments 200 and 300 leaves 500, returned as a string.
        assertEquals("500", loan.getLeftPrice())

        loans.updatePLoan(loan.pLoan.copy(returnState = 1))
        // Once returnState is 1 the remainder is "0" whatever the installments add up to.
        assertEquals("0", loans.getPLoan(id).first()!!.getLeftPrice())
    }

    @Test
    fun noteComesWithItsCustomerAndTags() = runBlocking {
        val customer = db.customerDao().insertCustomer(Customer().apply { showName = "Sara" })
        val notes = db.noteDao()
        notes.insertTag(Tag(name = "call"))
        notes.insertTag(Tag(name = "pay"))
        notes.insertTag(Tag(name = "other"))
        // Only two of the three tags get linked, so the note's tag list shows the relation is used
        // rather than every tag.
        val tags = notes.getTags().first().filter { it.name != "other" }
        val note = notes.insertNote(Note(title = "remind", customer_id = customer))
        tags.forEach { notes.insertRelationNoteTag(RelationNoteTag(noteId = note, tagId = it.id!!)) }

        val read = notes.getNoteById(note)

        assertEquals("Sara", read.customer?.showName)
        // Tags are sorted before comparing because the relation's order is not asserted.
        assertEquals(listOf("call", "pay"), read.tags.map { it.name }.sorted())
    }
}
