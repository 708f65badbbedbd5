/*
 * Draws the customer screen's side drawer with three items: Excel import, store map and SMS panel.
 * The import and SMS items set flags on the shared AllCustomersScreenVM and close the drawer, so
 * other UI watching those flags opens the matching view. The map item flips a local flag that
 * shows a MapSelector over the drawer.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.HistoryEdu
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.MapSelector
import ir.pelrotro.wave.compose.component.core.WaveItemDrawer
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM
import kotlinx.coroutines.launch

/**
 * The hiltViewModel default lets this drawer reach the same view model as the screen, so flags set
 * here can be seen there.
 */
@Composable
fun CustomerNavigationContent(
    drawerState: DrawerState,
    vm: AllCustomersScreenVM = hiltViewModel(),
) {
    ModalDrawerSheet(modifier = Modifier.fillMaxHeight()) {
        // Needed because drawerState.close() is a suspend call and click handlers are not
        // coroutines.
        val scope = rememberCoroutineScope()
        // Kept only in this composable, unlike the import and SMS flags, which live in the view
        // model.
        val openDialogMap = remember {
            mutableStateOf(false)
        }
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            WaveItemDrawer(
                title = stringResource(R.string.excel_input),
                icon = Icons.Rounded.PersonAdd,
                onClick = {
                    vm.isShowImportExcel.value = true
                    scope.launch { drawerState.close() }
                }
            )
            // launch returns without waiting, so the flag is set in the same click while the
            // drawer animates shut.
            WaveItemDrawer(
                title = stringResource(R.string.store_map),
                icon = Icons.Rounded.Map,
                onClick = {
                    scope.launch { drawerState.close() }
                    openDialogMap.value = true
                }
            )
            WaveItemDrawer(
                title = stringResource(R.string.sms_panel),
                icon = Icons.Rounded.HistoryEdu,
                onClick = {
                    vm.isShowSmsPanel.value = true
                    scope.launch { drawerState.close() }
                }
            )
        }
        if (openDialogMap.value) {
            // The customer list is collected only while the map is open; only the second part of
            // each pair is passed on.
            val customers = vm.allCustomers.collectAsState().value
            MapSelector(
                showMode = true,
                customers = customers.map { it.second }
            ) {
                // The trailing lambda clears the flag, which removes the selector on the next
                // recomposition.
                openDialogMap.value = false
            }
        }
    }
}
