/*
 * Composable top row for a customer detail screen, holding a delete button, a favorite toggle and
 * a close button. Delete only sets the view model's flag for showing a removal dialog, and close
 * pops the navigation back stack. Favorite state is worked out on each recomposition by checking
 * whether the selected customer is in the collected favorites, so the heart icon follows the
 * changes that changeFavUser makes to that collection.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM

@Composable
fun TopBar(
    modifier: Modifier,
    controller: NavController,
    vm: CustomerDetailScreenVM = hiltViewModel()
) {
    val favCustomers = vm.favCustomers.collectAsState()
    // Uses contains, so the equality of customer objects decides the icon; recomputed whenever
    // favCustomers emits a new collection.
    val isFav = favCustomers.value.contains(vm.selectedCustomer.value)
    Row(modifier = modifier.padding(horizontal = 12.dp)) {
        // Nothing is deleted here; the click only raises isShowRemoveDialog, leaving confirmation
        // and removal to whatever reads that flag.
        FilledTonalButton(
            modifier = Modifier.padding(4.dp),
            onClick = { vm.isShowRemoveDialog.value = true },
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.onErrorContainer
            )
        ) {
            Text("حذف")
        }
        // The weighted spacer takes all leftover width, pushing the two icon buttons to the side
        // opposite the delete button.
        Spacer(modifier = Modifier.weight(1f))
        // The icon flips only if changeFavUser updates favCustomers, which then recomposes with a
        // new isFav.
        IconButton(onClick = { vm.changeFavUser(vm.selectedCustomer.value) },
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = MaterialTheme.colorScheme.onPrimary
            )) {
            // Animates the swap between the filled and the outlined heart, receiving isFav as it.
            WaveAnimatedContentScale(isFav) {
                if (it)
                    Icon(
                        Icons.Rounded.Favorite, stringResource(
                            R.string.toggle_favorite
                        )
                    )
                else
                    Icon(
                        Icons.Rounded.FavoriteBorder, stringResource(
                            R.string.toggle_favorite
                        )
                    )
            }
        }
        IconButton(onClick = { controller.popBackStack() },
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = MaterialTheme.colorScheme.onPrimary
            )) { Icon(Icons.Rounded.Close, stringResource(R.string.close_)) }
    }
}
