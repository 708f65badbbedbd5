package ir.pelrotro.wave.compose.util

import ir.pelrotro.wave.compose.model.common.AnyTransaction
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Category
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream

/** The transactions list exported to Excel (AllTransactionsScreen). */
class ExcelExportTest {

    private fun trans(type: String, price: String, status: String? = null) = AnyTransactionWithCardAndCat(
        AnyTransaction(1, "10:00", 1, 1, "2025-02-20", "2025-02-20", type, price, status, "خرید"),
        null, Category(name = "خوراک"),
    )

    @Test
    fun amountsCarryTheirDirectionAndNotes() {
        val export = ExcelExport()
        assertEquals(mapOf("+1,250,000" to ""), export.priceTrans(trans("trans+", "1250000")))
        assertEquals(mapOf("-5,000" to "انتقال"), export.priceTrans(trans("transTO:7-", "5000")))
        assertEquals(mapOf("+900" to "چک وصول شده"), export.priceTrans(trans("rcv2+", "900", "2")))
    }

    @Test
    fun theSheetHasEveryRowAndTheSum() {
        val rows = ExcelExport().transactionRows(listOf(trans("trans+", "1250000"), trans("transTO:7-", "5000")))
        assertEquals(listOf("2", "-5,000", "1403/12/30", "10:00", "انتقال خرید", "", "خوراک"), rows[1])
        assertEquals(listOf("جمع", "1,245,000", "", "", "", "", ""), rows[2])
        val out = ByteArrayOutputStream()
        ExcelExport.writeWorkbook(out, "موج", listOf("ردیف"), rows)
        val xml = out.toString("UTF-8")
        assertTrue(xml.contains("<Data ss:Type=\"String\">انتقال خرید</Data>"))
        assertEquals(2 + rows.size, Regex("<Row>").findAll(xml).count())
    }
}
