/*
 * Shows the selected statement row in an alert dialog. The title and text come from the row's
 * getTitle and getDesc, both given isDesc and a Setting built from the context. Dismissing the
 * dialog and pressing its button both clear isShowDetailDialog.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM

/** The title and note of the row picked in the statement (vm.selectedRow). */
@Composable
fun MoeenDetailDialog(vm: A1ReportVM = hiltViewModel()) {
    // A new Setting is built on each composition and passed to getTitle and getDesc.
    val setting = Setting(LocalContext.current)
    val row = vm.selectedRow.value
    // isDesc is the inverse of isTitlesRprt: true when the statement is in its items form.
    val isDesc = !vm.isTitlesRprt.value
    // With no row selected, the title and text are both empty strings rather than failing.
    AlertDialog(
        onDismissRequest = { vm.isShowDetailDialog.value = false },
        confirmButton = {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                IconButton(onClick = { vm.isShowDetailDialog.value = false }) {
                    ComposableSingletonsDetailDialogKt.checkLambda()
                }
            }
        },
        icon = ComposableSingletonsDetailDialogKt.infoLambda,
        title = { Text(row?.getTitle(isDesc, setting) ?: "", fontWeight = FontWeight.W300) },
        text = { Text(row?.getDesc(isDesc, setting) ?: "", fontWeight = FontWeight.W200) },
    )
}
