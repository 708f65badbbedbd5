package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SharePrintBottomSheetBedehkaryText (private val bedehkaryT1: MutableState<String>, private val bedehkaryT2: MutableState<String>
) {
    /**
     * bedType: 0 selects the first text, and any other value selects the second.
     */
    @Composable
    operator fun invoke(bedType: Int) {
        Text(
            text = if (bedType == 0) bedehkaryT1.value
            else bedehkaryT2.value
        )
    }
}
