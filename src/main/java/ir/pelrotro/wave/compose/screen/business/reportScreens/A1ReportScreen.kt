/*
 * Builds the account statement report screen around one A1ReportVM. A1Report sets an optional
 * customer filter and asks the view model to load cards. It then lays out a Scaffold whose top bar
 * pops the back stack and whose bottom bar opens the search sheet. Content picks a loader, a
 * not-found message or the report list from the view model's state, and extra sheets and dialogs
 * are drawn on top when their view model flags are set. Every composable here gets its view model
 * from hiltViewModel(), so they share state because the same owner yields the same instance.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report.A1ReportSearchSheet
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report.ComposableSingletonsDetailDialogKt
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report.MoeenReportBottomBar
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report.MoeenDetailDialog
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report.MoeenPrinterDialog
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report.MoeenExcelDialog
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report.ReportList

@Composable
fun A1Report(customerId: Int? = null, navController: NavController,  vm: A1ReportVM = hiltViewModel()) {


    // Keyed on customerId, so the effect runs again whenever a different id is passed. A null id
    // leaves the view model's customer filter unchanged.
    LaunchedEffect(customerId){
        if(customerId!=null){

            // The view model takes a list of customers, so the single id is wrapped in a
            // one-element list.
            vm.setCustomer(listOf(customerId))

        }
    }

    // The Unit key runs this load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit)
    {
        vm.getAllCards()
    }


    // The padding that Scaffold supplies is passed down to Content so the list is not drawn under
    // the top or bottom bar.
    Scaffold(
        topBar = {
            SimpleTopBar(stringResource(id = R.string.account_statement_report),
                onBackClick = { navController.popBackStack() })
        },

        bottomBar = {
            MoeenReportBottomBar(searchClick = {
                vm.showSearchCard.value = true
            })
        }

    ) { values ->

        Content(values, navController)

    }




    // Each overlay is checked on its own after the Scaffold, so two flags set at once show both,
    // with later ones drawn above earlier ones.
    if (vm.showSearchCard.value) {
        A1ReportSearchSheet(navController)
    }

    if (vm.showPrinterCard.value) {
        MoeenPrinterDialog()
    }

    if (vm.showExcelCard.value) {
        MoeenExcelDialog()
    }

    if (vm.isShowDetailDialog.value) {
        MoeenDetailDialog()
    }


    if (vm.isShowAlertMessage.value) {
        AlertMsgDialog(navController)

    }


}


// Shows a loader while loading, a not-found message for an empty list, otherwise the report list
@Composable
private fun Content(
    values: PaddingValues, controller: NavController,
    vm: A1ReportVM = hiltViewModel()
) {
    // Loading takes priority, so a list that already holds items stays hidden while isProgress is
    // true.
    if (vm.isProgress.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp), contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.primary
            )
        }
    } else {
        // The not-found box appears only after loading ends and itemsList is empty.
        if (vm.itemsList.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 24.dp), contentAlignment = Alignment.Center
            ) {
                NotFound(text = stringResource(id = R.string.no_results_found))
            }
        } else {
            ReportList(values, controller)
        }
    }
}


/**
 * Shows a notice and lets the user go to the edit page of the selected row. Confirming also stores
 * a setting.
 */
@Composable
private fun AlertMsgDialog(navController: NavController,vm: A1ReportVM = hiltViewModel()) {

    val context = LocalContext.current

    // Dismissing only hides the dialog and leaves the setting unchanged.
    androidx.compose.material3.AlertDialog(onDismissRequest = { vm.isShowAlertMessage.value = false },
        confirmButton = {

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The setting is written before navigation, and the flag is cleared last. If
                // selectedRow is null, the route ends in the text "null".
                IconButton(
                    onClick = {
                        // don't show this notice again
                        Setting(context).setIsFrst("showalrtmoeenrctchng", false)
                        navController.navigate("EditReceiveById/${vm.selectedRow.value?.id}")
                        vm.isShowAlertMessage.value = false
                    }) {
                    ComposableSingletonsDetailDialogKt.checkLambda()
                }
            }
        },
        icon = {
            Icon(
                painter = painterResource(ir.pelrotro.wave.R.drawable.ic_note),
                contentDescription = "Localized description"
            )
        },
        title = { Text(text = "توجه") },
        text = {
            Text(
                "جهت نمایش فاکتور در مکان اصلی، پس از ایجاد تغییرات در دفتر روزنامه، ذخیره و سپس از طریق فهرست، به قسمت \n" +
                        "اسناد تغییر یافته\n" +
                        "مراجعه و کلید بهنگام سازی را انتخاب نمایید."
            )
        }
    )
}
