/*
 * Lets the user pick one suggested show name for the customer being added and writes the choice
 * into the shared AddCustomerVM. The suggestions come from the view model, and both picking a name
 * and dismissing set its dialog flag to false.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM

@Composable
fun ShowNameSuggestionDialog(
    vm: AddCustomerVM = hiltViewModel()
) {
    // Called again on every recomposition; one button is built per entry, so an empty list shows
    // only the description.
    val showNameSuggestion = vm.suggestionShowNames()
    // The icon, title and button slots are empty lambdas, so the dialog has no confirm or cancel
    // buttons.
    AlertDialog(
        onDismissRequest = {
            vm.isShowSuggestionShowNameDialog.value = false
        },
        icon = {

        },
        text = {
            Column(horizontalAlignment = Alignment.Start) {
                // trimIndent then trim strip the raw string's newlines and trailing space, leaving
                // only the resource text.
                Text(
                    text = """
                        ${stringResource(R.string.suggested_name_description)} 
                   """.trimIndent().trim(),
                    textAlign = TextAlign.Right
                )
                showNameSuggestion.forEach {
                    // Copying keeps every other field of the customer and swaps only the show
                    // name, then clears the flag so the dialog closes.
                    TextButton(onClick = {
                        vm.customerItem.value = vm.customerItem.value.copy(showName = it)
                        vm.isShowSuggestionShowNameDialog.value = false
                    }) {
                        Text(text = it, textAlign = TextAlign.Right)
                    }
                }
            }
        },
        title = {

        },
        dismissButton = {

        },
        confirmButton = {

        }
    )
}
