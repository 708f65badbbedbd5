/*
 * Shows a checkbox that takes a weighted share of its row, reflects the calcAsTrans flag from the
 * edit-installment UI state, and passes each toggle to the page view model.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox

class CalculateAsExpenseCheckbox(
  private val rowScope: RowScope,
  private val uiState: EditInstallmentUiState,
  private val pageVM: EditInstallmentPageVM,
) {
  @Composable
  operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    // Weight needs the RowScope receiver, so the stored rowScope is entered with with(). The
    // toggle lambda is remembered per pageVM, so recompositions reuse one callback.
    WaveCheckbox(
      modifier = with(rowScope) { Modifier.weight(1f) },
      title = stringResource(R.string.calculate_as_expense),
      checked = uiState.calcAsTrans,
      onCheckedChange = remember(pageVM) { { pageVM.updateCalcAsTrans(it) } }
    )
  }
}
