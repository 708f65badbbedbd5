/*
 * Exports the A1 statement to an Excel file at the location picked in WaveFilePickerDialog. The
 * picker's callback passes the persons, the app name, the statement rows, the uri, the form flag
 * and the three totals to Report2ExcelMoeen. It then shows a toast, opens the file when asked and
 * hides the card.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelMoeen

/** Saves the statement as an Excel file the user picks, and opens it when asked. */
@Composable
fun MoeenExcelDialog(vm: A1ReportVM = hiltViewModel()) {
    val context = LocalContext.current
    // The callback's first argument is ignored. Persons are joined with ", ", a null person giving
    // an empty name, and the totals go in the order left, sumBes, sumBed, each 0 when sumAll is
    // null.
    WaveFilePickerDialog(onCloseClick = { vm.showExcelCard.value = false }) { _, uri, shouldOpen ->
        ExcelExport.Report2ExcelMoeen(
            context,
            vm.customers.joinToString { it?.showName ?: "" },
            context.resources.getString(R.string.app_nameSahih),
            vm.itemsList,
            uri,
            true,
            !vm.isTitlesRprt.value,
            longArrayOf(vm.sumAll.value?.left ?: 0, vm.sumAll.value?.sumBes ?: 0, vm.sumAll.value?.sumBed ?: 0)
        )
        // The toast is shown once the export call returns.
        Toast.makeText(context, context.resources.getString(R.string.file_saved_successfully), Toast.LENGTH_LONG).show()
        // The file is opened only when the picker returned a uri and the user asked to open it.
        if (uri != null && shouldOpen) {
            openExcelFile(context, uri)
        }
        // The card is hidden at the end of the callback whether or not the file was opened.
        vm.showExcelCard.value = false
    }
}
