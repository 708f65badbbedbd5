/*
 * Lays out the cheque options panel inside an animated-visibility block. It holds a button that
 * lists the selected cheque statuses and opens the status dialog, and a two-segment choice of
 * which cheque date drives calculations. Both controls read from and write to the same
 * ReceivesScreenVM, and the names list is passed on to the button label.
 */
package ir.pelrotro.wave.compose.screen.common

import android.content.Context

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.component.core.SegmentButton
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

class ChequeSettingsContent(
    private val viewModel: ReceivesScreenVM,
    private val context: Context,
    private val names: MutableList<String>
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text("وضعیت چکها:")
            // Clicking only sets the dialog flag on the view model to true.
            OutlinedButton(
                onClick = ShowCheckCategoryDialogAction(viewModel),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp),
                content = CheckStatusButtonContent(context, names, viewModel)
            )

            Text("محاسبه تاریخ چک‌ها بر اساس:")
            SegmentButton(
                items = listOf("تاریخ سررسید", "تاریخ ثبت"),
                defaultSelectedItemIndex = if (viewModel.chequeCalcCreatedDateMode.value) 1 else 0,
                onItemSelection = ChequeDateModeChangeAction(viewModel)
            )
        }
    }
}
