/*
 * Writes screenVM's filtered customers to an Excel file at the given uri. It then shows a toast,
 * may open the file, and closes the export dialog. The columns written depend on which keys are
 * present in screenVM.exportPdfItems.
 */
package ir.pelrotro.wave.compose.screen.business

import android.content.Context
import android.net.Uri
import android.widget.Toast

import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.component.core.openExcelFile

class ExportExcelAction(
    private val context: Context,
    private val screenVM: CustomerListScreenVM,
) : (String, Uri?, Boolean) -> Unit {
    override fun invoke(
        title: String,
        uri: Uri?,
        isViewReady: Boolean,
    ) {
        // Each flag is true when its key, such as "tel", is in exportPdfItems; the arguments are
        // positional, so their order must match the exporter's parameters.
        ExcelExport.Report2ExcelCustomerCompose(
            context,
            "حسابداری موج",
            screenVM.filteredCustomers.value,
            uri,
            screenVM.exportPdfItems.contains("father_name"),
            screenVM.exportPdfItems.contains("tel"),
            screenVM.exportPdfItems.contains("address"),
            screenVM.exportPdfItems.contains("bed_bes"),
            screenVM.exportPdfItems.contains("customer_code"),
            screenVM.exportPdfItems.contains("customer_name"),
        )
        Toast.makeText(
            context,
            "فایل با موفقیت ذخیره شد",
            Toast.LENGTH_LONG,
        ).show()
        // With a null uri nothing is opened, but the dialog is still closed below.
        if (uri != null && isViewReady) {
            openExcelFile(context, uri)
        }
        screenVM.isShowExcelDialog.value = false
    }
}
