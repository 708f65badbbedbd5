/*
 * Shows the A5 report's search-and-sort panel as a bottom card whose state lives in A5ReportVM.
 * The card body edits the view model's selected type and its orderBy string, which is set to
 * "name" or "price". Changing these runs no search. The floating button reads the cheque
 * calculation type from Setting, passes it to search, and then hides the card by clearing
 * showSearchCard, just as closing the card does. Both composables get their view model through
 * hiltViewModel, so they share one instance under the same ViewModelStoreOwner.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BedBesType
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM

@Composable
fun A5SearchCard(vm: A5ReportVM = hiltViewModel()) {
    BottomCard(
        fabButtons = { FabButtons() },
        onClose = { vm.showSearchCard.value = false },
        content = {
            Text(stringResource(R.string.searching))
            BedBesType(vm.selectedBedBesType)
            Text(stringResource(R.string.sorting) + ":", Modifier.fillMaxWidth())
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                Arrangement.SpaceAround,
                Alignment.Top
            ) {
                // One modifier is shared so each weighted option gets half the row.
                val modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp)

                // A button is checked only when orderBy equals its literal, so any other value
                // leaves both unchecked.
                WaveRadioButton(
                    modifier, vm.orderBy.value == "name",
                    stringResource(R.string.person_name)
                ) { vm.orderBy.value = "name" }
                WaveRadioButton(
                    modifier, vm.orderBy.value == "price",
                    stringResource(R.string.highest_amount)
                ) { vm.orderBy.value = "price" }
            }
        },
    )
}

@Composable
fun FabButtons(vm: A5ReportVM = hiltViewModel()) {
    // The type is read during composition, not at click time.
    val setting = Setting(LocalContext.current)
    val chequesCalculateType = setting.chequesCalculateType
    FloatingActionButton({
        vm.search(chequesCalculateType)
        vm.showSearchCard.value = false
    }) {
        Icon(painterResource(R.drawable.search), contentDescription = "search")
    }
}
