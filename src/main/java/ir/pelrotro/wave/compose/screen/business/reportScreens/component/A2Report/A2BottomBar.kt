/*
 * Renders the report screen's bottom bar from the state held in A2ReportVM. The floating button's
 * content follows isProgress: a spinner while it is true, otherwise a label with an icon. The two
 * export buttons appear only when the result list has entries and no progress is running. These
 * buttons do nothing but set showExcelCard or showPrinterCard on the view model to true.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A2Report

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddComment
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.Red
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.business.reportScreens.A2ReportVM

/**
 * vm defaults to the Hilt view model of the nearest ViewModelStoreOwner, so other composables
 * there that call hiltViewModel share this instance and its flags.
 */
@Composable
fun A2BottomBar(
    vm: A2ReportVM = hiltViewModel(),
    onAddClick: () -> Unit
) {
    // Export actions are only offered once there are results and nothing is loading
    val showExport = vm.resultList.isNotEmpty() && !vm.isProgress.value

    BottomAppBar(
        floatingActionButton = {
            FloatingActionButton(
                onClick = onAddClick)
            {
                // The lambda's it is the animated target state, so the outgoing spinner or label
                // keeps its own value until the transition finishes.
                AnimatedContent(targetState = vm.isProgress.value) {
                    if (it) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    } else {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(text = "ایجاد گزارش :")
                            Icon(Icons.Default.AddComment, null)
                        }
                    }
                }
            }
        },
        actions = {
            AnimatedVisibility(visible = showExport) {
                // Only raises showExcelCard, and nothing in this bar sets it back to false.
                IconButton(onClick = { vm.showExcelCard.value = true }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_excel_23),
                        contentDescription = "excel")
                }
            }
            AnimatedVisibility(visible = showExport) {
                // Same pattern for showPrinterCard; this icon is tinted red.
                IconButton(onClick = { vm.showPrinterCard.value = true }) {
                    Icon(
                        tint = Red,
                        painter = painterResource(id = R.drawable.ic_printer_24),
                        contentDescription = "excel")
                }
            }

        })
}
