/*
 * Renders a card of three dashboard buttons for the customer held by the view model. Two buttons
 * navigate to report routes, passing the customer's id as a query parameter. The third opens a map
 * dialog only when the customer has at least one location; otherwise it shows a toast. A
 * remembered flag links the button to the dialog, which clears it when it closes.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen

import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ShowChart
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.MapSelector
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardButton

@Composable
fun CustomerInfo(navController: NavController, vm: CustomerDetailScreenVM = hiltViewModel())
{
    val context = LocalContext.current

    // Kept across recompositions by remember; setting it to true recomposes the screen, which then
    // shows the map dialog.
    var showMapDialog: Boolean by remember { mutableStateOf(false) }

    // Read when the screen composes and captured by both navigation lambdas, so clicks use the id
    // from the last composition.
    val customerId = vm.selectedCustomer.value?.id

    WaveShadowCard(Modifier.padding(12.dp)) {
        // Weight taken from the card's column scope and shared by all buttons
        val buttonModifier = Modifier.weight(1f)
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
            DashboardButton(
                modifier = buttonModifier,
                title = stringResource(R.string.specified_report),
                icon = Icons.Rounded.Person,
            ) {
                navController.navigate("A1Report?customer=$customerId")
            }

            DashboardButton(
                modifier = buttonModifier,
                title = stringResource(R.string.performance_report),
                icon = Icons.AutoMirrored.Rounded.ShowChart,
            ) {
                navController.navigate("a4Report?customer=$customerId")
            }
            DashboardButton(
                modifier = buttonModifier,
                title = stringResource(R.string.in_map),
                icon = Icons.Rounded.Place,
            ) {
                // The map opens if either location is non-empty. For example, loc1 is null and
                // loc2 has a value, so the dialog opens. Only when both are null or empty does the
                // toast appear.
                if(vm.selectedCustomer.value?.loc1.isNullOrEmpty()) {
                    if(vm.selectedCustomer.value?.loc2.isNullOrEmpty()) {
                        Toast.makeText(context, R.string.map_details_not_defined_for_account, Toast.LENGTH_LONG).show()
                    }
                    else{
                        showMapDialog = true
                    }
                }
                else{
                    showMapDialog = true
                }
            }
        }
    }
    // The dialog is placed outside the card. Its dismiss callback resets the flag, which removes
    // the dialog on the next recomposition.
    if(showMapDialog) {
        MapSelector(showMode = true, customer = vm.selectedCustomer.value){
            showMapDialog = false
        }
    }
}
