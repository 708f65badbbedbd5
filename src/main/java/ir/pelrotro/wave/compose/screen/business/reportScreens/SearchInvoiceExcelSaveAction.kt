/*
 * Handles an Excel save request by exporting screenVm.resultList to the chosen folder Uri, showing
 * a success toast, opening the file if asked, and then closing the Excel card.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.net.Uri
import android.widget.Toast

import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuyTypeSelector
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelInvoices

internal class ExcelSaveAction(private val context: Context,
                               private val screenVm: SearchInvoiceVM) : (String, Uri?, Boolean) -> Unit {

    override fun invoke(fileName: String, folder: Uri?, isOpenFileAfterSave: Boolean) {

        ExcelExport.Report2ExcelInvoices(context,
            "حسابداری موج",
            screenVm.resultList,
            folder,
            screenVm.invoiceSaleBuyTypeSelector.value == InvoiceSaleBuyTypeSelector.Sale)

        // The toast shows once the export call returns, whether or not folder is null.
        Toast.makeText(context, "فایل با موفقیت ذخیره شد", Toast.LENGTH_LONG).show()

        // Opening the file needs both a non-null folder and the caller's open-after-save flag.
        if (folder != null && isOpenFileAfterSave) {
            openExcelFile(context, folder)
        }

        // The card closes last, after export, toast and the optional open.
        screenVm.showExcelCard.value = false

    }
}
