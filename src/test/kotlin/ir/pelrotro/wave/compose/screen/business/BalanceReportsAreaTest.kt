/*
 * Drives the balance report screens end to end under Robolectric with native graphics. It seeds
 * persons, invoices, cash movements and products directly through the repositories and DAOs, then
 * opens each report as the app does and reads the composed text. Helpers click by text or
 * description and then settle, find icon buttons that carry no text or description, and build
 * one-row invoices. The debtors test also signs in through the native login activity and routes
 * the export picker's result into a cache file to check the written sheet.
 */
package ir.pelrotro.wave.compose.screen.business

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import ir.pelrotro.wave.App
import ir.pelrotro.wave.AreaTest
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginActivity
import ir.pelrotro.wave.R
import ir.pelrotro.wave.StartChain
import ir.pelrotro.wave.StartRunner
import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The balance reports as the app opens them: periodic profit from the customer hub, debtors and
 * creditors from Home's report card (and its Excel file), the "other" reports and the stock value
 * from the products list's drawer, on persons, invoices, payments and products the test enters.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class BalanceReportsAreaTest : AreaTest() {
    /**
     * The scroll is tried first and a failure is ignored, since a node outside a scroll container
     * cannot be scrolled to. Every click then waits for the UI to settle.
     */
    private fun click(text: String) =
        compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick().also { settle() }
    private fun clickDesc(desc: String) = compose.onNodeWithContentDescription(desc).performClick().also { settle() }
    /**
     * With sub true, any node whose text contains the given text counts. With sub false, the text
     * must match exactly.
     */
    private fun shown(text: String, sub: Boolean = true) = compose.onAllNodes(hasText(text, substring = sub)).fetchSemanticsNodes().isNotEmpty()

    /** Buttons drawn without a word or description (the dialog's only, with [inDialog]). */
    private fun unlabeled(inDialog: Boolean = false): List<SemanticsNode> {
        // A node counts when its role is Button and it has neither a content description nor text.
        // getOrElseNullable gives null for nodes with no role, so those never match.
        val m = SemanticsMatcher("unlabeled button") {
            it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button &&
                SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
        }
        return compose.onAllNodes(if (inDialog) m and hasAnyAncestor(isDialog()) else m).fetchSemanticsNodes()
    }

    /**
     * The fetched node is found again by its semantics id, because a SemanticsNode can only be
     * clicked through a fresh matcher.
     */
    private fun tap(node: SemanticsNode) =
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick().also { settle() }

    private fun person(name: String, tel: String = "", opening: String? = null) = runBlocking {
        CustomerRepository(app, db.customerDao()).addCustomer(Customer(name = name, showName = name, tel1 = tel, frst_cash = opening))
    }

    /** An invoice (type 1 sale, 2 purchase) of one row: [count] × [price] of [product]. */
    private fun invoice(person: Long, type: Int, count: Double, price: String, category: Long = 1, product: Long? = null) = runBlocking {
        // The code comes from System.nanoTime so each invoice gets its own code. Totals, payable
        // and remaining are passed as 0.
        InvoiceRepository(app, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO()).insertInvoiceV2(
            InvoiceWithPerson(
                InvoiceV2(isDraft = 0, invoiceType = type, personId = person, categoryId = category, code = "${System.nanoTime()}",
                    totalPrice = "0", discount = "0", discountUnitTotal = "0", transport = "0", tax = "0", totalCount = "$count",
                    payable = "0", payableRemaining = "0", recordAt = "2026-01-10 10:00:00", createdAt = "", updatedAt = ""),
                null, null, emptyList(),
                listOf(InvoiceItem(invoiceId = 0, productId = product, productName = "p", price = price, priceSum = "", coefficient = count,
                    count = "$count", discount = "0", discountSum = "0", unitName = "", stockApply = 1, isTrash = 0, unitPriceWDiscount = price)),
            )
        )
    }

    private fun money(person: Long, received: Boolean, price: String) = runBlocking {
        // A cash receive (type 1) is linked to the person through createBy. received true records
        // money taken from them, and false records money paid to them.
        db.reciveDbDAO().insertReceive(Receive(type = 1, invoiceId = -1, status = 0, isRecive = if (received) 1 else 0, chequeNumber = "",
            date = "2026-01-12", time = "", checkDate = "", checkTime = "", price = price, cardId = 0, catId = 0, createBy = "$person"))
    }

    // ---- the jobs ----

    @Test
    fun periodicProfitOfThePersonOpensFromTheCustomerHub() {
        // The sale is 2 × 500 = 1,000 and the purchase is 300, giving 700. Received 400 less paid
        // 100 gives 300.
        val reza = person("رضا", "09121111111")
        invoice(reza, type = 1, count = 2.0, price = "500")
        invoice(reza, type = 2, count = 1.0, price = "300")
        money(reza, received = true, "400")
        money(reza, received = false, "100")
        invoice(person("علی"), type = 1, count = 1.0, price = "5000") // another person's sale is not counted
        open("CustomerDetail?customer=$reza")
        until { shown("09121111111") }
        clickDesc(app.getString(R.string.performance_report)) // the icon is the button
        until { shown("جمع فاکتورهای فروش: 1,000") }
        assertTrue(shown("جمع فاکتورهای خرید: 300") && shown("جمع دریافتی ها: 400") && shown("جمع پرداختی ها: 100"))
        assertTrue(shown(app.getString(R.string.profit_from_sales_minus_purchases) + ": 700"))
        assertTrue(shown(app.getString(R.string.profit_from_receipts_minus_payments) + ": 300"))
    }

    @Test
    fun debtorsAndCreditorsOpenFromHomeAndAreWrittenToASheet() {
        person("علی", opening = "-700") // owes 700
        person("رضا", opening = "250") // is owed 250
        person("مینا")
        // Home's report card is reached after a real sign-in. The login activity is started,
        // filled in and submitted, and the test waits until the activity finishes.
        val login = StartChain.start(Intent(app, NativeLoginActivity::class.java))
        compose.onNodeWithText(app.getString(R.string.native_login_username)).performTextInput("09121234567")
        compose.onNodeWithText(app.getString(R.string.native_login_password)).performTextInput("1234")
        compose.onNodeWithText(app.getString(R.string.native_login_submit)).performClick()
        until { login.get().isFinishing }
        Setting(app).apply { showWizard("showWizardPrsnlPage"); showWizard("showWizardShortcutsPage") }
        open("Home")
        val business = app.getString(R.string.business_affairs)
        // The tab is the node that has the word as its description but not as its text, so the
        // icon is clicked rather than the label.
        compose.onNode(hasContentDescription(business) and !hasText(business)).performClick()
        until { shown(app.getString(R.string.debtors_creditors)) }
        click(app.getString(R.string.debtors_creditors))
        until { compose.onAllNodes(hasContentDescription("search")).fetchSemanticsNodes().isNotEmpty() }
        clickDesc("search")
        // An opening of -700 shows as 700 debtor and 250 as 250 creditor, and they net to 450. The
        // person with no opening balance gets no row.
        until { shown("700 بد") && shown("250 بس") }
        assertTrue(shown("450", sub = false) && !shown("مینا")) // the total; no balance, no row
        // the Excel file, written where the picker points
        val sheet = File(app.cacheDir, "bedbes.xls")
        // The shadow content resolver writes anything sent to the file's Uri into the cache file,
        // so the export lands there.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(sheet)) { FileOutputStream(sheet) }
        // The lowest unlabeled button on screen opens the export. After the file name is typed,
        // the single unlabeled button in the dialog confirms it.
        tap(unlabeled().maxBy { it.boundsInRoot.bottom })
        compose.onNode(hasSetTextAction() and hasText(app.getString(R.string.file_name))).performTextInput("bedbes")
        tap(unlabeled(inDialog = true).single())
        val activity = screen!!.get()
        // The export starts a picker for a result. Answering it with RESULT_OK and the file's Uri
        // lets the app write the sheet, and the test waits until the sheet names a person.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(sheet)))
        until { sheet.exists() && sheet.readText().contains("رضا") }
        assertTrue(sheet.readText().let { it.contains("علی") && it.contains(">450<") && !it.contains("مینا") })
    }

    @Test
    fun otherReportListsThePersonsOfTheChosenType() {
        val ali = person("علی")
        invoice(ali, type = 1, count = 1.0, price = "100")
        invoice(ali, type = 1, count = 1.0, price = "200")
        // Only the first person's two invoices are counted, so the row shows 2 and the second
        // person is absent.
        invoice(person("رضا"), type = 1, count = 1.0, price = "300", category = 3) // settled
        open("otherReport")
        click(app.getString(R.string.counterparties_with_unpaid_invoices))
        clickDesc(app.getString(R.string.filter))
        until { shown("علی") }
        assertTrue(shown("2", sub = false) && !shown("رضا")) // علی's two unsettled invoices
    }

    @Test
    fun stockValueOpensFromTheProductsDrawer() {
        runBlocking {
            val products = ProductRepository(app, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())
            listOf(Triple(1L, "قلم", 10L), Triple(2L, "جوهر", 4L)).forEach { (id, name, stock) ->
                products.addNewProduct(Product(id = id, name = name, vahed = "عدد", productCategoryId = 0, frstInventory = stock, lessInventory = 0, ptype = 1))
            }
            listOf(Triple(1L, "SELL", "1000"), Triple(1L, "BUY", "800"), Triple(2L, "SELL", "500"), Triple(2L, "BUY", "400"))
                .forEachIndexed { i, (p, type, price) -> products.addNewProductPrice(ProductPrice(i + 1L, p, price, type, 1, "0")) }
        }
        // Stocks start at 10 and 4, with buy/sell prices of 800/1000 and 400/500. Selling 3 pens
        // leaves 7.
        invoice(person("رضا"), type = 1, count = 3.0, price = "1000", product = 1) // 3 pens sold: 7 left
        open("all_products")
        // The drawer is the rightmost unlabeled button in the top 200 pixels, and the wait lasts
        // until the top bar has drawn one there.
        until { unlabeled().any { it.boundsInRoot.top < 200 } }
        tap(unlabeled().filter { it.boundsInRoot.top < 200 }.maxBy { it.boundsInRoot.left }) // the drawer
        until { shown(app.getString(R.string.inventory_analysis)) }
        click(app.getString(R.string.inventory_analysis))
        // the rows (buy, sell, their difference) and the totals
        until { shown("5,600", sub = false) && shown("1,600", sub = false) }
        // Pens: 7 × 800 = 5,600 bought, 7 × 1,000 = 7,000 sold, difference 1,400. Ink: 4 × 400 =
        // 1,600, 4 × 500 = 2,000, difference 400. The totals are 7,200, 9,000 and 1,800.
        listOf("7,000", "1,400", "2,000", "400", "7,200", "9,000", "1,800").forEach { assertTrue(it, shown(it, sub = false)) }
    }

    @Test
    fun aReportWithNoBalancesShowsItsEmptyState() {
        person("مینا")
        open("a5Report")
        until { compose.onAllNodes(hasContentDescription("search")).fetchSemanticsNodes().isNotEmpty() }
        clickDesc("search")
        // The search icon leaving the screen marks that the search has run. The empty-state text
        // must then show, with no total and no row.
        until { compose.onAllNodes(hasContentDescription("search")).fetchSemanticsNodes().isEmpty() && shown(app.getString(R.string.no_results_found)) }
        assertTrue(!shown("جمع") && !shown("مینا"))
    }
}
