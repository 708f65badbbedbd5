package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateMonthText
import ir.pelrotro.wave.compose.util.setDate
import java.util.Calendar

// The month header of the personal transaction list. The arrows are auto-mirrored, so in a
// right-to-left layout "previous" points right, to the start.

@Composable
internal fun previousIcon() {
    Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, "قبلی", modifier = Modifier.size(18.dp))
}

@Composable
internal fun nextIcon() {
    Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, "بعدی", modifier = Modifier.size(18.dp))
}

/** "Transactions" and the month that [fromMonth] (a stored date) falls in. */
@Composable
internal fun monthTitle(fromMonth: String) {
    DateMonthText(currentDate = Calendar.getInstance().setDate(fromMonth), text = stringResource(R.string.transactions))
}
