package ir.pelrotro.wave.compose.activity

import android.net.Uri
import android.os.Bundle
import android.util.Xml
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser

/**
 * Imports people from a spreadsheet the user picks: an Excel workbook (.xlsx, or the XML
 * spreadsheet the app itself exports) or a CSV file. The first sheet is read; a first row of
 * column titles (name, mobile, phone, address, ...) says which column is which, and without one
 * the columns are name, mobile and address. Rows without a name are skipped. Without a
 * subscription only as many people are added as the free plan still allows.
 */
@AndroidEntryPoint
class ExcelPickerActivity : Hilt_ExcelPickerActivity() {

    @Inject
    lateinit var customerRepository: CustomerRepository

    private var importing = false

    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) finish() else import(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) picker.launch(MIME_TYPES)
        else if (savedInstanceState.getBoolean(KEY_IMPORTING)) finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IMPORTING, importing)
    }

    private fun import(uri: Uri) {
        val context = this
        importing = true
        lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
            val bytes = runCatching { contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
            val customers = bytes?.let { runCatching { CustomerSheetReader.read(it) }.getOrNull() }
            val message = if (customers == null) {
                getString(R.string.excel_import_unreadable)
            } else {
                // The free plan's cap on people holds for imports too.
                val room = if (Extra.isExpire(context))
                    (Setting(context).maxFreeModeCustomer - customerRepository.countCustomers()).coerceAtLeast(0)
                else Long.MAX_VALUE
                val toAdd = customers.take(room.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                toAdd.forEach { customerRepository.addCustomer(it) }
                if (toAdd.size < customers.size)
                    getString(R.string.excel_import_done_capped, toAdd.size, customers.size)
                else getString(R.string.excel_import_done, toAdd.size)
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    private companion object {
        const val KEY_IMPORTING = "importing"
        val MIME_TYPES = arrayOf(
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-excel",
            "text/csv",
            "text/comma-separated-values",
            "text/plain",
            "text/xml",
            "application/xml",
            "application/octet-stream",
        )
    }
}

/**
 * Reads people from the bytes of a spreadsheet file; null when the file is not one it can read.
 * The product import reads its rows too.
 */
internal object CustomerSheetReader {

    fun read(bytes: ByteArray): List<Customer>? = rows(bytes)?.let(::toCustomers)

    /** The first sheet's rows, trimmed, without empty rows; null when the file is not one it can read. */
    fun rows(bytes: ByteArray): List<List<String>>? {
        val rows = when {
            bytes.size >= 2 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte() -> readXlsx(bytes)
            // An old binary workbook (.xls): its format is not read here.
            bytes.size >= 4 && bytes[0] == 0xD0.toByte() && bytes[1] == 0xCF.toByte() -> return null
            else -> {
                val text = String(bytes, Charsets.UTF_8).removePrefix("\uFEFF")
                if (text.trimStart().startsWith("<")) readSpreadsheetXml(text) else readCsv(text)
            }
        } ?: return null
        return rows.map { row -> row.map { it.trim() } }.filter { row -> row.any { it.isNotEmpty() } }
    }

    /** Turns rows into people, by the title row when the first row has titles it knows. */
    fun toCustomers(rows: List<List<String>>): List<Customer> {
        if (rows.isEmpty()) return emptyList()
        // The title row is the first or, after a sheet title (as ExcelExport writes), the second.
        val titleRow = (0..minOf(1, rows.lastIndex)).firstOrNull { r -> rows[r].mapNotNull(::fieldOf).size >= 2 }
            ?: 0.takeIf { rows[0].any { fieldOf(it) != null } }
        val fields = titleRow?.let { rows[it].map(::fieldOf) } ?: listOf("name", "tel1", "adrs1")
        return rows.drop(titleRow?.plus(1) ?: 0).mapNotNull { row ->
            val c = Customer(isBuyer = 1, isSeller = 1, isVisitor = 0)
            row.forEachIndexed { i, v ->
                if (v.isEmpty()) return@forEachIndexed
                when (fields.getOrNull(i)) {
                    "name" -> c.name = v
                    "father" -> c.father = v
                    "showName" -> c.showName = v
                    "tel1" -> c.tel1 = v
                    "tel2" -> c.tel2 = v
                    "adrs1" -> c.adrs1 = v
                    "meliCode" -> c.meliCode = v
                    "mail" -> c.mail = v
                    "jobTitle" -> c.jobTitle = v
                    "shopName" -> c.shopName = v
                    "subscriptCode" -> c.subscriptCode = v
                }
            }
            // a person without a shown name is listed under their name, as the form saves them
            c.takeIf { !it.name.isNullOrBlank() }?.apply { if (showName.isNullOrBlank()) showName = name }
        }
    }

    /** The Customer field a column title names; the more specific titles are tested first. */
    private fun fieldOf(title: String): String? {
        val t = title.trim().lowercase()
        return when {
            t.isEmpty() -> null
            "پدر" in t -> "father"
            "نمایش" in t -> "showName"
            "فروشگاه" in t || "shop" in t -> "shopName"
            "ملی" in t -> "meliCode"
            "اشتراک" in t -> "subscriptCode"
            "موبایل" in t || "همراه" in t || "mobile" in t -> "tel1"
            "تلفن" in t || "phone" in t || "tel" in t -> "tel2"
            "آدرس" in t || "ادرس" in t || "نشانی" in t || "address" in t -> "adrs1"
            "ایمیل" in t || "mail" in t -> "mail"
            "شغل" in t || "job" in t -> "jobTitle"
            "نام" in t || "name" in t -> "name"
            else -> null
        }
    }

    /** CSV with comma, semicolon or tab between cells; quoted cells may hold those and "" quotes. */
    fun readCsv(text: String): List<List<String>> {
        val first = text.lineSequence().firstOrNull().orEmpty()
        val sep = listOf(',', ';', '\t').maxByOrNull { s -> first.count { it == s } } ?: ','
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val cell = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val ch = text[i]
            when {
                quoted && ch == '"' && i + 1 < text.length && text[i + 1] == '"' -> { cell.append('"'); i++ }
                ch == '"' -> quoted = !quoted
                !quoted && ch == sep -> { row += cell.toString(); cell.clear() }
                !quoted && (ch == '\n' || ch == '\r') -> {
                    if (ch == '\r' && i + 1 < text.length && text[i + 1] == '\n') i++
                    row += cell.toString(); cell.clear(); rows += row; row = mutableListOf()
                }
                else -> cell.append(ch)
            }
            i++
        }
        if (cell.isNotEmpty() || row.isNotEmpty()) { row += cell.toString(); rows += row }
        return rows
    }

    /** The first sheet of an .xlsx workbook, with shared strings resolved. */
    private fun readXlsx(bytes: ByteArray): List<List<String>>? {
        val entries = mutableMapOf<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            generateSequence { zip.nextEntry }.forEach { e ->
                if (e.name == "xl/sharedStrings.xml" || e.name.startsWith("xl/worksheets/sheet")) entries[e.name] = zip.readBytes()
            }
        }
        val sheet = entries.keys.filter { it.startsWith("xl/worksheets/sheet") }
            .minByOrNull { it.filter(Char::isDigit).toIntOrNull() ?: Int.MAX_VALUE } ?: return null
        val shared = entries["xl/sharedStrings.xml"]?.let(::readSharedStrings).orEmpty()
        val p = parser(entries.getValue(sheet))
        val rows = mutableListOf<List<String>>()
        var row = sortedMapOf<Int, String>()
        var col = 0
        var type: String? = null
        var value = StringBuilder()
        var inValue = false
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            when (p.eventType) {
                XmlPullParser.START_TAG -> when (p.name) {
                    "row" -> row = sortedMapOf()
                    "c" -> {
                        col = p.getAttributeValue(null, "r")?.let(::columnIndex) ?: (row.keys.maxOrNull()?.plus(1) ?: 0)
                        type = p.getAttributeValue(null, "t"); value = StringBuilder()
                    }
                    "v", "t" -> inValue = true
                }
                XmlPullParser.TEXT -> if (inValue) value.append(p.text)
                XmlPullParser.END_TAG -> when (p.name) {
                    "v", "t" -> inValue = false
                    "c" -> row[col] = if (type == "s") shared.getOrElse(value.toString().trim().toIntOrNull() ?: -1) { "" } else value.toString()
                    "row" -> rows += (0..(row.keys.maxOrNull() ?: -1)).map { row[it] ?: "" }
                }
            }
        }
        return rows
    }

    private fun readSharedStrings(xml: ByteArray): List<String> {
        val p = parser(xml)
        val out = mutableListOf<String>()
        var cur = StringBuilder()
        var inT = false
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            when (p.eventType) {
                XmlPullParser.START_TAG -> when (p.name) { "si" -> cur = StringBuilder(); "t" -> inT = true }
                XmlPullParser.TEXT -> if (inT) cur.append(p.text)
                XmlPullParser.END_TAG -> when (p.name) { "t" -> inT = false; "si" -> out += cur.toString() }
            }
        }
        return out
    }

    /** "C12" gives 2 (columns counted from 0). */
    private fun columnIndex(ref: String): Int =
        ref.takeWhile { it.isLetter() }.fold(0) { acc, ch -> acc * 26 + (ch.uppercaseChar() - 'A' + 1) } - 1

    /** The Excel XML spreadsheet (what ExcelExport writes): its first worksheet's rows and cells. */
    private fun readSpreadsheetXml(text: String): List<List<String>> {
        val p = parser(text.toByteArray(Charsets.UTF_8))
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        var cell = StringBuilder()
        var inData = false
        var sheets = 0
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            when (p.eventType) {
                XmlPullParser.START_TAG -> when (p.name.substringAfter(':')) {
                    "Worksheet" -> sheets++
                    "Row" -> row = mutableListOf()
                    "Cell" -> {
                        cell = StringBuilder()
                        val index = (0 until p.attributeCount).firstOrNull { p.getAttributeName(it).substringAfter(':') == "Index" }
                            ?.let { p.getAttributeValue(it).toIntOrNull() }
                        if (index != null) while (row.size < index - 1) row += ""
                    }
                    "Data" -> inData = true
                }
                XmlPullParser.TEXT -> if (inData) cell.append(p.text)
                XmlPullParser.END_TAG -> when (p.name.substringAfter(':')) {
                    "Data" -> inData = false
                    "Cell" -> row += cell.toString()
                    "Row" -> if (sheets == 1) rows += row
                }
            }
        }
        return rows
    }

    private fun parser(xml: ByteArray): XmlPullParser = Xml.newPullParser().apply {
        setInput(ByteArrayInputStream(xml), "UTF-8")
    }
}
