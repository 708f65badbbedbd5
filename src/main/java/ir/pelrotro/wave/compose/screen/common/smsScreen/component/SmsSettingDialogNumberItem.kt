/*
 * Draws one row of a lazy list of bank SMS numbers: the number as right-aligned, full-width text,
 * followed by a faded divider. Tapping the text runs an SmsSettingDialogRemoveAction built from
 * the shared selectedNumberForRemove state and that row's item.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.model.common.BankSmsNumber

class SmsSettingDialogNumberItem(
    val items: List<BankSmsNumber>,
    val selectedNumberForRemove: MutableState<BankSmsNumber?>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the list's item count must match items.
        val item = items[index]
        Text(
            item.number, modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(3.dp)
                    .clickable(
                        onClick = remember(selectedNumberForRemove, item) {
                            // Remembered by state and item, so recomposition reuses the same click
                            // handler until either changes.
                            SmsSettingDialogRemoveAction(selectedNumberForRemove, item)
                        },
                    ), textAlign = TextAlign.Right
        )
        HorizontalDivider(
            modifier = Modifier.alpha(0.7f)
        )
    }
}
