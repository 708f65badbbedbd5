/*
 * Builds the debtor/creditor report screen. It is a scaffold whose body shows a progress
 * indicator, an empty message or the result list, depending on how far the view model's fetch has
 * got. The search card, Excel export picker, print dialog, phone-number picker and SMS panel are
 * each shown only while their own boolean flag on A5ReportVM is true, and the callbacks clear
 * those flags. Loading starts once, through getAllCards, when the screen enters composition.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelBedBes
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCalculateProgressInfinit
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectPhoneNumber
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.callPhoneNumber
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report.A5Bottombar
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report.A5List
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report.A5SearchCard
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report.BedBesPrintDialog
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report.BedBesSmsPanelDialog
import kotlin.math.roundToLong

@Composable
fun A5ReportScreen(
    navController: NavController, vm: A5ReportVM = hiltViewModel()
) {
    // The context is captured during composition so the click callbacks below can use it later for
    // toasts, string resources, the Excel export and dialing.
    val context = LocalContext.current
    Scaffold(topBar = {

        SimpleTopBar(title = stringResource(id = R.string.debtor_creditor), onBackClick = {
            navController.popBackStack()
        })
    }, bottomBar = { A5Bottombar(onSearchClick = { vm.showSearchCard.value = true }) }) {
        // The scaffold's inner padding is passed down so the list is not drawn under the top and
        // bottom bars.
        ContentBedBes(navController = navController, paddingValues = it)
    }

    // With a Unit key the effect runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.getAllCards()
    }
    // The lambda's it is the flag value being shown, so A5SearchCard exists only while
    // showSearchCard is true.
    WaveAnimatedContent(vm.showSearchCard.value) {
        if (it) {
            A5SearchCard()
        }
    }

    WaveAnimatedContent(vm.isShowExcelCard.value) {
        if (it) {
            // The first callback argument is ignored, and the inner it shadows the animation flag
            // and holds the chosen file. The export runs directly inside the click. The total is
            // rounded to a whole number, so a sum of 1234.5 is passed as 1235. The success toast
            // is shown without checking the export's result.
            WaveFilePickerDialog(onCloseClick = { vm.isShowExcelCard.value = false }, onConfirmClick = { _, it, isOpenNow ->
                ExcelExport.Report2ExcelBedBes(
                    context,
                    context.resources.getString(R.string.app_nameSahih),
                    vm.resultList,
                    it,
                    context.resources.getString(R.string.debtor_creditor_list),
                    vm.sumAll.doubleValue.roundToLong()
                )
                Toast.makeText(context, R.string.file_saved_successfully, Toast.LENGTH_LONG).show()
                if (it != null && isOpenNow) {
                    // The file is opened only when a file was chosen and the user asked to open it
                    // now.
                    openExcelFile(context, it)
                }
                vm.isShowExcelCard.value = false
            })
        }
    }
    if (vm.isShowPrinterCard.value) {
        // The dialog gets the whole view model, so it reads and changes report state directly.
        BedBesPrintDialog(vm)
    }

    if (vm.isShowPhoneNumberDialog.value) {
        // filterNotNull() hands the dialog a copied list, so later changes to
        // personPhoneNumbersList do not reach an open dialog.
        WaveSelectPhoneNumber(
            onCloseClick = {
                vm.isShowPhoneNumberDialog.value = false
            },
            onConfirmClick = {
                callPhoneNumber(context, it)
            },
            phoneNumbers = vm.personPhoneNumbersList.filterNotNull()
        )
    }

    // The SMS panel, like the print dialog, works on the shared view model rather than on copied
    // arguments.
    if (vm.isShowSmsPanelDialog.value) {
        BedBesSmsPanelDialog(vm)
    }

}

@Composable
fun ContentBedBes(
    navController: NavController, paddingValues: PaddingValues,
    vm: A5ReportVM = hiltViewModel()

) {
    // fetchDateBedBes is treated as a percentage. A value such as 42 shows the spinner with "42%",
    // while 100 or any value outside 0..99, including a negative one, falls through to the
    // results.
    val progres = vm.fetchDateBedBes.intValue
    if (progres in 0..99) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WaveCalculateProgressInfinit()
            Text(
                text = "${vm.fetchDateBedBes.intValue}%\n ${stringResource(id = R.string.may_take_few_minutes)}",
                textAlign = TextAlign.Center
            )
        }
    } else {
        // After loading, an empty resultList shows the not-found message instead of an empty list.
        if (vm.resultList.isEmpty()) {
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                NotFound(text = stringResource(R.string.no_results_found))
            }
        } else {
            // Only the list applies the scaffold padding, because the progress and empty-state
            // layouts center themselves with their own fixed padding.
            A5List(
                paddingValues = paddingValues,
                vm = vm,
                navController = navController
            )

        }

    }
}
