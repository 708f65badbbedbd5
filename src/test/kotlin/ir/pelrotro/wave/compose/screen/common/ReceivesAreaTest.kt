/*
 * Drives the receipt, payment and cheque screens through the real app under Robolectric, opening
 * each screen by route string and working its Compose UI with text and semantics matchers.
 * Database rows are checked with raw SQL through rows(), and until polls until a condition holds.
 * People, invoices and receives are inserted straight through the DAOs as the forms would save
 * them. The first group covers whole user jobs (cash receipt, cheque status, edit, spending a
 * cheque, search, bank SMS, Excel export, quick add). The second checks the rules beneath them:
 * search by category or account, how a cheque counts in a balance, and a blank amount.
 */
package ir.pelrotro.wave.compose.screen.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ir.pelrotro.wave.App
import ir.pelrotro.wave.AreaTest
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.StartRunner
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.util.calendarToString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Receipts, payments and cheques as the app opens them (the Route extra): a cash receipt of an
 * invoice, a cheque from a person, the list and a cheque's status, the edit, the spend of a
 * received cheque and the search; then the rules they rest on. People and invoices go in through
 * the DAOs; StartRunner lets the database go after each test.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class ReceivesAreaTest : AreaTest() {
    /**
     * Every seeded row and invoice uses today's date string.
     */
    private val today = calendarToString()

    private fun click(text: String) =
        compose.onNodeWithText(text, useUnmergedTree = true).apply { runCatching { performScrollTo() } }.performClick().also { settle() }
    /**
     * Finds the editable field whose text includes the label, clears it, then types, so the new
     * value replaces any prefilled amount.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label))
        .apply { runCatching { performScrollTo() }; performTextClearance(); performTextInput(text) }.also { settle() }
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Matches buttons with neither a content description nor text, such as icon-only buttons;
     * save() and the dialog and quick-add clicks rely on it.
     */
    private val unlabeled = SemanticsMatcher("unlabeled button") {
        it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button &&
            SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
    }

    /** The page's save button: the lowest button without a label outside the scrolling form. */
    private fun save() {
        // Buttons inside a scrolling form are left out. Of the rest, the one lowest on screen,
        // with the largest bottom bound, is taken as the save button.
        val n: SemanticsNode = compose.onAllNodes(unlabeled and !hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes()
            .maxBy { it.boundsInRoot.bottom }
        // The node is found again by its semantics id, so the exact node chosen above is clicked.
        compose.onNode(SemanticsMatcher("save") { it.id == n.id }).performClick()
        settle()
    }

    /**
     * Column order matters to the asserts: price, type, status, received flag, invoice id,
     * customer id, cheque number, oldest row first.
     */
    private fun receives() = rows("SELECT rcv_price, rcv_type, rcv_status, rcv_is_recive, rcv_invoice_id, rcv_customer_id, rcv_check_number FROM tb_revice ORDER BY rcv_id")
    private val cards get() = CardRepository(app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
        AnyTransactionRepository(db.anyTransactionDao()), db.budgetDao(), db.reciveDbDAO())
    /** The wallet, as Home makes it on the first start. */
    private val wallet get() = runBlocking { cards.ensureWallet().id.toInt() }

    private fun customer(name: String) = runBlocking {
        db.customerDao().insertCustomer(Customer(name = name, showName = name, isBuyer = 1, isSeller = 1))
    }

    /**
     * The invoice gets code 7 and starts with payableRemaining equal to payable, so a receipt's
     * effect shows as payable minus the amount received.
     */
    private fun invoice(person: Long, payable: String) = runBlocking {
        db.invoiceV2DbDAO().insertInvoice(InvoiceV2(isDraft = 0, invoiceType = 1, personId = person, categoryId = 1, code = "7",
            totalPrice = payable, discount = "0", discountUnitTotal = "0", transport = "0", tax = "0", totalCount = "1",
            payable = payable, payableRemaining = payable, createdAt = today, updatedAt = today))
    }

    /** A receive as the form saves it: cash (type 1) or a cheque (type 2), on the wallet unless [card] is given. */
    private fun receive(price: String, type: Int = 2, status: Int = 0, person: Long? = null, number: String = "", card: Long? = null, cat: Long = 0) = runBlocking {
        // invoiceId -1 means the receive is tied to no invoice, and the person id is stored as
        // text in createBy, with "-1" when none is given.
        db.reciveDbDAO().insertReceive(Receive(type = type, invoiceId = -1, status = status, isRecive = 1, chequeNumber = number,
            date = today, time = "10:00", checkDate = today, checkTime = "10:00", price = price, cardId = (card ?: wallet.toLong()).toInt(), catId = cat.toInt(),
            createBy = person?.toString() ?: "-1")).toInt()
    }

    // ---- the jobs ----

    @Test
    fun cashReceiptOfAnInvoiceLowersWhatIsLeftToPay() { // the invoice's remainder
        val inv = invoice(customer("رضا"), "1000")
        open("AddEditReceive/true?invoice_id=$inv&is_receive=true")
        until { shown("فاکتور فروش 7") }
        click("وجه نقد")
        type("مبلغ", "400")
        save()
        until { receives().size == 1 }
        // Price 400, type 1 (cash), status -1, received, linked to the invoice; the remainder then
        // falls from 1000 to 1000 − 400 = 600.
        assertEquals(listOf("400", "1", "-1", "1", "$inv"), receives().single().take(5))
        until { rows("SELECT payable_remaining FROM invoices WHERE id = $inv").single()[0] == "600" }
    }

    @Test
    fun invoicePaymentsOpenTheFormWithWhatIsLeft() { // the invoice summary's payments (SearchReceives)
        val inv = invoice(customer("مینا"), "900")
        open("SearchReceives/$inv")
        until { shown("فاکتور فروش 7") }
        // Nothing is typed: the form opens with the full 900 remainder, so saving at once pays it
        // off and the remainder reaches 0.
        save()
        until { receives().size == 1 }
        assertEquals(listOf("900", "1", "-1", "1", "$inv"), receives().single().take(5))
        until { rows("SELECT payable_remaining FROM invoices WHERE id = $inv").single()[0] == "0" }
    }

    @Test
    fun chequeFromAPersonIsListedAndItsStatusChanged() {
        val person = customer("سارا")
        open("AddEditReceive/true?customerId=$person&is_receive=true")
        until { shown("سارا") }
        type("شماره چک", "123456")
        type("مبلغ", "700")
        save()
        until { receives().size == 1 }
        // A cheque is saved as type 2 with status 0, with no invoice (-1) and the person's id and
        // cheque number stored.
        assertEquals(listOf("700", "2", "0", "1", "-1", "$person", "123456"), receives().single())
        open("AllReceive")
        until { shown("123456") }
        click("در جریان")
        compose.onNode(hasText("وصول شده") and hasAnyAncestor(isDialog())).performClick()
        // Picking the option in the status dialog moves the cheque to status 2.
        until { receives().single()[2] == "2" }
    }

    @Test
    fun editSavesOverTheReceive() {
        // Status -1 is what the cash rows in these tests use.
        val id = receive("250", type = 1, status = -1)
        open("EditReceiveById/$id")
        until { compose.onAllNodes(hasSetTextAction() and hasText("مبلغ")).fetchSemanticsNodes().isNotEmpty() && shown("250") }
        type("مبلغ", "260")
        save()
        until { receives().single()[0] == "260" }
    }

    @Test
    fun spentChequeGoesToAnotherPerson() { // the cheque is spent, the payment goes to the person
        val from = customer("علی")
        val to = customer("بهرام")
        val id = receive("900", person = from, number = "555")
        open("SpendCheque/$id")
        until { shown("555") }
        click("به حساب")
        click("انتخاب شخص")
        until { shown("بهرام") }
        click("بهرام")
        until { shown("بهرام") && shown("555") }
        // This page's save button carries text, so it is clicked by label instead of through
        // save().
        click(app.getString(R.string.save)) // the spend page's save button says save
        until { receives().size == 2 }
        // Spending marks the first cheque with status 5 and adds a second row with the same number
        // and amount, not received (0), under the person it went to.
        assertEquals(listOf("900", "2", "5", "1", "-1", "$from", "555"), receives()[0])
        assertEquals(listOf("900", "2", "5", "0", "-1", "$to", "555"), receives()[1])
    }

    @Test
    fun searchKeepsOnlyThePersonsKindAndDates() { // the search by person, kind and dates
        val a = customer("نیما")
        receive("301", type = 1, status = -1, person = a)
        receive("502", person = a, number = "42")
        receive("703", type = 1, status = -1, person = customer("کاوه"))
        open("SearchReceive?customer=$a")
        until { shown("301") && shown("502") }
        assertFalse(shown("703"))
        open("SearchReceive?customer=$a&receiveType=2")
        until { shown("502") && !shown("301") }
        // A date range with no receives, so the screen shows its no-results message.
        open("SearchReceive?fromDate=1300/01/01&toDate=1300/12/29")
        until { shown(app.getString(ir.pelrotro.wave.R.string.no_results_found)) }
    }

    @Test
    fun bankSmsBecomesAReceipt() { // the bank SMS's receipt card
        runBlocking {
            BankSmsRepository(app, db.bankSmsDbDAO())
                .addBankSms(BankSms(date = today, time = "10:00", transType = "+", price = "350", bankName = "ملی", msgTimestamp = 350L))
        }
        // READ_SMS is granted so the bank SMS screen lists the stored SMS.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS)
        open("BankSmsScreen")
        until { shown("ثبت") }
        click("ثبت")
        until { shown("ثبت دریافت / پرداخت") }
        click("ثبت دریافت / پرداخت")
        until { compose.onAllNodes(hasSetTextAction() and hasText("مبلغ")).fetchSemanticsNodes().isNotEmpty() }
        save()
        until { receives().size == 1 }
        // Columns one to three: type 1, status -1 and received 1.
        assertEquals(listOf("1", "-1", "1"), receives().single().slice(1..3)) // cash, received
        // Turning the SMS into a receipt sets its msg_delete_at, so no row is left with it null.
        until { rows("SELECT id FROM tb_banksms WHERE msg_delete_at IS NULL").isEmpty() } // the SMS is used up
    }

    @Test
    fun searchResultsGoToTheExcelFilePicked() { // the search's Excel export: the file picked holds the rows
        receive("4321", type = 1, status = -1, person = customer("پویا"))
        open("SearchReceive")
        // The list shows the amount with a thousands separator.
        until { shown("4,321") }
        val output = File(app.cacheDir, "receives.xls")
        // Robolectric's content resolver sends writes for this URI into the cache file, so
        // whatever the export writes can be read back.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(output)) { FileOutputStream(output) }
        compose.onNode(hasContentDescription(app.getString(R.string.export_excel))).performClick()
        settle()
        type(app.getString(R.string.file_name), "دریافتی")
        // The dialog's icon-only button confirms the file name and launches the document picker
        // for a result.
        compose.onNode(unlabeled and hasAnyAncestor(isDialog())).performClick()
        settle()
        val activity = screen!!.get()
        // Replies to that pending launch with RESULT_OK and the file's URI, as if the user had
        // picked it; the export then writes there.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(output)))
        until { output.exists() && output.readText().contains("4321") }
        assertTrue(output.readText().contains("پویا"))
    }

    @Test
    fun quickAddReceiptAndPaymentOpenTheForm() { // the quick-add sheet's receipt and payment items, from Home
        // The receipt item should save a received row (1), the payment item a row not received
        // (0).
        for ((item, received) in listOf(R.string.income_received to "1", R.string.payment_cost to "0")) {
            open("Home")
            compose.onNode(unlabeled and hasAnySibling(hasText(app.getString(R.string.shortcut)))).performClick() // the bar's add button
            settle()
            // The sheet item is matched by content description on a node that does not also carry
            // the same text.
            compose.onNode(hasContentDescription(app.getString(item)) and !hasText(app.getString(item))).performClick()
            until { shown("وجه نقد") }
            click("وجه نقد")
            type("مبلغ", "90")
            save()
            // any() is used because the first round's row is still in the table during the second
            // round.
            until { receives().any { it[3] == received } }
        }
    }

    // ---- the rules ----

    @Test
    fun searchKeepsOnlyTheCategoryAndAccount() { // the search by category and by account
        val bank = runBlocking { db.cardDao().insertCard(Card(name = "ملت")) }
        val cat = runBlocking { db.catDao().insertCat(Category(name = "اجاره", forIncoms = 1)) }
        // Only this row uses the bank card; the other two are on the wallet. Only 502 has the
        // category, so each filter keeps one of the three.
        receive("301", type = 1, status = -1, card = bank)
        receive("502", type = 1, status = -1, cat = cat)
        receive("703", type = 1, status = -1)
        open("SearchReceive?category=$cat")
        until { shown("502") && !shown("301") }
        assertFalse(shown("703"))
        open("SearchReceive?card=$bank")
        until { shown("301") && !shown("502") }
        assertFalse(shown("703"))
    }

    @Test
    fun chequeCountsInTheBalanceByItsStatusAndTheMode() {
        val cards = cards
        fun balance(all: Boolean) = runBlocking {
            Setting(app).setChecksCalculateType(all)
            // The cheque mode is saved in Setting first and then read back into cardBalance, so
            // each call reflects the mode it was given.
            cards.cardBalance(cards.getCardById(wallet.toLong()), Setting(app).chequesCalculateType).first()
        }
        val start = balance(true)
        val id = receive("800")
        // A pending cheque (status 0) counts when all cheques are included, but not when only
        // cleared ones count.
        assertEquals(start + 800, balance(true))
        assertEquals(start, balance(false)) // not cleared yet
        db.openHelper.writableDatabase.execSQL("UPDATE tb_revice SET rcv_status = 2 WHERE rcv_id = $id")
        // Status 2 (cleared) counts in both modes.
        assertEquals(start + 800, balance(false))
        db.openHelper.writableDatabase.execSQL("UPDATE tb_revice SET rcv_status = 3 WHERE rcv_id = $id")
        // Status 3 (returned) drops out even when all cheques are included.
        assertEquals(start, balance(true)) // returned
    }

    @Test
    fun anEmptyAmountIsNotSaved() {
        open("AddEditReceive/true?is_receive=true")
        until { shown("وجه نقد") }
        click("وجه نقد")
        save()
        // The form shows its required-fields message instead of saving, and no row is written.
        until { shown("همه خانه‌ها جز توضیحات") }
        assertEquals(0, receives().size)
    }
}
