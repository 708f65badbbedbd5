/*
 * Checks the product and stock screens end to end under Robolectric. Categories go in through the
 * repository and products through the product form; each test then drives a screen opened by route
 * and reads the tables it wrote. addProduct, move, drawer and pick are the shared steps. Many
 * buttons carry no text, so they are found by role and position (lowest, rightmost, or level with
 * a given row) and clicked again by semantics id through tap. The Excel import reads a workbook
 * the test writes as a bare zip, and file pickers are answered through the shadowed content
 * resolver and activity results.
 */
package ir.pelrotro.wave.compose.screen.business

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ir.pelrotro.wave.App
import ir.pelrotro.wave.AreaTest
import ir.pelrotro.wave.StartRunner
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Products and stock as the app runs them: the product list and picker, the product form,
 * categories, group changes, the low-stock check, Excel import and export, barcode labels, stock
 * movements and their overview, and units; each opened with the Route extra on rows the test enters.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class ProductsAreaTest : AreaTest() {
    /**
     * A getter, so each use builds a new ProductRepository over the same DAOs.
     */
    private val products get() = ProductRepository(app, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())

    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { settle() }
    private fun clickDesc(desc: String) = compose.onNodeWithContentDescription(desc).performClick().also { settle() }
    /**
     * Clears the field first, so the typed text replaces whatever the form put there.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).apply { performTextClearance(); performTextInput(text) }
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Buttons drawn without a word or description (the dialog's only, with [inDialog]). */
    private fun unlabeled(inDialog: Boolean = false): List<SemanticsNode> {
        // Role.Button with neither description nor text, meaning icon-only buttons; with inDialog,
        // only those inside a dialog are kept.
        val m = SemanticsMatcher("unlabeled button") {
            it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button &&
                SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
        }
        return compose.onAllNodes(if (inDialog) m and hasAnyAncestor(isDialog()) else m).fetchSemanticsNodes()
    }

    /**
     * A fetched SemanticsNode is a snapshot, so the node is found again by id to be clicked, and
     * settle() runs after.
     */
    private fun tap(node: SemanticsNode) =
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick().also { settle() }

    /**
     * The name goes into the SQL as it stands, and exactly one row must match.
     */
    private fun productId(name: String) = rows("SELECT id FROM tb_product WHERE name = '$name'").single()[0]!!.toLong()
    private fun catId(name: String) = rows("SELECT pcat_id FROM tb_product_cat WHERE pcat_name = '$name'").single()[0]!!.toLong()
    /**
     * Rows come as type then price, with BUY before SELL and each type in level order.
     */
    private fun prices(name: String) =
        rows("SELECT price_type, price_price FROM tb_prd_price WHERE price_prd_id = ${productId(name)} ORDER BY price_type, price_level")

    // ---- data entered through the screens ----

    private fun addCategory(name: String) = runBlocking {
        // System.nanoTime() gives each category its own id; the icon and colour are passed as they
        // stand.
        products.insertProductCat(ProductCat(System.nanoTime(), name, "cat_ic_3_1119", -11125120))
    }

    /** A product through the product form: its unit "عدد", [category] picked from the menu (none when null). */
    private fun addProduct(name: String, sell: String, category: String?, stock: String = "0", min: String = "0", code: String = "") {
        open("add_new_product")
        type("نام کالا", name)
        // The code field is filled only when a code is given.
        if (code.isNotEmpty()) type("کد کالا", code)
        type("واحد", "عدد")
        if (category != null) {
            // The category menu opens from its label showing no category, and the item is then
            // taken from the popup so that a same-text node outside it is not hit.
            click("دسته: بدون دسته")
            compose.onNode(hasText(category) and hasAnyAncestor(androidx.compose.ui.test.isPopup())).performClick()
            settle()
        }
        // Stock and minimum are typed even when they are "0".
        type("موجودی اول دوره", stock)
        type("حداقل موجودی", min)
        type("قیمت فروش 1", sell)
        click("ذخیره")
        // the save's last write is the price: the next screen would cancel a save still running
        until { rows("SELECT name FROM tb_product").any { it[0] == name } && prices(name).isNotEmpty() }
    }

    /** The products list with [category]'s products shown (a category opens on a tap). */
    private fun openList(category: String) {
        open("all_products")
        until { shown(category) }
        // The clickable node holding the category's name is tapped to show its products.
        compose.onNode(hasText(category, substring = true) and hasClickAction()).performClick()
        settle()
    }

    /** The list's drawer item [title] (the menu button opens the drawer). */
    private fun drawer(title: String) {
        // The drawer is opened only when the item is not already on screen, using as the menu
        // button the rightmost unlabeled button within the top 200 pixels.
        if (runCatching { compose.onNodeWithText(title).assertIsDisplayed() }.isFailure)
            tap(unlabeled().filter { it.boundsInRoot.top < 200 }.maxBy { it.boundsInRoot.left })
        // Waits for the drawer to finish opening before the click.
        until { runCatching { compose.onNodeWithText(title).assertIsDisplayed() }.isSuccess }
        click(title)
    }

    /** An .xlsx workbook whose first sheet holds [rows]: text as shared strings, numbers in their cells. */
    private fun xlsx(file: File, rows: List<List<String>>) = ZipOutputStream(FileOutputStream(file)).use { zip ->
        val strings = rows.flatten().filter { it.isNotEmpty() && it.toLongOrNull() == null }.distinct()
        // Each part is written as its own zip entry holding the XML text as bytes.
        fun put(name: String, xml: String) = zip.run { putNextEntry(ZipEntry(name)); write(xml.toByteArray()); closeEntry() }
        // Shared strings are the distinct non-empty values that are not whole numbers; a text cell
        // stores its index in this list.
        put("xl/sharedStrings.xml", "<sst>" + strings.joinToString("") { "<si><t>$it</t></si>" } + "</sst>")
        // Cell refs such as A1 come from column and row index, so rows of up to 26 columns can be
        // written.
        put("xl/worksheets/sheet1.xml", "<worksheet><sheetData>" + rows.mapIndexed { r, row ->
            "<row>" + row.mapIndexed { c, v ->
                val ref = "${'A' + c}${r + 1}"
                // Empty values leave no cell, so a row of "", "9" has only B2; a number is stored
                // as its value, e.g. <v>8</v>, and text as t="s" with its shared-string index,
                // where the first text is 0.
                when { v.isEmpty() -> ""; v.toLongOrNull() != null -> "<c r=\"$ref\"><v>$v</v></c>"; else -> "<c r=\"$ref\" t=\"s\"><v>${strings.indexOf(v)}</v></c>" }
            }.joinToString("") + "</row>"
        }.joinToString("") + "</sheetData></worksheet>")
    }

    /** Answers the file picker the screen started with [uri]. */
    private fun pick(uri: Uri) {
        val activity = screen!!.get()
        // The screen must just have started a picker for a result; its intent is answered with
        // RESULT_OK and the uri as data.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle()
    }

    private fun move(product: String, amount: String, exit: Boolean) {
        // Counted first, so the wait below can tell that a new movement row was written.
        val before = rows("SELECT inout_id FROM tb_inout_prd").size
        open("add_entry_exit_prod")
        click("انتخاب کالا")
        // The picker's category whose name holds this part of the stationery category's name; the
        // moves here are all of stationery products.
        val category = hasText("نوشت", substring = true) and hasClickAction()
        until { shown("کالاها و خدمات") && compose.onAllNodes(category).fetchSemanticsNodes().isNotEmpty() } // the picker, its categories read
        compose.onNode(category).performClick()
        settle()
        until { shown(product) }
        // The first node holding the name is tapped, and the picker returns the product to the
        // form.
        compose.onAllNodes(hasText(product, substring = true))[0].performClick() // the picker hands it back
        until { shown(product) && !shown("کالاها و خدمات") }
        type("مقدار", amount)
        // Without this tap the movement is saved as an entry.
        if (exit) click("خروج کالا")
        // The save is the lowest node whose content description is an empty string.
        tap(compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("")))
            .fetchSemanticsNodes().maxBy { it.boundsInRoot.bottom }) // the save button
        // Waits until the new row exists and the form's title is gone.
        until { rows("SELECT inout_id FROM tb_inout_prd").size > before && !shown("ورود و خروج کالا جدید") } // saved, the form left
    }

    /**
     * Two categories and three products: the pen at stock 10 with minimum 5 and code 7, the 2500
     * product at 4 with minimum 5, and the tool at 1 with minimum 0.
     */
    private fun stationery() {
        addCategory("نوشت‌افزار")
        addCategory("ابزار")
        addProduct("قلم", "1000", "نوشت‌افزار", stock = "10", min = "5", code = "7")
        addProduct("دفتر", "2500", "نوشت‌افزار", stock = "4", min = "5")
        addProduct("چکش", "9000", "ابزار", stock = "1")
    }

    // ---- jobs ----

    @Test
    fun productIsAddedThenEdited() {
        addCategory("نوشت‌افزار")
        addProduct("قلم", "1000", "نوشت‌افزار", stock = "10", min = "5", code = "7")
        // The form's row holds the unit, the category id, first stock 10, minimum 5, code 7 and
        // p_type 1.
        assertEquals(
            listOf(listOf("قلم", "عدد", catId("نوشت‌افزار").toString(), "10", "5", "7", "1")),
            rows("SELECT name, vahed, pcat_id, frst_Inventory, LessInventory, shortcode, p_type FROM tb_product")
        )
        assertEquals(listOf(listOf("SELL", "1000")), prices("قلم"))
        // Opening the form with ?id= loads the saved product.
        open("add_new_product?id=${productId("قلم")}")
        until { shown("قلم") }
        type("نام کالا", "خودکار")
        type("قیمت فروش 1", "1200")
        click("ذخیره")
        // The edit replaces the SELL price, leaving a single price rather than adding a level.
        until { rows("SELECT name FROM tb_product").single()[0] == "خودکار" && prices("خودکار") == listOf(listOf("SELL", "1200")) }
    }

    @Test
    fun listShowsCategoriesAndSearches() {
        stationery()
        openList("نوشت‌افزار")
        // The title counts the category's three products.
        until { shown("کالاها و خدمات(3)") && shown("دفتر") }
        // Stock is shown with its unit, and the tool is not in this category.
        assertTrue(shown("10 عدد") && !shown("چکش"))
        compose.onNode(hasSetTextAction()).apply { performTextClearance(); performTextInput("قلم") }
        // The search narrows the count to one.
        until { shown("کالاها و خدمات(1)") }
    }

    @Test
    fun aProductWithoutACategoryOpensUnderWithoutCategory() { // stored with category 0
        // No category is picked, so the product stays without one.
        addProduct("نمک", "500", null)
        openList("بدون دسته")
        until { shown("نمک") }
    }

    @Test
    fun movementsAreRecordedThroughThePickerAndChangeTheStock() { // the picker, stock rule
        stationery()
        move("قلم", "5", exit = false)
        move("قلم", "3", exit = true)
        assertEquals(listOf(listOf("5", "1"), listOf("3", "0")),
            rows("SELECT inout_amount, inout_is_input FROM tb_inout_prd WHERE inout_prd_id = ${productId("قلم")} ORDER BY inout_id"))
        openList("نوشت‌افزار")
        until { shown("12 عدد") } // 10 + 5 - 3
    }

    @Test
    fun monthOverviewListsMovementsAndFavourites() {
        stationery()
        move("دفتر", "2", exit = false)
        open("input_output_goods")
        until { shown("دفتر") && shown("2 عدد") }
    }

    @Test
    fun categoriesAreAddedAndRenamed() {
        stationery()
        open("all_products")
        until { shown("نوشت‌افزار") }
        // The drawer item for managing categories.
        drawer("مدیریت دسته‌ها")
        clickDesc("add cat")
        type("عنوان", "کاغذ")
        tap(unlabeled().maxBy { it.boundsInRoot.bottom }) // the sheet's save
        until { rows("SELECT pcat_name FROM tb_product_cat").any { it[0] == "کاغذ" } }
        val paper = compose.onNode(hasText("کاغذ")).fetchSemanticsNode().boundsInRoot // its row in the manager
        // The edit icon whose vertical span overlaps the new category's row.
        tap(compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("ویرایش")))
            .fetchSemanticsNodes().single { it.boundsInRoot.top < paper.bottom && it.boundsInRoot.bottom > paper.top })
        // Waits for the edit sheet's title field.
        until { compose.onAllNodes(hasSetTextAction() and hasText("عنوان")).fetchSemanticsNodes().isNotEmpty() }
        type("عنوان", "ابزار کار")
        tap(unlabeled().maxBy { it.boundsInRoot.bottom })
        until { rows("SELECT pcat_name FROM tb_product_cat").any { it[0] == "ابزار کار" } }
    }

    @Test
    fun groupPricesRiseByPercentAndTickedProductsMoveCategory() {
        stationery()
        open("all_products")
        until { shown("نوشت‌افزار") }
        drawer("تغییر گروهی قیمت‌ها")
        type("مقدار", "10")
        // With no category picked, the 10 percent rise covers every product: 1000 → 1100 and 9000
        // → 9900.
        tap(unlabeled().maxBy { it.boundsInRoot.bottom })
        until { prices("قلم") == listOf(listOf("SELL", "1100")) }
        assertEquals(listOf(listOf("SELL", "9900")), prices("چکش"))
        // tick the pen and move it to the tools
        openList("نوشت‌افزار")
        // Waits for check mode's icon while the list loads.
        until { compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("check mode"))).fetchSemanticsNodes().isNotEmpty() }
        clickDesc("check mode")
        until { shown("موارد انتخاب‌شده") }
        val pen = compose.onAllNodes(hasText("قلم", substring = true)).fetchSemanticsNodes().first().boundsInRoot
        // Tick boxes show as nodes whose text list holds an empty item.
        val box = SemanticsMatcher("a box") { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text.isEmpty() } == true }
        // Of the clickable boxes, the single one level with the pen's row.
        tap(compose.onAllNodes(hasClickAction() and box).fetchSemanticsNodes()
            .single { it.boundsInRoot.top <= pen.bottom && it.boundsInRoot.bottom >= pen.top }) // the pen's box
        click("تغییر دسته")
        // The target category is chosen from the popup the picker opens.
        click("انتخاب کنید")
        compose.onNode(hasText("ابزار") and hasAnyAncestor(androidx.compose.ui.test.isPopup())).performClick()
        settle()
        // Confirmed by the button described with the same label.
        clickDesc("تغییر دسته")
        until { rows("SELECT pcat_id FROM tb_product WHERE name = 'قلم'").single()[0] == catId("ابزار").toString() }
    }

    @Test
    fun lowStockCheckListsOnlyProductsBelowTheirMinimum() {
        addCategory("نوشت‌افزار")
        addProduct("قلم", "1000", "نوشت‌افزار", stock = "5", min = "5") // at the minimum: enough
        addProduct("دفتر", "2500", "نوشت‌افزار", stock = "4", min = "5")
        open("all_products")
        until { shown("نوشت‌افزار") }
        drawer("کالاهای کم‌موجودی")
        // Only the product below its minimum is listed.
        until { shown("دفتر") }
        assertTrue(!shown("قلم"))
    }

    @Test
    fun excelImportAddsTheGoodRowsAndExportWritesTheList() {
        addCategory("نوشت‌افزار")
        addProduct("قلم", "1000", "نوشت‌افزار", code = "7")
        // Row one fills name, code 8, unit, sell 500, buy 300 and stock 20, as the checks below
        // read them; row two has no name, row three repeats the pen's code 7, and row four has
        // only a name.
        val input = File(app.cacheDir, "in.xlsx").apply {
            xlsx(this, listOf(listOf("مداد", "8", "111", "عدد", "500", "300", "20"), listOf("", "9"), listOf("پاک‌کن", "7", "", "", "200"), listOf("خط‌کش")))
        }
        // Reads of this file's uri are served from the file.
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.fromFile(input)) { FileInputStream(input) }
        open("all_products")
        until { shown("نوشت‌افزار") }
        drawer("ورود از اکسل")
        until { unlabeled(inDialog = true).isNotEmpty() }
        // The dialog's only unlabeled button starts the picker.
        tap(unlabeled(inDialog = true).single())
        pick(Uri.fromFile(input))
        // the nameless row and the one whose code the pen has are left out
        until { rows("SELECT name FROM tb_product").size == 3 }
        // The name-only row is saved with no code and stock 0.
        assertEquals(listOf(listOf("خط‌کش", null, "0"), listOf("قلم", "7", "0"), listOf("مداد", "8", "20")),
            rows("SELECT name, shortcode, frst_Inventory FROM tb_product ORDER BY name"))
        // Both of the row's prices, read in type order.
        assertEquals(listOf(listOf("BUY", "300"), listOf("SELL", "500")), prices("مداد"))

        // the list written through the Excel dialog to the file the user picks, read back
        val output = File(app.cacheDir, "out.xls")
        // Writes to the output uri go to the file.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(output)) { FileOutputStream(output) }
        drawer("خروجی اکسل")
        tap(unlabeled(inDialog = true).single()) // the columns chosen, then the file's name
        type("نام فایل", "کالاها")
        tap(unlabeled(inDialog = true).single())
        pick(Uri.fromFile(output))
        until { output.exists() && output.readText().contains("مداد") }
        // The export is XML with cells typed by ss:Type, and the sell price is written as a String
        // cell.
        assertTrue(output.readText().contains("<Data ss:Type=\"String\">500</Data>"))
    }

    @Test
    fun unitIsAddedThroughItsDialog() {
        open("ProductUnitsSettings")
        compose.onNodeWithText("واحد جدید", useUnmergedTree = true).performClick() // the add button
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("قوطی")
        clickDesc("تایید")
        // last, after the 36 units the app starts with
        until { rows("SELECT sort, isdef FROM tb_units WHERE name = 'قوطی'") == listOf(listOf("37", "0")) }
    }

    // ---- rules ----

    @Test
    fun productNeedsANameAndASellPrice() {
        open("add_new_product")
        type("قیمت فروش 1", "1000")
        click("ذخیره")
        // The name is checked first.
        until { shown("نام کالا را وارد کنید") }
        type("نام کالا", "قلم")
        // Clearing the price brings up the second message.
        type("قیمت فروش 1", "")
        click("ذخیره")
        until { shown("قیمت فروش را وارد کنید") }
        // Neither attempt saved a row.
        assertEquals(emptyList<Any>(), rows("SELECT id FROM tb_product"))
    }

    @Test
    fun groupPriceChangeByAmountRoundsAndKeepsToTheCategory() = runBlocking {
        stationery()
        // The view model is driven directly, without its screen.
        val vm = AllProductsScreenVM(products, InvoiceRepository(app, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO()))
        // "$" and "-" choose a cut by a fixed amount rather than by percent, and a round count of
        // 2 rounds to hundreds.
        vm.changeGroupPricesTypePercentAmount.value = "$"
        vm.changeGroupPricesTypeIncreaseReduction.value = "-"
        vm.changeGroupPricesPercentAmount.value = "260"
        vm.changeGroupPricesRoundCount.intValue = 2
        // The category is taken from the first value of its flow.
        vm.changeGroupPricesCategory.value = products.getProductCategoryByID(catId("نوشت‌افزار")).first()
        // The change works only on the category set just above.
        vm.updateChangeGroupPrices()
        // 2500 - 260 = 2240, to hundreds; 1000 - 260 = 740 -> 700; the tools are not touched
        until { prices("دفتر") == listOf(listOf("SELL", "2200")) }
        assertEquals(listOf(listOf("SELL", "700")), prices("قلم"))
        // The tool's price is left as it was.
        assertEquals(listOf(listOf("SELL", "9000")), prices("چکش"))
    }
}
