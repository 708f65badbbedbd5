/*
 * Drives the invoice screens end to end under Robolectric. Each test starts from seeded products,
 * prices and a buyer, opens a screen by route, acts on it through Compose semantics and then
 * checks the database rows the screens wrote. The helpers build on one another: addRow fills one
 * row of the form's row sheet, rowSheet opens that sheet, formWithRows adds two pens and three
 * inks, and save presses the form's save and waits for two more rows in the older row table. Some
 * tests write invoices and receives straight through the DAOs instead of the form. The payment
 * tests read the intents the screens start and answer them with results.
 */
package ir.pelrotro.wave.compose.screen.business

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performTextReplacement
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import ir.pelrotro.wave.App
import ir.pelrotro.wave.AreaTest
import ir.pelrotro.wave.R
import ir.pelrotro.wave.StartRunner
import ir.pelrotro.wave.compose.activity.Image4ShareActivity
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import kotlinx.coroutines.runBlocking
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Invoices as the app runs them: made through the invoice form on products and a person put in
 * through their repositories, then listed, filtered, changed, copied, printed and paid.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class InvoicesAreaTest : AreaTest() {
    /**
     * Id of the customer added before each test; routes append it after customerId=, and seed uses
     * it as each invoice's person.
     */
    private var buyer = 0L

    /**
     * Runs before every test, so each one starts with the same two products, four prices and one
     * customer; the product ids are fixed as 1 and 2 so the SQL checks can name product 1.
     */
    @Before
    fun products() = runBlocking {
        val products = ProductRepository(app, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())
        listOf(1L to "قلم", 2L to "جوهر").forEach { (id, name) ->
            products.addNewProduct(Product(id = id, name = name, vahed = "عدد", productCategoryId = 0, frstInventory = 50, lessInventory = 0, ptype = 1))
        }
        // pen 1000 less a default discount of 100; ink 500
        products.addNewProductPrice(ProductPrice(1, 1, "1000", "SELL", 1, "100"))
        products.addNewProductPrice(ProductPrice(2, 2, "500", "SELL", 1, "0"))
        // the picker offers a product once it has both a sell and a buy price
        products.addNewProductPrice(ProductPrice(3, 1, "800", "BUY", 1, "0"))
        products.addNewProductPrice(ProductPrice(4, 2, "400", "BUY", 1, "0"))
        // addCustomer returns the new row's id, which is kept for the routes and for seed.
        buyer = CustomerRepository(app, db.customerDao())
            .addCustomer(Customer(name = "رضا", showName = "رضا", tel1 = "0912", isBuyer = 1, isSeller = 1, isVisitor = 0))
    }

    /**
     * Scrolls the node into view when it lies in a scrolling container; runCatching drops the
     * failure for nodes that cannot scroll, so the helpers work on either kind.
     */
    private fun SemanticsNodeInteraction.reached() = apply { runCatching { performScrollTo() } }
    /**
     * Each click ends with settle(), so the next lookup sees the screen after the tap; sub lets
     * the label match as part of a longer text.
     */
    private fun click(text: String, sub: Boolean = false) =
        compose.onNodeWithText(text, substring = sub).reached().performClick().also { settle() }
    private fun clickDesc(desc: String) = compose.onNodeWithContentDescription(desc).reached().performClick().also { settle() }
    /**
     * Finds the editable field whose text holds label and types into it; performTextInput adds to
     * whatever the field already holds.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label, substring = true)).reached().performTextInput(text).also { settle() }
    /**
     * True when any node holds the text anywhere in its own text, so a figure such as "3,400" is
     * also found inside a longer line.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Each row is code, invoice_type, is_draft, total_price, payable, payable_remaining and
     * category_id, so the tests read index 1 for type, 3 for total, 5 for what is left and 6 for
     * category; soft-deleted invoices are left out, and rows come in insert order.
     */
    private fun invoices() = rows("SELECT code, invoice_type, is_draft, total_price, payable, payable_remaining, category_id FROM invoices WHERE deleted_at IS NULL ORDER BY id")

    /** One row through the row sheet: the product by name, then its amount (and a new [price]). */
    private fun addRow(product: String, amount: String, last: Boolean, price: String? = null) {
        // Only the first two letters are typed, and the wait below then looks for the product's
        // full name among the suggestions.
        type("انتخاب کالا", product.take(2))
        until { compose.onAllNodes(hasText(product)).fetchSemanticsNodes().isNotEmpty() }
        // When several nodes carry the exact name, the last one in tree order is the one clicked.
        compose.onAllNodes(hasText(product)).onLast().performClick()
        settle()
        type("مقدار", amount)
        // Runs only when a price is given; the price field's text is replaced rather than added
        // to, so the new figure stands alone.
        price?.let { compose.onNode(hasSetTextAction() and hasText("قیمت (هزار تومان)")).reached().performTextReplacement(it) }
        // The first label keeps the sheet open and empty for another row; the second adds the row
        // and closes the sheet.
        click(if (last) "ثبت و بستن" else "ثبت و ردیف جدید")
    }

    /** The form's row sheet open. */
    private fun rowSheet(route: String) {
        // route must end in customerId= so that the buyer id completes it.
        open(route + buyer)
        // Waits for both the buyer's name and the menu icon, because the menu is tapped next and
        // its More item opens the row sheet.
        until { shown("رضا") && compose.onAllNodes(hasContentDescription("menu")).fetchSemanticsNodes().isNotEmpty() }
        clickDesc("menu")
        clickDesc("More")
        until { shown("ثبت و بستن") }
    }

    /** The form with 2 pens and 3 inks in its rows, not yet saved. */
    private fun formWithRows(route: String = "addInvoice?sell=1&customerId=") {
        rowSheet(route)
        addRow("قلم", "2", last = false)
        addRow("جوهر", "3", last = true)
    }

    /** The form saved and closed: the save ends with the two rows in the older table. */
    private fun save() {
        // The count is taken before saving, so the wait below looks for exactly two new rows; this
        // fits forms holding two rows, as formWithRows builds.
        val before = rows("SELECT id FROM tb_factor_row").size
        click("ثبت و بستن فاکتور")
        until { rows("SELECT id FROM tb_factor_row").size == before + 2 }
    }

    /** That sale saved and closed. */
    private fun saleThroughForm() {
        formWithRows()
        save()
    }

    // ---- the jobs ----

    @Test
    fun saleInvoiceWithTwoRowsIsSaved() {
        saleThroughForm()
        // Six values are taken from one row, but Kotlin lists only give component1 to component5,
        // so the sixth comes from the component6 operator at the end of the class.
        val (code, type, draft, total, payable, remaining) = invoices().single()
        assertEquals(listOf("1", "0"), listOf(type, draft))
        assertEquals(3300.0, total!!.toDouble(), 0.0) // 2 × (1000 - 100) + 3 × 500
        assertEquals(3300.0, payable!!.toDouble(), 0.0)
        assertEquals(3300.0, remaining!!.toDouble(), 0.0)
        // The code is made by the app on save, so only its presence is checked.
        assertTrue(code!!.isNotBlank())
        // One invoice_items row for each row of the form.
        assertEquals(2, rows("SELECT id FROM invoice_items").size)
    }

    @Test
    fun aNewPriceOnARowTakesLevelOneAndMovesTheOldDown() { // the new-price warning's save
        rowSheet("addInvoice?sell=1&customerId=")
        addRow("قلم", "1", last = false, price = "1200") // the sheet stays for the next row, reset
        // The save is looked up only inside a dialog, so the warning's button is hit and not a
        // same-text node outside it.
        compose.onNode(hasText(app.getString(R.string.save)) and hasAnyAncestor(isDialog())).performClick()
        // Read in level order: the new 1200 takes level 1 and the former 1000 moves to level 2.
        until { rows("SELECT price_price, price_level FROM tb_prd_price WHERE price_prd_id = 1 AND price_type = 'SELL' ORDER BY price_level") ==
            listOf(listOf("1200", "1"), listOf("1000", "2")) }
    }

    /**
     * Writes an invoice straight through the repository, skipping the form. A sale has type 1 and
     * a purchase type 2, every amount is 1000, the person is buyer and the time stamps are fixed.
     * The returned id lets a test attach receives to it.
     */
    private fun seed(code: String, sell: Boolean, category: Long = 1, draft: Int = 0): Long = runBlocking {
        InvoiceRepository(app, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO()).insertInvoiceV2(
            InvoiceWithPerson(
                InvoiceV2(
                    isDraft = draft, invoiceType = if (sell) 1 else 2, personId = buyer, categoryId = category, code = code,
                    totalPrice = "1000", discount = "0", discountUnitTotal = "0", transport = "0", tax = "0", totalCount = "1",
                    payable = "1000", payableRemaining = "1000", recordAt = "2026-01-01 10:00",
                    createdAt = "2026-01-01 10:00", updatedAt = "2026-01-01 10:00"
                ), null, null, emptyList(), emptyList()
            )
        )
    }

    @Test
    fun listShowsSalesOrPurchasesAndCopiesOne() {
        seed("7001", sell = true)
        seed("7002", sell = true)
        seed("8001", sell = false, category = 2)
        // The list opened for sales must not show the purchase; sell=0 below turns this around.
        open("invoiceList?sell=1")
        until { shown("7001") && shown("7002") }
        assertTrue(!shown("8001"))
        open("invoiceList?sell=0")
        until { shown("8001") }
        assertTrue(!shown("7001"))
        // copying needs a plan: the dialog only says so in free mode
        TinyDB(app).putPlanExpireAt(LocalDate.now().plusDays(30).toString())
        // A long press on the purchase opens the dialog that asks what to copy it as.
        compose.onNodeWithText("8001", substring = true).performTouchInput { longClick() }
        settle()
        click("فاکتور فروش قطعی")
        // The three seeded invoices plus the copy.
        until { invoices().size == 4 }
        // The copy's type and draft columns: the purchase becomes a final sale.
        assertEquals(listOf("1", "0"), invoices().last().subList(1, 3))
    }

    /** The list's tick boxes (a tap row with an empty title). */
    private val box = SemanticsMatcher("box") {
        // Matches nodes that have a click action and whose text list is exactly one empty string,
        // which is how the list's tick boxes appear in the tree.
        SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("")
    }

    @Test
    fun tickedInvoicesChangeStatusTogetherButAPreInvoiceKeepsItsOwn() { // the group status change
        seed("7001", sell = true)
        // draft = 1 makes this invoice the pre-invoice.
        seed("7002", sell = true, draft = 1)
        open("invoiceList?sell=1")
        // The filter labelled by R.string.all is chosen, after which both the final and the draft
        // invoice are expected in the list.
        click(app.getString(ir.pelrotro.wave.R.string.all))
        until { shown("7001") && shown("7002") }
        // Ticks every box found, however many there are.
        compose.onAllNodes(box).apply { fetchSemanticsNodes().indices.forEach { get(it).performClick() } }
        click("تغییر وضعیت")
        clickDesc("done") // settled is the dialog's first choice
        // Read in id order, the final invoice's category becomes 3 while the draft's stays 1.
        until { invoices().map { it[6] } == listOf("3", "1") }
    }

    @Test
    fun tickedInvoiceIsDeletedWithItsReceives() { // the group delete
        val id = seed("7001", sell = true)
        seed("7002", sell = true)
        // A 400 payment tied to the first invoice, so the delete can be checked to take its
        // receives along.
        runBlocking {
            db.reciveDbDAO().insertReceive(Receive(type = 1, invoiceId = id.toInt(), status = 0, isRecive = 1, chequeNumber = "",
                date = "2026-01-02", time = "10:00", checkDate = "", checkTime = "", price = "400", cardId = 0, catId = 0))
        }
        open("invoiceList?sell=1")
        until { shown("7001") && shown("7002") }
        // Only the first box in tree order is ticked; the checks below expect it to belong to
        // 7001, the invoice that holds the receive.
        compose.onAllNodes(box)[0].performClick()
        // The clickable node with an empty description and no text, tapped to bring up the delete
        // choice that is clicked next.
        compose.onNode(hasContentDescription("") and hasClickAction() and !hasText("", substring = true)).performClick()
        // Matched as part of a longer label.
        click(app.getString(ir.pelrotro.wave.R.string.delete_invoices_and), sub = true)
        until { invoices().size == 1 }
        assertTrue(rows("SELECT rcv_id FROM tb_revice").isEmpty())
    }

    @Test
    fun savedInvoiceOpensForViewing() {
        saleThroughForm()
        // The id comes back from SQL as text and goes straight into the route.
        val id = rows("SELECT id FROM invoices").single()[0]
        // Opened with viewMode=true; the check is only that its rows and buyer are shown.
        open("editInvoice?invoiceId=$id&viewMode=true")
        until { shown("قلم") && shown("جوهر") }
        assertTrue(shown("رضا"))
    }

    @Test
    fun savedInvoiceIsEditedAndSavedAgain() { // its rows come back, one is dropped, the save keeps the other
        saleThroughForm()
        val id = rows("SELECT id FROM invoices").single()[0]
        open("editInvoice?invoiceId=$id")
        until { shown("قلم") && shown("جوهر") }
        // Tapping the ink row brings up its choices, and delete is the one taken.
        click("جوهر")
        click(app.getString(ir.pelrotro.wave.R.string.delete))
        click("ثبت و بستن فاکتور")
        // the older table's rows are written last
        until { rows("SELECT product_id FROM tb_factor_row") == listOf(listOf("1")) }
        // With the ink gone, 2 × (1000 - 100) = 1800.
        assertEquals(1800.0, invoices().single()[3]!!.toDouble(), 0.0)
        // Among rows with no deleted_at, only the pen's is left.
        assertEquals(listOf(listOf("1")), rows("SELECT product_id FROM invoice_items WHERE deleted_at IS NULL"))
    }

    @Test
    fun aPaidInvoiceSavedAgainKeepsItsOnePayment() { // the form shows the payment and saves what is left
        saleThroughForm()
        val id = rows("SELECT id FROM invoices").single()[0]!!
        runBlocking {
            // A 1000 receive is added after the save, outside the form.
            db.reciveDbDAO().insertReceive(Receive(type = 1, invoiceId = id.toInt(), status = 0, isRecive = 1, chequeNumber = "",
                date = "2026-01-02", time = "10:00", checkDate = "", checkTime = "", price = "1000", cardId = 0, catId = 0))
        }
        open("editInvoice?invoiceId=$id")
        // The form shows the 1,000 paid and the 2,300 left of 3,300.
        until { shown("1,000") && shown("2,300") }
        click("ثبت و بستن فاکتور")
        // Saving writes 3300 - 1000 = 2300 as the remainder.
        until { invoices().single()[5]!!.toDouble() == 2300.0 }
        settle()
        // The payment shown on the form is not written a second time.
        assertEquals(1, rows("SELECT rcv_id FROM tb_revice").size)
    }

    @Test
    fun purchaseAndPreInvoiceAreSavedAsTheirKind() { // a purchase at the buy prices, a sale pre-invoice
        // A purchase form, so its rows take the buy prices.
        formWithRows("addInvoice?sell=0&customerId=")
        save()
        formWithRows("addInvoice?sell=1&preInvoice=1&customerId=")
        save()
        // type, draft, category: a purchase is owed to the seller (2), the pre-invoice by the buyer (1)
        assertEquals(listOf(listOf("2", "0", "2"), listOf("1", "1", "1")), invoices().map { listOf(it[1], it[2], it[6]) })
        assertEquals(listOf(2800.0, 3300.0), invoices().map { it[3]!!.toDouble() }) // 2 × 800 + 3 × 400
    }

    @Test
    fun taxAndDiscountOfTheSummaryDialogMakeWhatIsPayable() { // the summary's dialog and status
        formWithRows()
        click(app.getString(ir.pelrotro.wave.R.string.total_sum), sub = true)
        val fields = compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(isDialog())) // transport, tax, discount
        // Tax 300 and discount 200 replace what the fields held; transport is left as it was.
        fields[1].performTextReplacement("300")
        fields[2].performTextReplacement("200")
        // The dialog's only button with neither text nor description, which confirms it.
        compose.onNode(unlabeled and hasAnyAncestor(isDialog())).performClick()
        until { shown("3,400") } // left: 3300 + 300 - 200
        // The status goes from the debtor choice to settled, which is stored as category 3.
        click("بدهکار")
        click("تسویه شده")
        save()
        // The total stays 3300, while payable and remaining both become 3400, since nothing has
        // been paid.
        assertEquals(listOf(3300.0, 3400.0, 3400.0), invoices().single().subList(3, 6).map { it!!.toDouble() })
        assertEquals("3", invoices().single()[6])
        // Tax and discount are stored as the text that was typed.
        assertEquals(listOf("300", "200"), rows("SELECT tax, discount FROM invoices").single())
    }

    @Test
    fun theSummaryOpensThePaymentsWithWhatIsLeft() { // saved first, the form holds the remainder
        formWithRows()
        // Tapping the received-amount line saves the invoice and opens the payments form.
        click(app.getString(ir.pelrotro.wave.R.string.received_amount), sub = true)
        until { shown("شماره فاکتور فروش") }
        // Of the unlabeled buttons outside any scrolling container, the lowest on screen is taken
        // as the payment form's save.
        val n = compose.onAllNodes(unlabeled and !hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().maxBy { it.boundsInRoot.bottom }
        // Matched by semantics id, because a fetched SemanticsNode cannot be clicked itself.
        compose.onNode(SemanticsMatcher("save") { it.id == n.id }).performClick()
        // The receive takes the whole remainder, so nothing is left after its save.
        until { invoices().single()[5]!!.toDouble() == 0.0 }
        val id = rows("SELECT id FROM invoices").single()[0]
        // One receive of 3300, tied to the invoice's id.
        assertEquals(listOf("3300", id), rows("SELECT rcv_price, rcv_invoice_id FROM tb_revice").single())
        // Back on the form, the cheques-and-cash line shows the 3,300 received.
        until { shown(app.getString(ir.pelrotro.wave.R.string.invoice_cheques_and_cash)) && shown("3,300") }
    }

    /**
     * Buttons drawn with no words: Role.Button set, with neither a content description nor text;
     * the tests read it only after the instance is built.
     */
    private val unlabeled = SemanticsMatcher("unlabeled button") {
        it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button &&
            SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
    }

    @Test
    fun basketFillsTheNewInvoice() {
        // commit() writes at once, so the form finds the basket as it opens; the key ends in
        // product 1's id and 4 is its amount, as the totals below show.
        app.getSharedPreferences("basket", 0).edit().putString("x_1", "4").commit()
        open("addInvoice?sell=1&readFromBasket=true&customerId=$buyer")
        until { shown("قلم") }
        click("ثبت و بستن فاکتور")
        // Waits both for the invoice and for the save to empty the basket preferences.
        until { invoices().isNotEmpty() && app.getSharedPreferences("basket", 0).all.isEmpty() }
        // 4 × (1000 - 100) = 3600.
        assertEquals(3600.0, invoices().single()[3]!!.toDouble(), 0.0)
        assertEquals("400", rows("SELECT discount_sum FROM invoice_items").single()[0]) // 4 × 100 off
    }

    @Test
    fun anInvoiceWithNoRowsIsNotSaved() { // the form's first check
        open("addInvoice?sell=1&customerId=$buyer")
        until { shown("رضا") }
        // With no rows the save is refused, a message is shown and nothing is written.
        click("ثبت و بستن فاکتور")
        until { shown("حداقل یک ردیف") }
        assertTrue(invoices().isEmpty())
    }

    @Test
    fun freeModeStopsAtTheInvoiceCap() { // Extra.isExpire: ten invoices without a plan
        // Ten seeded sales, with codes 9000 to 9009, reach the cap of free mode.
        repeat(10) { seed("${9000 + it}", sell = true) }
        open("addInvoice?sell=1&customerId=$buyer")
        // Opening the form is met with a toast.
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(ir.pelrotro.wave.R.string.feature_enabled_for_subscribed_users), ShadowToast.getTextOfLatestToast())
    }

    /** A new sale's print and share sheet (opening it saves the invoice). */
    private fun shareSheet() {
        formWithRows()
        // Opened from the form's more menu; seeing the FullText choice means the sheet is up.
        clickDesc("more")
        click("چاپ و اشتراک")
        until { shown("FullText") }
    }

    @Test
    fun invoiceIsSharedAsTextAndAsAnImageOfItsPage() {
        shareSheet()
        click("FullText")
        // The text goes out through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent
        // carrying the invoice text.
        val chooser = shadowOf(app).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("قلم"))
        click("Image")
        // Choosing the image and then a format starts Image4ShareActivity with the page size and
        // the page body.
        click("ImageFormat1SizeA5")
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Image4ShareActivity::class.java.name, page.component!!.className)
        assertEquals("A5", page.getStringExtra("size"))
        assertTrue(page.getStringExtra("body")!!.contains("جوهر"))
    }

    @Test
    fun posTerminalIsAskedForTheAmountAndSettlesTheInvoice() {
        shareSheet()
        click("PrintPdf")
        click("کارتخوان مایا")
        // The running activity, since the payment app is started for a result from it.
        val activity = screen!!.get()
        val pay = shadowOf(activity).nextStartedActivityForResult
        assertEquals("ir.maiaco.axp8", pay.intent.component!!.packageName)
        // The amount is the invoice's 3300, passed as a long extra.
        assertEquals(3300L, pay.intent.getLongExtra("amount", 0))
        // An OK result with an empty intent counts as paid, as the success toast shows.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, Intent())
        settle()
        assertEquals(app.getString(ir.pelrotro.wave.R.string.payment_successful_record_amount), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun behpardakhtTerminalGetsTheAmountAsJsonAndItsRefusalIsShown() { // the other terminal
        shareSheet()
        click("PrintPdf")
        click("کارتخوان به‌پرداخت")
        val activity = screen!!.get()
        val pay = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.bpmellat.merchant", pay.intent.action)
        // Here the amount goes as text inside the PaymentData JSON.
        assertTrue(pay.intent.getStringExtra("PaymentData")!!.contains("\"totalAmount\":\"3300\""))
        // resultCode 5 comes back as a refusal, and its description is shown in front of the
        // cancel text.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK,
            Intent().putExtra("PaymentResult", "{\"resultCode\":5,\"resultDescription\":\"کارت نامعتبر\"}"))
        settle()
        assertEquals("\nکارت نامعتبر🚫 " + app.getString(ir.pelrotro.wave.R.string.payment_cancelled), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPaymentLowersTheRemainderWhenTheSummariesAreRecalculated() { // the list's recalculation (as the nightly alarm's)
        saleThroughForm()
        // id and code are both read as text.
        val (id, code) = rows("SELECT id, code FROM invoices").single()
        runBlocking {
            db.reciveDbDAO().insertReceive(Receive(type = 1, invoiceId = id!!.toInt(), status = 0, isRecive = 1, chequeNumber = "",
                date = "2026-01-02", time = "10:00", checkDate = "", checkTime = "", price = "1000", cardId = 0, catId = 0))
        }
        open("invoiceList?sell=1")
        until { shown(code!!) }
        // The recalculation sits in the list's overflow menu.
        clickDesc(app.getString(ir.pelrotro.wave.R.string.more_options))
        click(app.getString(ir.pelrotro.wave.R.string.recalculate_invoices))
        // 3300 - 1000 = 2300 left, while payable stays 3300.
        until { invoices().single()[5]!!.toDouble() == 2300.0 }
        assertEquals(3300.0, invoices().single()[4]!!.toDouble(), 0.0)
    }

    @Test
    fun theNightlyAlarmRunsTheRecalculation() { // the start schedules it; the alarm's receiver runs DailyTaskWorker
        // Clears by reflection every static field of WorkManagerImpl's own type, dropping the
        // instance set up earlier so that WorkManager.initialize can install a fresh one for this
        // test.
        WorkManagerImpl::class.java.declaredFields.filter { it.type == WorkManagerImpl::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        WorkManager.initialize(app, Configuration.Builder().build())
        saleThroughForm()
        val id = rows("SELECT id FROM invoices").single()[0]!!.toInt()
        runBlocking {
            db.reciveDbDAO().insertReceive(Receive(type = 1, invoiceId = id, status = 0, isRecive = 1, chequeNumber = "",
                date = "2026-01-02", time = "10:00", checkDate = "", checkTime = "", price = "1000", cardId = 0, catId = 0))
        }
        // Exactly one entry is expected for the unique work "update_invoice", waiting in ENQUEUED.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("update_invoice").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java))
        // Only the alarm whose PendingIntent has request code 10082 is fired, and the
        // recalculation is expected to follow from it.
        alarms.fireAlarm(alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 10082 })
        // The 1000 receive lowers the remainder to 2300.
        until { invoices().single()[5]!!.toDouble() == 2300.0 }
    }

    /**
     * Gives lists a sixth destructuring component, used where the six invoice columns are taken
     * apart.
     */
    private operator fun <T> List<T>.component6() = this[5]
}
