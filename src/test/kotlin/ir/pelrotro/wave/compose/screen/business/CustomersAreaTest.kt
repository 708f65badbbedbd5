/*
 * Drives the customer screens of the running app through Compose semantics under Robolectric. Each
 * test opens a route, acts on nodes found by visible text, content description or position, and
 * then checks rows read from tb_customer, started intents, toasts or the fake server. The private
 * helpers chain together: a finder is scrolled into view where possible, clicked, and followed by
 * settle(). until() then polls a condition so that asynchronous saves and loads finish before the
 * asserts. Unlabeled icon buttons are told apart only by their bounds, so the 400dp by 800dp xhdpi
 * qualifier fixes the pixel thresholds used below.
 */
package ir.pelrotro.wave.compose.screen.business

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ir.pelrotro.wave.App
import ir.pelrotro.wave.R
import ir.pelrotro.wave.AreaTest
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginActivity
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.StartChain
import ir.pelrotro.wave.StartRunner
import ir.pelrotro.wave.compose.activity.ExcelPickerActivity
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.LocalDate
import unnamed.LanguageManager

/**
 * Customers as the app runs them: the list, its search and type filter, the picker, the form, the
 * detail hub and its contacts, the imports, the SMS panel and the map, each opened with the Route extra on
 * people entered through the screens; then the rules they rest on.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class CustomersAreaTest : AreaTest() {
    /**
     * Scrolls the node into view when it sits in a scrollable container. runCatching swallows the
     * failure for nodes that cannot scroll, so one helper serves every finder.
     */
    private fun SemanticsNodeInteraction.reached() = apply { runCatching { performScrollTo() } }
    /**
     * Clicks the single node with this text, matched in part when sub is true. It then settles so
     * the recomposition that follows is done before the next lookup.
     */
    private fun click(text: String, sub: Boolean = false) =
        compose.onNodeWithText(text, substring = sub).reached().performClick().also { settle() }
    /**
     * Same as click, but finds the node by content description, for icon buttons that carry one.
     */
    private fun clickDesc(desc: String) = compose.onNodeWithContentDescription(desc).reached().performClick().also { settle() }
    /**
     * Finds the text field by its label through hasText, clears it and types the text. Editing a
     * prefilled form therefore replaces the old value instead of appending to it.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label))
        .reached().apply { performTextClearance(); performTextInput(text) }
    /**
     * True when any node contains the text as a substring. Unlike onNodeWithText it does not fail
     * on zero or many matches, which suits polling inside until.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Reads every customer row in insertion order, with the columns the assertions compare. Flags
     * come back as strings, so a buyer and seller who is not a visitor reads "1", "1", "0".
     */
    private fun customers() = rows("SELECT showName, tel1, tel2, frst_cash, isBuyer, isSeller, isVisitor FROM tb_customer ORDER BY c_id")
    /**
     * Looks up the id by exact show name. single() throws when the name matches no row or several,
     * so each test gives its people distinct show names.
     */
    private fun idOf(name: String) = rows("SELECT c_id FROM tb_customer WHERE showName = '$name'").single()[0]!!

    /** A person through the form: a buyer and seller unless [types] names others ("خریدار", ...). */
    private fun addCustomer(name: String, tel: String = "", vararg types: String) {
        // Counts the rows before saving, so the wait at the end ends only once a new row exists.
        val before = customers().size
        open("AddCustomer")
        until { shown("نوع شخص") }
        type("نام و نام خانوادگی", name)
        type("نام نمایشی", name)
        if (tel.isNotEmpty()) type("شماره تماس", tel)
        // Clicks a type chip only when its wanted state differs from its starting state. With
        // types = "خریدار", chip 0 (wanted, on) is left alone, chip 1 (not wanted, on) is clicked
        // off, and chip 2 (not wanted, off) is left alone.
        if (types.isNotEmpty()) listOf("خریدار", "فروشنده", "بازاریاب").forEachIndexed { i, t ->
            if ((t in types) != (i < 2)) click(t) // the form starts as a buyer and seller
        }
        click("ذخیره")
        // Waits on the database rather than the screen, since the save has landed only when the
        // row count rises.
        until { customers().size > before }
    }

    // ---- the jobs ----

    @Test
    fun customerIsAddedWithTwoPhonesABalanceAndABirthdayThenEdited() {
        addCustomer("رضا", "09121111111")
        open("AddCustomer")
        until { shown("نوع شخص") }
        type("نام و نام خانوادگی", "سارا کریمی")
        type("نام نمایشی", "سارا")
        type("شماره تماس", "09122222222")
        // The amount is typed unsigned and its side is chosen by the chip. The row assert below
        // reads "1500" for this side, while the view model test shows the other side stored as
        // "-1500".
        type("بدهکار / بستانکار", "1500")
        click("بستانکار")
        click("اطلاعات بیشتر")
        type("شماره تماس دوم", "02133333333")
        // The date picker is a dialog. Day 12 is chosen with a dialog ancestor required, so no
        // "12" elsewhere on screen can match, and then the dialog is confirmed.
        click("تاریخ تولد", sub = true)
        compose.onNode(hasText("12") and hasAnyAncestor(isDialog())).performClick()
        click("تایید")
        click("ذخیره")
        until { customers().size == 2 }
        // The second row holds the show name, both phones and the balance. Its buyer and seller
        // flags are on and visitor is off, the form's starting types, since no chip was touched.
        assertEquals(listOf("سارا", "09122222222", "02133333333", "1500", "1", "1", "0"), customers()[1])
        val id = idOf("سارا")
        // Checks only that a birth date was stored, not its format or value.
        assertTrue(rows("SELECT birthDate FROM tb_customer WHERE c_id = $id").single()[0]!!.isNotBlank())

        // The id argument loads the stored person into the form. The wait lets the loaded values
        // appear before typing begins, so the edit does not race the load.
        open("AddCustomer?id=$id")
        until { shown("02133333333") || shown("سارا کریمی") }
        type("نام نمایشی", "سارا ک")
        click("ذخیره")
        until { customers()[1][0] == "سارا ک" }
        // An edit updates the row in place, so the count stays at two.
        assertEquals(2, customers().size)
        // a suggested show name takes the show name's place, the name stays
        open("AddCustomer?id=$id")
        until { shown("سارا ک") }
        // The suggestion button has no label. It is found as the only unlabeled button inside the
        // show-name field and tapped by id, and its dialog then offers the full name.
        tap(compose.onAllNodes(unlabeledButton and hasAnyAncestor(hasSetTextAction() and hasText("نام نمایشی"))).fetchSemanticsNodes().single())
        compose.onNode(hasText("سارا کریمی") and hasAnyAncestor(isDialog())).performClick()
        click("ذخیره")
        until { customers()[1][0] == "سارا کریمی" }
        assertEquals("سارا کریمی", rows("SELECT name FROM tb_customer WHERE c_id = $id").single()[0])
    }

    @Test
    fun listIsSearchedAndFilteredByType() {
        // Each person gets one type and a phone. Only 0911 lacks the 093 prefix, so the search
        // below should hide only the first person.
        addCustomer("علی", "0911", "خریدار")
        addCustomer("بهرام", "0935", "فروشنده")
        addCustomer("مریم", "0936", "بازاریاب")
        open("AllCustomer")
        until { shown("علی") && shown("بهرام") && shown("مریم") }
        compose.onNode(hasSetTextAction()).performTextInput("۰۹۳") // Persian digits find the numbers
        until { !shown("علی") }
        assertTrue(shown("بهرام") && shown("مریم"))
        // the type menu beside the search: sellers only
        click("همه")
        // Takes the popup's toggleable entries by index. The third one is the entry that leaves
        // only the seller, as the checks below expect.
        compose.onAllNodes(isToggleable() and hasAnyAncestor(isPopup()))[2].performClick()
        // Called explicitly because performClick on this node bypasses the click helper's settle.
        settle()
        // The third person is only a marketer, so they drop out of the list while the seller
        // stays.
        until { !shown("مریم") }
        assertTrue(shown("بهرام"))
    }

    @Test
    fun pickerHandsTheChosenPersonBackToTheNote() { // CustomerSelector?mode&type
        addCustomer("رضا", "0912")
        open("AddNote")
        // The contact image on the note opens the picker. The test waits for its title and the
        // saved person to appear.
        clickDesc("تصویر مخاطب")
        until { shown("طرف حساب") && shown("رضا") }
        click("رضا")
        // Choosing the person closes the picker and returns to the note.
        until { !shown("طرف حساب") }
        clickDesc("تصویر کاربر") // the note's person, whose menu names them
        until { shown("رضا") }
    }

    @Test
    fun detailHubShowsThePersonOpensTheNotesAndRemovesThem() {
        addCustomer("رضا", "09121111111")
        val id = idOf("رضا")
        // The detail route takes the customer id as its customer argument.
        open("CustomerDetail?customer=$id")
        until { shown("09121111111") }
        clickDesc("یادداشت‌ها")
        until { !shown("09121111111") } // the person's notes
        open("CustomerDetail?customer=$id")
        until { shown("09121111111") }
        // Delete asks for confirmation. The dialog's button is matched by its dialog ancestor,
        // because the screen's own button carries the same text, and the row is then gone.
        click("حذف")
        compose.onNode(hasText("حذف") and hasAnyAncestor(isDialog())).performClick()
        until { customers().isEmpty() }
    }

    @Test
    fun personIsCalledAndSentTheirBalance() {
        addCustomer("رضا", "09121111111")
        val id = idOf("رضا")
        // Sets a negative opening balance directly through the DAO. The SMS body below must show
        // it as 2,500 grouped by thousands, in either Latin or Persian digits.
        runBlocking { db.customerDao().updateCustomer(db.customerDao().getCustomerById(id.toLong()).copy(frst_cash = "-2500")) }
        open("CustomerDetail?customer=$id")
        until { shown("09121111111") }
        clickDesc("تماس")
        // The call button starts an intent with a tel: URI built from the first phone, read back
        // from Robolectric's record of started activities.
        assertEquals("tel:09121111111", shadowOf(app).nextStartedActivity.dataString)
        clickDesc("پیامک")
        click("پیامک مانده حساب")
        // The balance SMS is an smsto: intent that carries its text in the sms_body extra.
        val sms = shadowOf(app).nextStartedActivity
        assertEquals("smsto:09121111111", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.contains("2,500") || sms.getStringExtra("sms_body")!!.contains("۲,۵۰۰"))
    }

    /** Icon buttons the code draws without a label, left to right. */
    private val unlabeledButton = SemanticsMatcher("unlabeled button") {
        // A node matches when its role is Button and it has neither a content description nor
        // text, so labelled buttons never match.
        it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button &&
            SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
    }
    /**
     * Sorted by left edge so that callers can pick buttons by position.
     */
    private fun unlabeled() = compose.onAllNodes(unlabeledButton).fetchSemanticsNodes().sortedBy { it.boundsInRoot.left }

    /**
     * Finds the node again by its semantics id, since a fetched SemanticsNode cannot be clicked
     * directly, then settles.
     */
    private fun tap(node: SemanticsNode) =
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick().also { settle() }

    /** The list's drawer, opened by the menu button of its top bar, then [item] in it. */
    private fun drawer(item: String) {
        // The menu button is the first unlabeled button from the left whose top is above 150
        // pixels. first() throws if there is none.
        tap(unlabeled().filter { it.boundsInRoot.top < 150 }.first())
        click(item)
    }

    @Test
    fun aContactIsTakenAsANewPerson() {
        // Registers the fake provider under the contacts authority and grants read access, so the
        // form's contact import can query it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        open("AddCustomer")
        until { shown("نوع شخص") }
        click("از مخاطبین")
        // The form asks for a contact with ACTION_PICK. The result returned to it is the URI of
        // contact 7, the id the fake provider answers with.
        val pick = shadowOf(screen!!.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(screen!!.get()).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        until { shown("مینا") }
        click("ذخیره")
        until { customers().isNotEmpty() }
        // The provider's spaced "0912 345 6789" is stored as 09123456789.
        assertEquals(listOf("مینا", "09123456789"), customers().single().take(2))
        // stored with no type, and listed under «همه»
        open("AllCustomer")
        until { shown("مینا") }
    }

    /** The phone's contacts: one person, Mina, with a mobile number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "display_name", "data1")).apply {
                // Any query whose URI does not contain "photo" gets the same single row, so
                // lookups by id or by phone all resolve. Photo queries get an empty cursor.
                if ("photo" !in uri.toString()) addRow(arrayOf("7", "مینا", "0912 345 6789"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Opens the Excel picker from the list's drawer and hands it [sheet]. */
    private fun importSheet(sheet: String) {
        // Writes the sheet to the cache and serves it to the content resolver under an
        // external-storage document URI.
        val file = File(app.cacheDir, "people.csv").apply { writeText(sheet) }
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Apeople.csv")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(file) }
        open("AllCustomer")
        drawer("ورود از اکسل")
        click("ادامه")
        // The drawer entry must start ExcelPickerActivity, checked by class name. The activity is
        // then started through StartChain so that its own file request can be answered.
        val picker = StartChain.start(shadowOf(app).nextStartedActivity.also {
            assertEquals(ExcelPickerActivity::class.java.name, it.component!!.className)
        })
        val asked = shadowOf(picker.get()).nextStartedActivityForResult
        shadowOf(picker.get()).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The import counts as done once the picker finishes, and callers check the rows right
        // after.
        until { picker.get().isFinishing }
    }

    @Test
    fun peopleAreImportedFromASheet() {
        // A header row and three data rows. The second data row has a phone but no name, and the
        // assertion expects only two people.
        importSheet("نام,موبایل,نشانی\nکاوه,09121112222,تهران\n,09130000000,\nلیلا,09143334444,قم\n")
        // the row without a name is skipped
        assertEquals(listOf(listOf("کاوه", "09121112222"), listOf("لیلا", "09143334444")),
            rows("SELECT name, tel1 FROM tb_customer ORDER BY c_id"))
        open("AllCustomer")
        until { shown("کاوه") && shown("لیلا") }
    }

    @Test
    fun onlyTheWorkbooksFirstSheetIsImported() { // the app's XML spreadsheet
        // Builds one XML spreadsheet row with a Data cell for each value.
        fun cells(vararg v: String) = "<Row>" + v.joinToString("") { "<Cell><Data>$it</Data></Cell>" } + "</Row>"
        importSheet("<Workbook><Worksheet><Table>" + cells("نام", "موبایل", "نشانی") + cells("کاوه", "09121112222") +
            "</Table></Worksheet><Worksheet><Table>" + cells("قم") + "</Table></Worksheet></Workbook>")
        // The second worksheet's single cell reaches no one: the imported row has no address, and
        // ifnull reads adrs1 back as empty.
        assertEquals(listOf(listOf("کاوه", "09121112222", "")), rows("SELECT name, tel1, ifnull(adrs1, '') FROM tb_customer"))
    }

    @Test
    fun patternSmsIsSentThroughTheServerAndPaidFromTheWallet() {
        // Logs in through the native login screen as PHONE, and the fake server's charge is then
        // applied to that account before sending.
        val login = StartChain.start(Intent(app, NativeLoginActivity::class.java))
        compose.onNodeWithText(app.getString(ir.pelrotro.wave.R.string.native_login_username)).performTextInput(PHONE)
        compose.onNodeWithText(app.getString(ir.pelrotro.wave.R.string.native_login_password)).performTextInput("1234")
        compose.onNodeWithText(app.getString(ir.pelrotro.wave.R.string.native_login_submit)).performClick()
        until { login.get().isFinishing }
        StartChain.server.charge(PHONE, 30_000)
        addCustomer("رضا", "09121111111")
        open("CustomerDetail?customer=${idOf("رضا")}")
        until { shown("09121111111") }
        clickDesc("پیامک")
        click("پیامک با الگو")
        until { shown("یادآوری مانده حساب") }
        click("یادآوری مانده حساب")
        click("ارسال")
        // Sending asks for confirmation in a dialog, and the dialog's own button is clicked.
        until { shown("بله") }
        compose.onNode(hasText("بله") and hasAnyAncestor(isDialog())).performClick()
        // Polls the fake server, so the wait ends only once the SMS has reached it. The checks
        // then expect the first phone and a text opening with the person's name.
        until { StartChain.server.sentSms(PHONE).isNotEmpty() }
        assertEquals("09121111111", StartChain.server.sentSms(PHONE).single().mobile)
        assertTrue(StartChain.server.sentSms(PHONE).single().text.startsWith("رضا عزیز"))
    }

    @Test
    fun peopleAreShownOnTheMapApp() {
        // Installs a package under the map app's name, so the drawer entry finds it installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ir.pelrotro.wave_map" })
        addCustomer("رضا", "09121111111")
        open("AllCustomer")
        until { shown("رضا") }
        drawer("اشخاص روی نقشه")
        compose.mainClock.advanceTimeBy(1_000) // the map opens half a second on
        // Waits for the map request, started for a result, then checks its target package, the
        // showMode flag and the Customers extra that holds the phone.
        until { shadowOf(screen!!.get()).peekNextStartedActivityForResult() != null }
        val map = shadowOf(screen!!.get()).nextStartedActivityForResult.intent
        assertEquals("ir.pelrotro.wave_map", map.component!!.packageName)
        assertTrue(map.getBooleanExtra("showMode", false) && map.getStringExtra("Customers")!!.contains("09121111111"))
    }

    @Test
    fun printChoicesStayRightToLeftInALeftToRightLanguage() {
        // Switches the app language to English before any screen is opened.
        LanguageManager(app).setLanguage(LanguageManager.Lang.EN)
        addCustomer("رضا")
        open("AllCustomer")
        // Picks the bottom bar's small unlabeled buttons: top below 1200 pixels and width under
        // 100. The second bound keeps the wider add button out, and exactly two are expected.
        val bar = { compose.onAllNodes(unlabeledButton).fetchSemanticsNodes().filter { it.boundsInRoot.top > 1200 && it.size.width < 100 } }
        until { shown("رضا") && bar().size == 2 }
        tap(bar()[0])
        // The title comes from the unmerged tree. The clickable row is its nearest ancestor that
        // has an OnClick action.
        val title = compose.onNodeWithText(app.getString(R.string.person_name), useUnmergedTree = true).fetchSemanticsNode()
        val row = generateSequence(title.parent) { it.parent }.first { SemanticsActions.OnClick in it.config }
        assertTrue(row.boundsInRoot.right - title.boundsInRoot.right < 40f) // the title at the right, its box at its left
    }

    @Test
    fun listIsPrintedAndWrittenToASheet() {
        addCustomer("رضا", "09121111111")
        val sheet = File(app.cacheDir, "people.xls")
        // The Excel output is written through a file URI, which the content resolver maps onto the
        // cache file.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(sheet)) { FileOutputStream(sheet) }
        open("AllCustomer")
        // the bottom bar's print and Excel icons, as drawn, come in one after another (the add button is wider)
        val bar = { compose.onAllNodes(unlabeledButton).fetchSemanticsNodes().filter { it.boundsInRoot.top > 1200 && it.size.width < 100 } }
        until { shown("رضا") && bar().size == 2 }
        // The destructuring depends on bar() order: print comes first and Excel second.
        val (print, excel) = bar()
        tap(print)
        // Choosing a printer option and then Print starts ShareReportActivity, whose factorHtml
        // extra must contain the person's name.
        click("همه چاپگرهای بلوتوثی همراه")
        clickDesc("Print")
        val report = shadowOf(app).nextStartedActivity
        assertEquals(ShareReportActivity::class.java.name, report.component!!.className)
        assertTrue(report.getStringExtra("factorHtml")!!.contains("رضا"))
        tap(excel)
        type("نام فایل", "people")
        // The save button in the file-name dialog is that dialog's only unlabeled button.
        tap(compose.onAllNodes(unlabeledButton and hasAnyAncestor(isDialog())).fetchSemanticsNodes().single())
        val pick = shadowOf(screen!!.get()).nextStartedActivityForResult
        shadowOf(screen!!.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(sheet)))
        // The export counts as written once the file exists and contains the phone.
        until { sheet.exists() && sheet.readText().contains("09121111111") }
    }

    // ---- the rules ----

    @Test
    fun anEmptyNameIsRefused() {
        open("AddCustomer")
        until { shown("نوع شخص") }
        // An empty form gives the name toast. With only the full name filled, the next toast asks
        // for the display name, and no row is ever written.
        click("ذخیره")
        assertEquals(app.getString(ir.pelrotro.wave.R.string.person_name_required), ShadowToast.getTextOfLatestToast())
        type("نام و نام خانوادگی", "رضا")
        click("ذخیره")
        assertEquals(app.getString(ir.pelrotro.wave.R.string.display_name_in_app_required), ShadowToast.getTextOfLatestToast())
        assertTrue(customers().isEmpty())
    }

    @Test
    fun balanceIsTheOpeningBalanceWithTheDocuments() {
        addCustomer("رضا", "0912")
        val id = idOf("رضا")
        runBlocking {
            // An opening balance of -1000 and a receipt of 400 tied to the person through createBy
            // give 600, expected on screen as "بد 600".
            db.customerDao().updateCustomer(db.customerDao().getCustomerById(id.toLong()).copy(frst_cash = "-1000"))
            // a received payment of 400 from them
            db.reciveDbDAO().insertReceive(Receive(type = 1, invoiceId = -1, status = 0, isRecive = 1, chequeNumber = "",
                date = "2026-01-01", time = "", checkDate = "", checkTime = "", price = "400", cardId = 0, catId = 0,
                createBy = id))
        }
        open("AllCustomer")
        until { shown("رضا") }
        // The list's refresh button makes it count the receipt inserted behind its back.
        compose.onNodeWithContentDescription("بروزرسانی").performClick()
        until { shown("بد 600") }
    }

    @Test
    fun withoutAPlanNoPersonIsAddedPastTheCap() {
        // Nineteen people go straight through the repository. The sheet then offers two more, and
        // the total of 20 afterwards shows that only one is taken without a plan.
        runBlocking { repeat(19) { CustomerRepository(app, db.customerDao()).addCustomer(Customer(name = "p$it", showName = "p$it")) } }
        importSheet("نام\nکاوه\nلیلا\n") // one more fits
        assertEquals(20, customers().size)
        open("Home")
        // At the cap, the form opened from Home closes at once.
        open("AddCustomer")
        until { !shown("نوع شخص") } // the form closes at once
        // with a plan the form stays
        TinyDB(app).putPlanExpireAt(LocalDate.now().plusDays(30).toString())
        open("AddCustomer")
        StartChain.advance(2_000)
        assertTrue(shown("نوع شخص"))
    }

    companion object {
        /**
         * The login phone, shared by the login, the charge and the sent-SMS lookups.
         */
        const val PHONE = "09121234567"
    }
}
