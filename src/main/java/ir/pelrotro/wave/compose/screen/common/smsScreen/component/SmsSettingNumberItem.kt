/*
 * Renders one stored sender number as a tappable row with a faded divider under it. The row has no
 * callback: it reports a tap only by writing the number into the MutableState the caller owns, so
 * whatever reads that state reacts to it.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.model.common.BankSmsNumber

// One registered sender number; a tap marks it for the remove confirmation.
@Composable
internal fun SmsSettingNumberItem(
    number: BankSmsNumber,
    selectedNumberForRemove: MutableState<String?>,
) {
    // TextAlign.Right keeps the text on the right edge in both layout directions, unlike End.
    // clickable comes after padding, so the 3 dp margin lies outside the tap area.
    Text(
        number.number,
        modifier = Modifier
            .fillMaxWidth()
            .padding(3.dp)
            .clickable { selectedNumberForRemove.value = number.number },
        textAlign = TextAlign.Right
    )
    // This divider is drawn after every row, including the last one, and alpha 0.7 fades it.
    HorizontalDivider(modifier = Modifier.alpha(0.7f))
}
