/*
 * Builds the search-filter block of the receives screen: a status button and a date-basis toggle.
 * Both controls read their current values from the ReceivesScreenUiState snapshot and report user
 * actions back to ReceivesScreenVM. The status button's label is rendered by ReceiveStatusText.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SegmentButton

/**
 * Because uiState is a constructor value, a new instance must be created for the controls to show
 * updated state.
 */
internal class SearchReceiveAnimatedContent(
    private val viewModel: ReceivesScreenVM,
    private val uiState: ReceivesScreenUiState,
    private val context: Context,
    private val names: MutableList<String>,
) {

    /**
     * The body uses no members of AnimatedVisibilityScope, but the receiver limits calls to
     * animated visibility content.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {

        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Text("${stringResource(R.string.check_status)}:")
            OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp),
                onClick = remember(viewModel) {
                    {
                        // Only opens the dialog; the chosen status comes back through uiState.
                        viewModel.updateShowCheckCategoryDialog(true)
                    }
                }
            ) {
                with(ReceiveStatusText(context, names, uiState)) { Content() }
            }
            Text("${stringResource(R.string.check_date_calculation_based_on)}:")
            SegmentButton(
                values = listOf(
                    stringResource(R.string.due_date),
                    stringResource(R.string.registration_date)
                ),
                selectedIndex = if (uiState.chequeCalcCreatedDateMode) 1 else 0,
                onSelected = remember(viewModel) {
                    { index: Int ->
                        viewModel.updateChequeCalcCreatedDateMode(index == 1)
                    }
                }
            )
        }
    }

}
