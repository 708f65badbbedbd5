package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

// Runs the search and closes the search card.
@Composable
private fun FabButtons(
    vm: BuyAndSellReportVM = hiltViewModel()
) {
    // search() runs before the flag is cleared, so if it throws, the search card stays open.
    FloatingActionButton(onClick = {
        vm.search()
        vm.isShowFactorSearchCad.value = false
        },
        content = { Icon(imageVector = Icons.Default.Check, "") }
    )
}

/**
 * The default hiltViewModel() returns the instance scoped to the current owner, so these flags
 * reach the same VM that FabButtons uses.
 */
@Composable
fun BuyAndSellBottomBar(
    vm: BuyAndSellReportVM = hiltViewModel(),
    onAddClick: () -> Unit
) {
    // These buttons only set flags to true; closing is done elsewhere, as FabButtons does for
    // search.
    BottomAppBar(
        actions = {
            IconButton(onClick = { vm.isShowFactorSearchCad.value = true },
                content = {  Icon(Icons.Filled.Search, contentDescription = "") })
            IconButton(onClick = {
                vm.isShowFactorSortCad.value = true
            },
                content = { Icon(Icons.Filled.Sort, contentDescription = "") })
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onAddClick,
                content = {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = "",
                    )
                }
            )
        }
    )
}
