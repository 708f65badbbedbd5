package ir.pelrotro.wave.compose.util

import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import android.content.Context
import android.net.Uri
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Customer
import java.io.OutputStream

/**
 * Writes lists as spreadsheets Excel opens: an "XML Spreadsheet 2003" workbook, right to left, with
 * a title row, a header row and one row per item.
 */
class ExcelExport {

    /**
     * A transaction's amount with its direction, grouped in threes ("+1,250,000" for money in,
     * "-5,000" for money out, as the view's type ends in "+" or "-"), mapped to a note that goes
     * before its description: "انتقال" for a transfer between accounts, the cheque's state for a
     * cheque, else nothing. The map always has exactly one entry.
     */
    fun priceTrans(trans: AnyTransactionWithCardAndCat): Map<String, String> {
        val t = trans.transaction
        val sign = if (t.type.endsWith("-")) "-" else "+"
        val note = when {
            t.type.startsWith("transFROM:") || t.type.startsWith("transTO:") -> "انتقال"
            t.type.startsWith("rcv2") ->
                "چک " + (t.revice?.toIntOrNull()?.let { BaseContract.chkStatus.getOrNull(it) } ?: "")
            else -> ""
        }
        return mapOf(sign + Extra.seRaghmBandi(t.price) to note.trim())
    }

    /**
     * Writes [transactions] to the file at [uri] (see [transactionRows]). Nothing is written
     * without a [uri].
     */
    fun exportTransactionsToExcel(
        context: Context,
        title: String,
        transactions: List<AnyTransactionWithCardAndCat>,
        uri: Uri?,
    ) {
        val header = listOf("ردیف", "مبلغ", "تاریخ", "ساعت", "توضیحات", "حساب", "دسته")
        writeTo(context, uri, title, header, transactionRows(transactions))
    }

    /**
     * One row per transaction (number, amount, Jalali date, time, note and description, account,
     * category) and a last row with their sum.
     */
    fun transactionRows(transactions: List<AnyTransactionWithCardAndCat>): List<List<String>> {
        val rows = transactions.mapIndexed { i, trans ->
            val (amount, note) = priceTrans(trans).entries.first()
            listOf(
                (i + 1).toString(),
                amount,
                Extra.Milady2Persian(trans.transaction.f_date),
                trans.transaction.time ?: "",
                listOf(note, trans.transaction.desc ?: "").filter { it.isNotBlank() }.joinToString(" "),
                trans.card?.name ?: "",
                trans.category.name,
            )
        }
        val sum = Extra.CalculatorString(
            transactions.joinToString("") { priceTrans(it).keys.first().replace(",", "") }.ifEmpty { "0" }
        )
        return rows + listOf(listOf("جمع", Extra.seRaghmBandi(sum), "", "", "", "", ""))
    }

    companion object {
        /**
         * Writes [customers] (as the customer list holds them: letter, customer, balance text) to
         * the file at [uri], one row each: number, then the columns asked for. Nothing is written
         * without a [uri].
         */
        @JvmStatic
        fun Report2ExcelCustomerCompose(
            context: Context, title: String, customers: List<Triple<Char?, Customer, String?>>, uri: Uri?,
            father: Boolean, tel: Boolean, address: Boolean, bedBes: Boolean, code: Boolean, name: Boolean,
            showName: Boolean = true,
        ) {
            val columns = listOf<Pair<Boolean, Pair<String, (Triple<Char?, Customer, String?>) -> String?>>>(
                showName to ("نام نمایشی" to { it.second.showName }),
                name to ("نام" to { it.second.name }),
                code to ("کد اشتراک" to { it.second.subscriptCode }),
                father to ("نام پدر" to { it.second.father }),
                tel to ("تلفن" to { listOfNotNull(it.second.tel1, it.second.tel2).joinToString(" - ") }),
                address to ("نشانی" to { listOfNotNull(it.second.adrs1, it.second.adrs2).joinToString(" - ") }),
                bedBes to ("بدهکاری / بستانکاری" to { it.third }),
            ).filter { it.first }.map { it.second }
            val rows = customers.mapIndexed { i, c -> listOf((i + 1).toString()) + columns.map { it.second(c) ?: "" } }
            writeTo(context, uri, title, listOf("ردیف") + columns.map { it.first }, rows)
        }

        /**
         * Writes [receives] to the file at [uri], one row each: number, received or paid, cash or
         * cheque, amount, date, cheque number and due date, person, account, category, description.
         * Nothing is written without a [uri].
         */
        @JvmStatic
        fun Report2ExcelReciveAndPayment(context: Context, title: String, receives: List<ReceiveWithCardAndCat>, uri: Uri?) {
            val header = listOf("ردیف", "نوع", "نقد / چک", "مبلغ", "تاریخ", "شماره چک", "سررسید", "طرف حساب", "حساب", "دسته", "توضیحات")
            val rows = receives.mapIndexed { i, r ->
                val cheque = r.receive.type == BaseContract.RecevieType.CHECK.value
                listOf((i + 1).toString(), if (r.receive.isRecive == 1) "دریافت" else "پرداخت", if (cheque) "چک" else "نقد",
                    r.receive.price, r.receive.date, if (cheque) r.receive.chequeNumber else "", if (cheque) r.receive.checkDate else "",
                    r.customer?.showName ?: "", r.card?.name ?: "", r.category.name, r.receive.desc ?: "")
            }
            writeTo(context, uri, title, header, rows)
        }

        /** Writes one sheet (see [writeWorkbook]) to the file at [uri]; nothing is written without a [uri]. */
        fun writeTo(context: Context, uri: Uri?, title: String, header: List<String>, rows: List<List<String>>) {
            uri ?: return
            context.contentResolver.openOutputStream(uri, "wt")?.use { writeWorkbook(it, title, header, rows) }
        }

        /** Writes one sheet named [title]: the title, then [header] and [rows] as text cells. */
        fun writeWorkbook(out: OutputStream, title: String, header: List<String>, rows: List<List<String>>) {
            val xml = StringBuilder()
            xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n")
            xml.append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" ")
            xml.append("xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\" ")
            xml.append("xmlns:x=\"urn:schemas-microsoft-com:office:excel\">\n")
            xml.append("<Styles><Style ss:ID=\"h\"><Font ss:Bold=\"1\"/></Style></Styles>\n")
            val sheetName = title.replace(Regex("""[\\/?*\[\]:]"""), " ").take(31).ifBlank { "Sheet1" }
            xml.append("<Worksheet ss:Name=\"").append(escape(sheetName)).append("\"><Table>\n")
            fun row(cells: List<String>, style: String?) {
                xml.append("<Row>")
                for (c in cells) {
                    xml.append("<Cell").append(if (style != null) " ss:StyleID=\"$style\"" else "")
                        .append("><Data ss:Type=\"String\">").append(escape(c)).append("</Data></Cell>")
                }
                xml.append("</Row>\n")
            }
            row(listOf(title), "h")
            row(header, "h")
            rows.forEach { row(it, null) }
            xml.append("</Table><WorksheetOptions xmlns=\"urn:schemas-microsoft-com:office:excel\">")
            xml.append("<DisplayRightToLeft/></WorksheetOptions></Worksheet>\n</Workbook>\n")
            out.write(xml.toString().toByteArray(Charsets.UTF_8))
        }

        private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;")
    }
}
