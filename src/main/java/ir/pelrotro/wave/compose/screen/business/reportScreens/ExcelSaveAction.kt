/*
 * Saves the buy-and-sell report from BuyAndSellReportVM into an Excel file at the given Uri, shows
 * a success toast, optionally opens the saved file, and closes the export card. It is a
 * three-argument callback taking a description, a target Uri and an open-file flag.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelPrdUsd

private class BuyAndSellExcelSaveAction(private val context: Context,private val screenVm: BuyAndSellReportVM) : (String, Uri?, Boolean) -> Unit {
    override operator fun invoke(desc: String, path: Uri?, openFile: Boolean) {
        // The first flag is true only when no product is selected, and the last is true only when
        // displayType is exactly "detail". The amount total is formatted through the view model's
        // df, while the price total is passed as its raw long digits.
        ExcelExport.Report2ExcelPrdUsd(
                context,
                screenVm.productSelected.size == 0,
                "حسابداری موج",
                screenVm.customers,
                screenVm.resultList,
                path,
                screenVm.df.format(screenVm.totalAmountSum.doubleValue),
                screenVm.totalPriceSum.longValue.toString(),
                screenVm.displayType.value == "detail"
        )
        // Shown as soon as the export call returns, before any attempt to open the file.
        Toast.makeText(context, "فایل با موفقیت ذخیره شد", Toast.LENGTH_LONG)
                .show()
        // Both conditions must hold: with a null path the export and toast still run, but nothing
        // is opened.
        if (path != null && openFile) {
            openExcelFile(context, path)
        }
        // Clearing this flag closes the Excel card after every save, whether or not the file was
        // opened.
        screenVm.showExcelCard.value=false
    }
}
