/*
 * Runs the business report screens end to end under Robolectric and the Compose test rules. Before
 * each test, data() seeds one product category, a pen product with a sell and a buy price, and a
 * customer with an opening debt. Each test then adds invoices or receipts through the
 * repositories, opens a route with open(), fills and runs the report's search sheet, and reads the
 * result table. cells() flattens every visible text into one ordered list, so that row() can
 * assert a table row as a run of neighbouring cells. The print paths are checked through the
 * Intent that gets started and through Robolectric's WebView shadows.
 */
package ir.pelrotro.wave.compose.screen.business

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import ir.pelrotro.wave.App
import ir.pelrotro.wave.AreaTest
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginActivity
import ir.pelrotro.wave.R
import ir.pelrotro.wave.StartChain
import ir.pelrotro.wave.StartRunner
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Collections

/**
 * Business reports as the app opens them (the customer hub, Home's report card, the product dialog,
 * the Route extra), each checked row by row against the person, pens and invoices the test enters.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class ReportsAreaTest : AreaTest() {
    /**
     * Holds the customer id that data() gets back from addCustomer before every test. invoice()
     * uses it as personId, and the statement test uses it in the route and as the receipt's
     * createBy.
     */
    private var reza = 0L

    /** Reza, who owes 1000 from before, and pens (barcode 6260001) sold at 1000 and bought at 800. */
    @Before
    fun data() = runBlocking {
        val products = ProductRepository(app, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())
        // The nanoTime value becomes both the category id and the pen's productCategoryId, so the
        // pen is filed under this category, which penDialog() opens by its name.
        val cat = System.nanoTime()
        products.insertProductCat(ProductCat(cat, "نوشت‌افزار", "cat_ic_3_1119", -11125120))
        products.addNewProduct(Product(id = 1, name = "قلم", vahed = "عدد", productCategoryId = cat, frstInventory = 50,
            lessInventory = 0, ptype = 1, barcode = "6260001"))
        // Product 1 gets two price rows: sell at 1000 and buy at 800. The profit report subtracts
        // the 800 buy price, for example (1000 − 800) × 2 = 400. The barcode page prints the sell
        // price as ">1000<".
        products.addNewProductPrice(ProductPrice(1, 1, "1000", "SELL", 1, "0"))
        products.addNewProductPrice(ProductPrice(2, 1, "800", "BUY", 1, "0"))
        // frst_cash "-1000" comes back on the statement's earlier-balance row as a debit of 1,000.
        reza = CustomerRepository(app, db.customerDao())
            .addCustomer(Customer(name = "رضا", showName = "رضا", tel1 = "0912", isBuyer = 1, isSeller = 1, frst_cash = "-1000"))
    }

    /** An invoice of Reza's on one row: [count] × [fee] (listed at [price]) less [discount]; type 1 sale, 2 purchase. */
    private fun invoice(code: String, type: Int, count: Int, price: Int, fee: Int = price, discount: Int = 0, product: String = "قلم") =
        runBlocking {
            // sum is count × fee − discount. For invoice 7002 that is 3 × 900 − 100 = 2600. The
            // same value fills totalPrice, payable and payableRemaining, so every invoice made
            // here is wholly unpaid. The item's priceSum uses the list price instead, 3 × 1000 =
            // 3000.
            val sum = "${count * fee - discount}"
            // The item links to productId 1 only when the name is the pen's. Any other name, such
            // as the ink row, becomes a free-text row with a null productId, which the pen's own
            // report must not list.
            InvoiceRepository(app, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO()).insertInvoiceV2(InvoiceWithPerson(
                InvoiceV2(isDraft = 0, invoiceType = type, personId = reza, categoryId = 1, code = code, totalPrice = sum,
                    discount = "$discount", discountUnitTotal = "0", transport = "0", tax = "0", totalCount = "$count",
                    payable = sum, payableRemaining = sum, recordAt = "2026-01-10 10:00:00", createdAt = "", updatedAt = ""),
                null, null, emptyList(),
                listOf(InvoiceItem(invoiceId = 0, productId = if (product == "قلم") 1 else null, productName = product,
                    price = "$price", priceSum = "${count * price}", coefficient = count.toDouble(), count = "$count",
                    discount = "0", discountSum = "0", unitName = "عدد", stockApply = 1, isTrash = 0, unitPriceWDiscount = "$fee"))))
        }

    /**
     * Tries to scroll the node into view. runCatching swallows the failure when the node has no
     * scrollable ancestor, so one helper serves both cases. apply returns the same interaction for
     * chaining.
     */
    private fun SemanticsNodeInteraction.reached() = apply { runCatching { performScrollTo() } }
    /**
     * Finds the text in the unmerged tree, so text nested inside a merged button is still matched.
     * It then calls settle() after the click, before the next query.
     */
    private fun click(text: String) = compose.onNodeWithText(text, useUnmergedTree = true).reached().performClick().also { settle() }
    /**
     * A substring match that returns a Boolean and does not assert. It therefore fits inside until
     * { } polling and negative checks such as !shown("8001").
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Every text on the screen in order, one per cell, blanks left out. */
    private fun cells() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } }.filter { it.isNotBlank() }

    /** Asserts that [row] stands on the screen, its cells side by side. */
    private fun row(vararg row: String) = assertTrue("${row.toList()} in ${cells()}", Collections.indexOfSubList(cells(), row.toList()) >= 0)

    /** A report's search sheet: a full-screen card. */
    private val sheet = SemanticsMatcher("search sheet") { SemanticsActions.OnClick in it.config && it.size.height > 1200 }

    /** The search button of the report's search sheet: the first button on it. */
    private fun search() {
        // A button counts only when its parent is a clickable node taller than 1200 px. Under
        // w400dp-h800dp-xhdpi the screen is 800 × 2 = 1600 px high, so only a card covering most
        // of the screen qualifies.
        val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasParent(sheet)
        // Waits until the sheet's button exists, because the sheet can appear after the report has
        // recomposed.
        until { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        // onFirst takes the first match in semantics order, which is the search button.
        compose.onAllNodes(button).onFirst().performClick()
        settle()
    }

    /** The product list's pen, its dialog open. */
    private fun penDialog() {
        open("all_products")
        until { shown("نوشت‌افزار") }
        // Opens the stationery category by its clickable node. The plain text node for the same
        // name is not clickable.
        compose.onNode(hasText("نوشت‌افزار", substring = true) and hasClickAction()).performClick()
        until { compose.onAllNodes(hasText("قلم") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // Several nodes can carry the pen's name, so only the first clickable one is pressed.
        compose.onAllNodes(hasText("قلم") and hasClickAction()).onFirst().performClick()
        settle()
    }

    /**
     * Expected running balance: 1,000 from before, plus the sale 3 × 500 = 1,500 gives 2,500, less
     * the 400 receipt gives 2,100. The sum row therefore shows 2,500 debit, 400 credit and 2,100
     * remaining.
     */
    @Test
    fun statementFromTheCustomerHubRunsTheBalanceAndIsPrinted() {
        invoice("7001", type = 1, count = 3, price = 500)
        runBlocking {
            // invoiceId -1 leaves the receipt attached to no invoice. isRecive = 1 makes it money
            // taken in, so it lands in the credit column. createBy carries the customer id as
            // text.
            db.reciveDbDAO().insertReceive(Receive(type = 1, invoiceId = -1, status = 0, isRecive = 1, chequeNumber = "",
                date = "2026-01-12", time = "", checkDate = "", checkTime = "", price = "400", cardId = 0, catId = 0, createBy = "$reza"))
        }
        open("CustomerDetail?customer=$reza")
        // The customer's phone number on screen shows that the detail page has loaded.
        until { shown("0912") }
        compose.onNode(hasContentDescription(app.getString(R.string.specified_report))).performClick()
        search()
        until { shown("مانده از قبل") }
        // opening debt 1000, the sale 1500, the receipt 400
        row("مانده از قبل", "1,000", "0", "1,000")
        // Columns read debit, credit, balance: 1,000 + 1,500 = 2,500.
        row("1,500", "0", "2,500")
        // 2,500 − 400 = 2,100.
        row("0", "400", "2,100")
        row(app.getString(R.string.sum), "2,500", "400", "2,100")
        compose.onNode(hasContentDescription("پرینت")).performClick()
        settle()
        click(app.getString(R.string.all_bluetooth_printers))
        // Restricting the match to a node inside a dialog keeps the confirm from matching another
        // node with the same description.
        compose.onNode(hasContentDescription(app.getString(R.string.confirm)) and hasAnyAncestor(isDialog())).performClick()
        // nextStartedActivity takes the next Intent recorded by the application shadow, which must
        // open ShareReportActivity.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(ShareReportActivity::class.java.name, page.component!!.className)
        // The HTML passed in the factorHtml extra must hold the customer's name, the closing
        // balance and the earlier-balance label.
        assertTrue(page.getStringExtra("factorHtml")!!.let { "رضا" in it && "2,100" in it && "مانده از قبل" in it })
    }

    /**
     * One sale (7001) and one purchase (8001). After a login, Home's business card leads to the
     * invoice search, which lists only the sale. The purchase-invoice option then lists only the
     * purchase.
     */
    @Test
    fun invoiceSearchFromHomeListsSalesThenPurchases() {
        invoice("7001", type = 1, count = 1, price = 1000)
        invoice("8001", type = 2, count = 1, price = 800)
        val login = StartChain.start(Intent(app, NativeLoginActivity::class.java))
        compose.onNodeWithText(app.getString(R.string.native_login_username)).performTextInput("09121234567")
        compose.onNodeWithText(app.getString(R.string.native_login_password)).performTextInput("1234")
        compose.onNodeWithText(app.getString(R.string.native_login_submit)).performClick()
        // The login activity finishing is the signal that the submit went through.
        until { login.get().isFinishing }
        Setting(app).run { showWizard("showWizardPrsnlPage"); showWizard("showWizardShortcutsPage") }
        open("Home")
        // Picks the node whose content description matches but whose text does not. This avoids
        // the visible label with the same wording.
        compose.onNode(hasContentDescription(app.getString(R.string.business_affairs)) and !hasText(app.getString(R.string.business_affairs)))
            .performClick()
        until { shown(app.getString(R.string.search_invoices)) }
        click(app.getString(R.string.search_invoices))
        search()
        until { shown("7001") }
        // Checked right after the wait for 7001, so the sale list is already shown when the
        // purchase is looked for.
        assertTrue(!shown("8001"))
        open("invoiceReport")
        until { shown(app.getString(R.string.purchase_invoice)) }
        click(app.getString(R.string.purchase_invoice))
        search()
        until { shown("8001") }
        assertTrue(!shown("7001"))
    }

    /**
     * A purchase of 5 pens at 800 and a sale of 2 at 1000, plus a free-text ink row. The pen's
     * report shows both pen rows and a total row of count 2 + 5 = 7 and amount 2,000 + 4,000 =
     * 6,000. The ink row is left out.
     */
    @Test
    fun productDialogOpensThePensBoughtAndSold() {
        invoice("8001", type = 2, count = 5, price = 800)
        invoice("7001", type = 1, count = 2, price = 1000)
        invoice("7002", type = 1, count = 3, price = 700, product = "جوهر")
        penDialog()
        click(app.getString(R.string.purchase_sale_details))
        until { shown("قلم") } // the pen, read into the sheet
        search()
        until { shown("4,000") }
        row("2 عدد", "1,000", "2,000")
        row("5 عدد", "800", "4,000")
        row("جمع", "7", "6,000")
        assertTrue(!shown("جوهر"))
    }

    /**
     * Profit uses the 800 buy price. For 7001: 2 × (1000 − 800) = 400 in both columns. For 7002: 3
     * × (1000 − 800) = 600 at list price, and the last column drops to 200. The sum row adds 400 +
     * 600 = 1,000 and 400 + 200 = 600. The purchase is not listed.
     */
    @Test
    fun profitIsShownPerSaleInvoice() {
        invoice("7001", type = 1, count = 2, price = 1000) // (1000 - 800) × 2
        invoice("7002", type = 1, count = 3, price = 1000, fee = 900, discount = 100) // 600, less discounts 200
        invoice("8001", type = 2, count = 5, price = 800)
        open("a3Report")
        search()
        until { shown("7002") }
        row("7001", "2026-01-10 10:00:00", "رضا", "400", "400")
        row("7002", "2026-01-10 10:00:00", "رضا", "600", "200")
        row("جمع", "1,000", "600")
        assertTrue(!shown("8001"))
    }

    /**
     * Flattens the view tree depth first, each view before its children, so a WebView anywhere
     * under the decor view is found.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun barcodeLabelPageIsBuiltForThePen() {
        penDialog()
        click(app.getString(R.string.print_barcode))
        until { shown("پیش نمایش") }
        click("پیش نمایش")
        // A lambda, so every call reads the tree again. It stays null until the WebView exists and
        // has had loadDataWithBaseURL called on it.
        val page = { views(screen!!.get().window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        until { page() != null }
        // The page must hold the product name as a paragraph, the quoted barcode, the CODE128
        // symbology and the sell price as element text.
        assertTrue(page()!!, listOf("<p>قلم</p>", "\"6260001\"", "CODE128", ">1000<").all { it in page()!! })
        // the drawn page comes back from evaluateJavascript as a JSON string; it is printed decoded
        val webView = views(screen!!.get().window.decorView).filterIsInstance<WebView>().first()
        shadowOf(webView).webViewClient.onPageFinished(webView, null)
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"\\u003Cp>قلم\\u003C/p>\"")
        click("پرینت")
        @Suppress("UNCHECKED_CAST")
        val printing = Extra::class.java.getDeclaredField("PRINTING").apply { isAccessible = true }.get(null) as List<WebView>
        val printed = shadowOf(printing.last()).lastLoadDataWithBaseURL.data
        // The printed data must contain a real "<p>" and no leftover "u003C", so the JSON string
        // was decoded before printing.
        assertTrue(printed, "<p>قلم</p>" in printed && "u003C" !in printed)
    }

    /**
     * Product 2 has no price rows and category 0, and it is opened straight through the
     * printBarcode route. The label page must still be built with its name.
     */
    @Test
    fun barcodeLabelPageIsBuiltForAProductWithoutAPrice() {
        runBlocking {
            ProductRepository(app, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO()).addNewProduct(Product(id = 2, name = "دفتر",
                vahed = "عدد", productCategoryId = 0, frstInventory = 0, lessInventory = 0, ptype = 1, barcode = "6260002"))
        }
        open("printBarcode?product=2")
        until { shown("پیش نمایش") }
        click("پیش نمایش")
        val page = { views(screen!!.get().window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        until { page() != null }
        assertTrue(page()!!, "<p>دفتر</p>" in page()!!)
    }

    @Test
    fun invoiceSearchTakesThePersonPickedFromTheList() { // through the person picker
        invoice("7001", type = 1, count = 1, price = 1000)
        open("invoiceReport")
        click(app.getString(R.string.specific_person))
        click(app.getString(R.string.select_contact))
        until { shown("رضا") }
        // Index 0 takes the first clickable node showing the customer's name in the picker.
        compose.onAllNodes(hasText("رضا") and hasClickAction())[0].performClick()
        click(app.getString(R.string.save))
        // Both the option text and the picked name must be on the search card before searching.
        until { shown(app.getString(R.string.specific_person)) && shown("رضا") } // the picked person, back on the search card
        search()
        until { shown("7001") }
    }
}
