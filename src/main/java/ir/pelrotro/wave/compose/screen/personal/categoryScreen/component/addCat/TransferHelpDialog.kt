/*
 * Shows a three-page help wizard, each page a title, text and picture from resources, on moving a
 * category's transactions to another category. Closing it sets showTransferTransHelp to false
 * through AddTransCatScreenVM.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.addCat

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizard
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizardDialog
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM

/** How to move a category's transactions to another one, in three steps. */
@Composable
fun TransferHelpDialog(vm: AddTransCatScreenVM = hiltViewModel()) {
    // The default vm comes from hiltViewModel, which returns the instance scoped to the current
    // navigation entry, so the flag cleared here is that entry's.
    WaveWizardDialog(
        listOf(
            WaveWizard(R.string.hlp_movecat_title_1, R.string.hlp_movecat_text_1, imgResId = R.drawable.hlp_movecat_1),
            WaveWizard(R.string.hlp_movecat_title_2, R.string.hlp_movecat_text_2, imgResId = R.drawable.hlp_movecat_2),
            WaveWizard(R.string.hlp_movecat_title_2, R.string.hlp_movecat_text_3, imgResId = R.drawable.hlp_movecat_3),
        ),
        onDismissClick = { vm.updateShowTransferTransHelp(false) }
    )
}
