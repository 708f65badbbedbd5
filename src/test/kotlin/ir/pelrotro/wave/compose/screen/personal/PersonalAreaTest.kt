/*
 * Drives the personal-money screens of MainComposeActivity under Robolectric: each test opens a
 * screen by route, enters data through the Compose UI and then checks the resulting table rows
 * with SQL. The helpers at the top find nodes by text or description, type into labelled fields
 * and tap icon buttons that carry no label, picking them by position. The add helpers (addCard,
 * addCategory, addTransaction, addBudget) each open a form, fill it, save it and wait until the
 * new row exists, so a later step can read its id with cardId or catId. The tests wait with until
 * for the screen or the tables to reach the expected state rather than asserting straight after a
 * tap, and the last test drives the view models directly on the same database.
 */
package ir.pelrotro.wave.compose.screen.personal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ir.pelrotro.wave.App
import ir.pelrotro.wave.AreaTest
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.StartRunner
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * Personal money as the app runs it: accounts, transactions, transfers, categories and budgets,
 * each job opened with the Route extra (as Home, the widgets and the shortcuts open it) on rows
 * entered through the screens.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class PersonalAreaTest : AreaTest() {
    /** Opens MainComposeActivity on [route], as Home, the widgets and the shortcuts do. */

    /** Runs the clock (the list searches 500 ms after it opens) and other threads until [done]. */

    private fun node(text: String) = compose.onNodeWithText(text, substring = true, useUnmergedTree = false)
    /**
     * Matches the whole text, because substring defaults to false, and calls settle afterwards so
     * the next lookup sees the screen after the tap.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { settle() }
    /**
     * The same as click, but the node is found by its content description.
     */
    private fun clickDesc(desc: String) = compose.onNodeWithContentDescription(desc).performClick().also { settle() }
    /**
     * Finds the single editable node whose text matches label, so a field is reached through its
     * label. Clearing the field first makes the new text replace any prefilled value, as on the
     * edit forms. onNode fails when no node or more than one node matches.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).apply { performTextClearance(); performTextInput(text) }
    /**
     * Returns a boolean and asserts nothing, so it can be used inside until and in combined checks
     * such as shown(a) || shown(b).
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Icon buttons the code draws without a label (the dialog's only, with [inDialog]). */
    private fun unlabeled(inDialog: Boolean = false): List<SemanticsNode> {
        // getOrElseNullable yields null when a node has no Role, so only nodes marked as buttons
        // with neither a description nor any text are kept.
        val unlabeled = SemanticsMatcher("unlabeled button") {
            it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button &&
                SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
        }
        // With inDialog set, the matcher also requires an ancestor that is a dialog, which drops
        // the buttons of the screen behind it.
        return compose.onAllNodes(if (inDialog) unlabeled and hasAnyAncestor(isDialog()) else unlabeled).fetchSemanticsNodes()
    }

    /**
     * A fetched SemanticsNode cannot be clicked directly, so the node is found again by its
     * semantics id. That id must still be on screen when the tap is made.
     */
    private fun tap(node: SemanticsNode) =
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick().also { settle() }

    /** The lowest of the unlabeled buttons: a save button or a card's calculator. */
    private fun tapLowestUnlabeled() = tap(unlabeled().maxBy { it.boundsInRoot.bottom })

    /**
     * single() fails unless exactly one card row has the '*NOCARD*' number. The value is kept as
     * read, so it can be compared with the cells of transactions() and placed in routes.
     */
    private val wallet get() = rows("SELECT id FROM tb_creditcard WHERE card_number = '*NOCARD*'").single()[0]!!
    /**
     * single() requires exactly one card with this name, so a test must not give two cards the
     * same name.
     */
    private fun cardId(name: String) = rows("SELECT id FROM tb_creditcard WHERE name = '$name'").single()[0]!!.toLong()
    private fun catId(name: String) = rows("SELECT category_id FROM tb_cat WHERE category_name = '$name'").single()[0]!!.toLong()
    /**
     * Ordering by id keeps the rows in insertion order, and the tests compare them as lists of
     * card, category, price and type.
     */
    private fun transactions() = rows("SELECT card_id, cat_id, price, trans_type FROM tb_transaction ORDER BY id")

    // ---- data entered through the screens ----

    private fun addCard(name: String, charge: String) {
        // The card form is filled through its two labelled fields, the name and the opening
        // balance.
        open("AddCard")
        type("نام حساب (مثلا تنخواه شرکت)", name)
        type("موجودی اولیه", charge)
        clickDesc("ذخیره")
        // Waits for the saved row, so the caller can look up the card's id straight away.
        until { rows("SELECT name FROM tb_creditcard").any { it[0] == name } }
    }

    private fun addCategory(name: String) {
        open("AddTransCategory")
        // The category form has one editable field, so hasSetTextAction alone is enough to find
        // it.
        compose.onNode(hasSetTextAction()).performTextInput(name)
        clickDesc("ذخیره")
        until { rows("SELECT category_name FROM tb_cat").any { it[0] == name } }
    }

    /** Picks [name] on the category page the selector opens. */
    private fun pickCategory(name: String) {
        // Taps the selector showing the no-category label, which opens the category page.
        click("بدون دسته")
        // Waits until the category's name appears in the unmerged tree, then clicks that same node
        // on the next line.
        until { compose.onAllNodes(hasText(name), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(name, useUnmergedTree = true).performClick()
        settle()
    }

    /** A transaction on [card] (the first account when null), "-" a cost and "+" money received. */
    private fun addTransaction(price: String, sign: String = "-", card: String? = null, category: String? = null) {
        val before = transactions().size
        open("AddTransaction")
        // Switches the form to money received. Without this tap the transaction is saved as a
        // cost.
        if (sign == "+") click("مبلغ دریافتی")
        if (card != null) {
            val names = rows("SELECT name FROM tb_creditcard").map { it[0] }
            // The account field is the editable node whose text is any current card name, because
            // the form already shows the account it chose for itself.
            compose.onNode(SemanticsMatcher("account field") {
                it.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text in names
            }).performClick()
            settle()
            // The field itself also shows a card name, so excluding editable nodes leaves the menu
            // item.
            compose.onNode(hasText(card) and !hasSetTextAction()).performClick()
            settle()
            // a pick closes the menu, so the form's next tap lands on the form
            assertTrue(compose.onAllNodes(isPopup()).fetchSemanticsNodes().isEmpty())
        }
        // When category is null the form keeps its default category, which the tests later read
        // back as category 0.
        category?.let { pickCategory(it) }
        type("مبلغ تراکنش", price)
        // This description belongs to the form's save button.
        clickDesc("Localized description")
        until { transactions().size > before }
    }

    // ---- accounts ----

    @Test
    fun cardIsAddedAndEdited() {
        open("AddCard")
        clickDesc("ذخیره")
        // Saving the empty form only shows the name error.
        until { shown("نام حساب را وارد نمایید.") } // a card needs a name
        val mine = "SELECT name, frstSharj FROM tb_creditcard WHERE card_number != '*NOCARD*'" // Home adds the wallet
        // The empty result shows that the rejected save wrote no card.
        assertEquals(emptyList<Any>(), rows(mine))
        addCard("ملی", "1000")
        assertEquals(listOf(listOf("ملی", "1000")), rows(mine))

        // The edit route takes the card's id read back from the table.
        open("EditCard/${cardId("ملی")}")
        // The opening balance may be drawn with or without a thousands separator.
        until { shown("1,000") || shown("1000") }
        type("نام حساب (مثلا تنخواه شرکت)", "ملت")
        clickDesc("ذخیره")
        // The name changes while frstSharj stays "1000".
        until { rows(mine) == listOf(listOf("ملت", "1000")) }
    }

    @Test
    fun accountsListShowsEachBalance() {
        addCard("ملی", "1000")
        addTransaction("200", card = "ملی")
        open("AllCard")
        until { shown("کیف پول") } // the wallet comes first
        // The card list is the node that scrolls horizontally to an index. Index 1 is the second
        // card, after the wallet.
        compose.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))[0]
            .performScrollToIndex(1)
        until { shown("800 ریال") } // 1000 - 200
        node("ملی").assertExists()
        // and Home's personal page, over every account (its first-run tour already seen)
        Setting(app).apply { showWizard("showWizardPrsnlPage"); showWizard("showWizardShortcutsPage") }
        open("Home")
        val personal = app.getString(R.string.personal_affairs)
        // The personal page's entry carries the label as its description but does not show it as
        // text, which tells it apart from any node that only shows the word.
        compose.onNode(hasContentDescription(personal) and !hasText(personal)).performClick()
        // The personal page also shows the 800 left on the card.
        until { shown("800") }
    }

    @Test
    fun removedCardMovesItsTransactions() {
        addCard("ملی", "0")
        addCard("ملت", "0")
        addTransaction("300", card = "ملی")
        open("AllCard")
        until { shown("کیف پول") }
        compose.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))[0]
            .performScrollToIndex(1)
        until { shown("300") }
        // the card's edit, share and delete buttons
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("")))[2].performClick()
        settle()
        // Picks the account that will receive the card's transactions, inside the dialog.
        compose.onNode(hasText("ملت") and hasAnyAncestor(isDialog())).performClick()
        // Confirms moving the transactions and deleting the card.
        click("انتقال و حذف")
        val melat = cardId("ملت").toString()
        until { rows("SELECT name FROM tb_creditcard").none { it[0] == "ملی" } }
        // The 300 cost keeps its category 0 and type "-" and only changes card, from the deleted
        // card to the one chosen in the dialog.
        assertEquals(listOf(listOf(melat, "0", "300", "-")), transactions())
    }

    @Test
    fun balanceCountsChequesAsTheSettingSays() {
        addCard("ملی", "1000")
        // a received cheque on the card, not yet cashed (status 1)
        runBlocking {
            // The cheque is written straight through the DAO, so no screen is needed to add it.
            // Its 500 on the 1000 card gives the 1,500 checked below.
            db.reciveDbDAO().insertReceive(
                Receive(type = 2, invoiceId = -1, status = 1, isRecive = 1, chequeNumber = "7", date = "2026-01-01", time = "",
                    checkDate = "2026-01-01", checkTime = "", price = "500", cardId = cardId("ملی").toInt(), catId = 0)
            )
        }
        open("AllCard")
        compose.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))[0]
            .performScrollToIndex(1)
        until { shown("1,500 ریال") } // every cheque but the returned ones
        // the calculator button of the balance card opens the setting
        tapLowestUnlabeled()
        // Chooses the option that counts only cleared and spent cheques. Ok then confirms the
        // choice.
        click(app.getString(R.string.only_cleared_and_spent_checks))
        click("Ok")
        until { shown("1,000 ریال") } // only cashed cheques
        // The choice is also saved in Setting, not only drawn on the screen.
        assertEquals(Setting.CHEQUES_PASSED, Setting(app).chequesCalculateType)
    }

    // ---- transactions ----

    @Test
    fun incomeAndCostAreAddedOnTheChosenAccount() {
        addCard("ملت", "0")
        addCategory("کتاب")
        // With no card given, the cost-or-income form keeps the first account, the wallet.
        addTransaction("400", "+") // on the first account, the wallet
        addTransaction("150", card = "ملت", category = "کتاب")
        val melat = cardId("ملت").toString()
        // The wallet row has category 0 and type "+". The second row has the chosen card, the
        // chosen category and type "-".
        assertEquals(listOf(listOf(wallet, "0", "400", "+"), listOf(melat, catId("کتاب").toString(), "150", "-")), transactions())
    }

    @Test
    fun transactionIsEditedThenDeleted() {
        addTransaction("400")
        // single() also checks that exactly one transaction exists before it is edited.
        val id = rows("SELECT id FROM tb_transaction").single()[0]
        open("EditTransaction/$id")
        until { shown("400") }
        type("مبلغ تراکنش", "450")
        clickDesc("Localized description")
        until { transactions().single()[2] == "450" }
        open("EditTransaction/$id")
        until { shown("450") }
        // The form's delete button is found by this description. The next tap confirms it in the
        // dialog.
        clickDesc("Delete category")
        click(app.getString(R.string.delete))
        until { transactions().isEmpty() }
    }

    @Test
    fun calculatorPutsItsResultInTheAmount() { // an amount field's calculator sheet
        open("AddCard")
        click(app.getString(R.string.calculator))
        // Taps 1, 2, +, 3, 0 and =, which gives 12 + 30 = 42. Each key is the clickable node
        // showing that text.
        for (key in listOf("1", "2", "+", "3", "0", "=")) compose.onNode(hasText(key) and hasClickAction()).performClick()
        click(app.getString(R.string.confirm))
        // After confirming, the card form's amount field holds 42.
        until { compose.onAllNodes(hasSetTextAction() and hasText("42")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anAmountTypedBeforeTheFormHasARowMakesOne() { // on an edit whose transaction is not there
        // No transaction has id 999, so the form opens without data.
        open("EditTransaction/999")
        // The amount field is found by a part of its label text.
        compose.onNode(hasSetTextAction() and hasText(app.getString(R.string.transaction_amount), substring = true)).performTextInput("5")
        settle()
        // the amount's row, with its own amount field
        until { compose.onAllNodes(hasSetTextAction() and hasText(app.getString(R.string.transaction_amount))).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun transferWritesBothSides() {
        addCard("ملی", "0")
        open("AddTransferMoney")
        // Waiting for the card's name means the form has loaded its default accounts.
        until { shown("ملی") } // from the wallet to the next account
        type("مبلغ", "300")
        click("ذخیره")
        // The transfer writes two rows, and both must have a non-empty trans_type before the check
        // runs.
        until { transactions().let { it.size == 2 && it.none { r -> r[3].isNullOrEmpty() } } } // the source is linked last
        val ids = rows("SELECT id FROM tb_transaction ORDER BY id").map { it[0] }
        // The wallet's row points at the second row with "TO:", and the card's row points at the
        // first with "FROM:". Both keep category 0 and the price 300.
        assertEquals(
            listOf(listOf(wallet, "0", "300", "TO:${ids[1]}"), listOf(cardId("ملی").toString(), "0", "300", "FROM:${ids[0]}")),
            transactions()
        )
    }

    @Test
    fun listIsFilteredByAccountAndCategory() {
        addCard("ملت", "0")
        addCategory("کتاب")
        addTransaction("110", category = "کتاب")
        addTransaction("220")
        addTransaction("440", card = "ملت", category = "کتاب")
        // Filtering by the wallet's id shows the 110 and 220 rows and drops the 440 row, which is
        // on the other card.
        open("AllTransaction?cardID=$wallet")
        until { shown("110") }
        assertTrue(shown("220") && !shown("440"))
        // Filtering by the category shows the 110 and 440 rows and drops the 220 row, which has no
        // category.
        open("AllTransaction?catID=${catId("کتاب")}")
        until { shown("440") }
        assertTrue(shown("110") && !shown("220"))
    }

    @Test
    fun tickedRowsAreSharedAndTheListIsExportedToExcel() {
        addTransaction("345")
        open("AllTransaction?date=thisMonth")
        until { shown("345") }
        // Ticks every row in the list.
        clickDesc("انتخاب همه")
        // the top bar's delete, share and menu buttons
        tap(unlabeled().filter { it.boundsInRoot.top < 200 }.sortedBy { it.boundsInRoot.left }[1])
        // The share button starts a chooser, and the intent it wraps carries the shared text.
        val chooser = shadowOf(screen!!.get()).nextStartedActivity
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text starts with the row's price and its sign.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("345- ریال"))
        // with nothing ticked, the top bar's Excel and PDF buttons: the print page, then the file picked
        open("AllTransaction?date=thisMonth")
        until { shown("345") }
        // With nothing ticked, the top bar has two unlabeled buttons. The destructuring takes the
        // leftmost as excel and the next as pdf.
        val (excel, pdf) = unlabeled().filter { it.boundsInRoot.top < 200 }.sortedBy { it.boundsInRoot.left }
        tap(pdf)
        @Suppress("UNCHECKED_CAST")
        val printing = Extra::class.java.getDeclaredField("PRINTING").apply { isAccessible = true }.get(null) as List<WebView>
        // The HTML in the last WebView holds the row's price and no "**".
        assertTrue(shadowOf(printing.last()).lastLoadDataWithBaseURL.data.let { it.contains("345") && !it.contains("**") })
        val file = File(app.cacheDir, "report.xls")
        // Makes Robolectric's content resolver write to this file whenever the app opens the
        // file's Uri for output.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(file)) { FileOutputStream(file) }
        tap(excel)
        type(app.getString(R.string.file_name), "report")
        // The file-name dialog has exactly one unlabeled button, and single() fails otherwise.
        tap(unlabeled(inDialog = true).single())
        val activity = screen!!.get()
        // Answers the activity's pending request with RESULT_OK and the file's Uri, as a file
        // picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The export is done when the file exists and holds the price.
        until { file.exists() && file.readText().contains("345") }
    }

    // ---- categories ----

    @Test
    fun defaultCategoriesAreListed() {
        open("AllTransactionCategory") // the first start added them
        until { shown("خوراک") }
        // Counts every category row except id 0 and expects 20.
        assertEquals(20, rows("SELECT category_id FROM tb_cat WHERE category_id != 0").size)
    }

    @Test
    fun categoryIsAddedAndEdited() {
        addCategory("کتاب")
        // A category saved from the form is a cost category (forCosts 1, forIncoms 0) with no
        // parent (0).
        assertEquals(listOf(listOf("1", "0", "0")), rows("SELECT category_forCosts, category_forIncoms, category_fatherCatID FROM tb_cat WHERE category_name = 'کتاب'"))
        // The same form route with catId opens that category for editing.
        open("AddTransCategory?catId=${catId("کتاب")}")
        until { shown("کتاب") }
        compose.onNode(hasSetTextAction()).apply { performTextClearance(); performTextInput("غذا") }
        clickDesc("ذخیره")
        until { rows("SELECT category_name FROM tb_cat").any { it[0] == "غذا" } }
    }

    @Test
    fun subcategoriesAreReorderedAndKeptOnlyWhenTheOrderIsSaved() {
        // insertCat returns the new row's id, which becomes the children's fatherCatId.
        val book = runBlocking { db.catDao().insertCat(Category(name = "کتاب", forCosts = 1)) }
        // The children get catOrder 0 and 1, so the first is listed above the second.
        runBlocking { listOf("رمان", "شعر").forEachIndexed { i, n -> db.catDao().insertCat(Category(name = n, forCosts = 1, fatherCatId = book.toInt(), catOrder = i)) } }
        open("AllTransactionCategory")
        until { shown("کتاب") }
        fun inDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))
        /** The order dialog, then the book's children, in the order they are listed. */
        fun openChildren(): List<String> {
            // the top bar's sort button, before its expand button; both are described by ""
            tap(compose.onAllNodes(SemanticsMatcher("sort") { it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null } == listOf("") }).fetchSemanticsNodes().first())
            click("مرتب سازی")
            inDialog("کتاب").performClick()
            settle()
            // Reads the listed order by sorting the two names by how far down their nodes are
            // drawn.
            return listOf("رمان", "شعر").sortedBy { inDialog(it).fetchSemanticsNode().boundsInRoot.top }
        }
        // The order controls are the clickable nodes in the dialog that have no text, sorted from
        // top to bottom.
        val arrows = { compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()) and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config })
            .fetchSemanticsNodes().sortedBy { it.boundsInRoot.top } }
        assertEquals(listOf("رمان", "شعر"), openChildren())
        tap(arrows()[2]) // the second one's upper arrow moves it up
        click("ثبت")
        // the dialog closed without saving keeps the order as it was
        compose.runOnUiThread { ShadowDialog.getShownDialogs().last { it.isShowing }.onBackPressed() }
        settle()
        assertEquals(listOf("رمان", "شعر"), openChildren())
        tap(arrows()[2])
        click("ثبت")
        // After the order is confirmed, back leaves the dialog and save stores the order.
        click("بازگشت")
        click("ذخیره")
        // Ordered by category_catOrder, the two children are now the other way round.
        until { rows("SELECT category_name FROM tb_cat WHERE category_fatherCatID = $book ORDER BY category_catOrder").map { it[0] } == listOf("شعر", "رمان") }
    }

    @Test
    fun categoryWithTransactionsSendsToThemAndAnEmptyOneIsDeleted() {
        addCategory("کتاب")
        addCategory("هدیه")
        addTransaction("700", category = "کتاب")
        open("AddTransCategory?catId=${catId("کتاب")}")
        until { shown("کتاب") }
        // Deleting a category that has a transaction offers to show its items instead of a delete
        // confirmation.
        clickDesc("حذف")
        until { shown("مشاهده موارد") }
        click("مشاهده موارد")
        until { shown("700") } // the list of the category's transactions, to move them
        open("AddTransCategory?catId=${catId("هدیه")}")
        until { shown("هدیه") }
        clickDesc("حذف")
        // The category with no transactions gets a plain delete confirmation.
        until { shown("حذف شود") }
        click(app.getString(R.string.delete))
        until { rows("SELECT category_name FROM tb_cat").none { it[0] == "هدیه" } }
    }

    // ---- budgets ----

    /** A monthly budget of [amount] on [category], for every account. */
    private fun addBudget(amount: String, category: String) {
        open("AddBudget")
        pickCategory(category)
        type("مبلغ بودجه", amount)
        // The budget form's save button is described as "save".
        clickDesc("save")
        // Passes as soon as any budget row exists, so it only shows a new save when the table was
        // empty before.
        until { rows("SELECT bdgt_id FROM tb_budget").isNotEmpty() }
    }

    @Test
    fun budgetIsAddedAndEdited() {
        addCategory("کتاب")
        open("AddBudget")
        clickDesc("save")
        // Saving without an amount shows the amount error.
        until { shown("مبلغ") && shown("را وارد کنید.") } // the amount is required
        // The rejected save wrote no budget.
        assertEquals(emptyList<Any>(), rows("SELECT bdgt_id FROM tb_budget"))
        addBudget("1000", "کتاب")
        val id = rows("SELECT bdgt_id FROM tb_budget").single()[0]
        // The saved row holds the category's id, card -1, the amount and mode 30.
        assertEquals(listOf(listOf(catId("کتاب").toString(), "-1", "1000", "30")), rows("SELECT bdgt_cat_id, bdgt_card_id, bdgt_amount, bdgt_mode FROM tb_budget"))
        open("EditBudget/$id")
        until { shown("1,000") || shown("1000") }
        type("مبلغ بودجه", "2000")
        clickDesc("save")
        until { rows("SELECT bdgt_amount FROM tb_budget").single()[0] == "2000" }
    }

    @Test
    fun budgetsListShowsWhatTheMonthSpent() {
        addCategory("کتاب")
        addBudget("1000", "کتاب")
        addTransaction("250", category = "کتاب")
        addTransaction("90") // no category: not this budget's
        open("AllBudget")
        // The 90 row has no category, so it does not count against the budget.
        until { shown("750 مانده") } // 1000 less the 250 spent
        node("کتاب").assertExists()
    }

    @Test
    fun widgetTapsOpenTheBudgetAndTheList() {
        addCategory("کتاب")
        addBudget("1000", "کتاب")
        addTransaction("430", category = "کتاب")
        val id = rows("SELECT bdgt_id FROM tb_budget").single()[0]
        // the intents BudgetWidgetUI builds: the chosen budget, or the list when none is chosen
        open("BudgetDetails/$id") { data = Uri.parse("wave://budget/$id") }
        until { shown("430") }
        open("AllBudget") { data = Uri.parse("wave://budget/-1") }
        // The list shows 1000 - 430 = 570 left.
        until { shown("570 مانده") }
    }

    // ---- rules ----

    @Test
    fun tickedRowsMoveToAnotherAccountAndCategoryThenTheCategoryCanGo() = runBlocking {
        addCard("ملت", "0")
        addCategory("کتاب")
        addCategory("هدیه")
        addTransaction("100", category = "کتاب")
        addTransaction("200", category = "کتاب")
        // The repositories and view models are built by hand on the test's db, so rows added
        // through the screens are visible to them.
        val any = AnyTransactionRepository(db.anyTransactionDao())
        val cats = CatRepository(db.catDao())
        val cards = CardRepository(app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
            any, db.budgetDao(), db.reciveDbDAO())
        val vm = AllTransactionsScreenVM(cats, cards, any)
        // The filter takes category ids as a string. The next line waits until they are resolved.
        vm.setCategories(catId("کتاب").toString())
        until { vm.uiState.value.selectedCats != null }
        // The search finds the two costs in the category.
        vm.search()
        until { vm.uiState.value.searchResult.size == 2 }
        // Selects both found rows. The move below works on the selection.
        vm.toggleSelectAll()
        vm.updateSelectedCard(cards.getCardById(cardId("ملت")))
        vm.updateTransactionAccount(app)
        val melat = cardId("ملت")
        // After the move every row is on the new card and the selection is empty.
        until { vm.uiState.value.searchResult.all { it.transaction.card_id == melat } && vm.uiState.value.selectedResult.isEmpty() }
        assertTrue(transactions().all { it[0] == melat.toString() })
        // The selection is empty after the move, so this toggle selects every row again for the
        // category change.
        vm.toggleSelectAll()
        vm.fetchCategoryById(catId("هدیه").toInt())
        until { vm.uiState.value.selectedCategory != null }
        vm.updateTransactionCategory(app)
        until { transactions().all { it[1] == catId("هدیه").toString() } }

        val form = AddTransCatScreenVM(cats, BudgetRepository(app, db.budgetDao()))
        form.setEditCat(catId("کتاب"))
        // All the category's rows were moved, so its transaction count is 0 and it can be deleted
        // without a move.
        until { form.uiState.value.transOfCat == 0 }
        var gone = false
        // deleteCat reports that it has finished through the callback.
        form.deleteCat { gone = true }
        until { gone }
        // Only the category that received the rows is left.
        assertEquals(listOf("هدیه"), rows("SELECT category_name FROM tb_cat WHERE category_name IN ('کتاب', 'هدیه')").map { it[0] })
    }
}
