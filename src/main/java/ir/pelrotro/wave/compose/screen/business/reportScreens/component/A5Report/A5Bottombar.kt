/*
 * Draws the A5 report's bottom app bar. The two action icons set the Excel or printer flag on the
 * view model, and the floating search button hands control back to the caller through
 * onSearchClick. The view model defaults to the one Hilt provides for the current navigation
 * scope, so other composables that get it the same way see the same flags.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM
import ir.pelrotro.wave.compose.ui.theme.BlueHigh

/**
 * The component keeps no state of its own; it only writes the view model's flags and forwards the
 * search click unchanged.
 */
@Composable
fun A5Bottombar(
    onSearchClick: () -> Unit,
    vm: A5ReportVM = hiltViewModel(),
) {

    // Each action button only sets its flag to true, and nothing here resets either flag to false.
    BottomAppBar(
        actions = {
            IconButton(
                onClick = { vm.isShowExcelCard.value = true },
                content = {
                    Image(painterResource(id = R.drawable.excel), contentDescription = null)
                }
            )
            IconButton(
                onClick = { vm.isShowPrinterCard.value = true },
                content = {
                    Icon(
                        painterResource(id = R.drawable.baseline_local_printshop_24),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        tint = BlueHigh
                    )
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                content = {
                    Icon(
                        Icons.Filled.Search,
                        contentDescription = "تغییر تناوب",
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )
                },
                onClick = onSearchClick
            )
        }
    )
}
