/*
 * Shows a dialog where the user picks one card and chooses which of three reports print its
 * number, then saves that choice. It reads the stored card id and a report-flag sum from
 * SettingVM, and decodes the sum once into three switch states. Edits change only local saveable
 * state. The button encodes the switches back into a sum and writes it to both the view model
 * state and the stored setting before closing. Dismissing the dialog any other way writes nothing.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.model.common.Card

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardForReportsDialog(
    onDismissRequest: () -> Unit,
    navController: NavController,
    cards: List<Card>
) {
    val context = LocalContext.current
    val mSettingViewModel = SettingVM.getInstance(context)
    val perSetting = mSettingViewModel.setting
    // A plain local copy read on every recomposition, so the subtractions in the effect below
    // never change the view model value.
    var perSelectedReports = mSettingViewModel.cardAccountReportsID.value
    var selectedMoen = rememberSaveable { mutableStateOf(false) }
    var selectedBuySell = rememberSaveable { mutableStateOf(false) }
    var selectedBedBes = rememberSaveable { mutableStateOf(false) }
    // Starts from the stored card id and is then held locally, so a pick made in the dropdown
    // survives recomposition and configuration change until it is saved.
    var selectedCardID = rememberSaveable { mutableIntStateOf(mSettingViewModel.cardAccountId.intValue) }
    // Keeps the decode to one run. Without it, the effect would run again when saving changes the
    // flag sum, and again after recreation, and it could switch flags back on that the user had
    // turned off.
    val reportsLoaded = rememberSaveable { mutableStateOf(false) }



    // Stored report flags: 1 = moen, 2 = buy/sell, 4 = debtors/creditors
    LaunchedEffect(perSelectedReports,) {
        // The checks go from the highest flag down. For example, 6 sets the debtors/creditors
        // switch and leaves 2, which sets the buy/sell switch, and nothing is left for moen. The
        // switches are only ever set true here, so a clear bit keeps the false default.
        if (reportsLoaded.value) return@LaunchedEffect
        reportsLoaded.value = true
        if (perSelectedReports >= 4) {
            selectedBedBes.value = true
            perSelectedReports -= 4
        }
        if (perSelectedReports >= 2) {
            selectedBuySell.value = true
            perSelectedReports -= 2
        }
        if (perSelectedReports >= 1) {
            selectedMoen.value = true
        }
    }

    AlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.heightIn(min = 400.dp)
    ) {
        // Forces right-to-left layout for the dialog content, whatever the device direction is.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            WaveCard {
                Column(
                    modifier = Modifier
                        .padding(12.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Converts the Int id to Long to match Card.id. This is null when no card in
                    // the list has the stored id.
                    val card = cards.firstOrNull { it.id == selectedCardID.intValue.toLong() }
                    CardsDropdownMenu(
                        card = card,
                        cards = cards,
                        navController = navController
                    ) {
                        // A null selection is ignored, so the previously chosen id stays.
                        if (it != null) selectedCardID.intValue = it.id.toInt()
                    }

                    Text("در کدام گزارش‌ها نمایش داده شود؟", modifier = Modifier.padding(top = 7.dp))

                    SettingSwitch(
                        "گزارش معین",
                        icon = null,
                        checked = selectedMoen.value
                    ) { selectedMoen.value = !selectedMoen.value }
                    SettingSwitch(
                        " ریز خرید و فروش",
                        icon = null,
                        checked = selectedBuySell.value
                    ) { selectedBuySell.value = !selectedBuySell.value }
                    SettingSwitch(
                        "بدهکاران/ بستانکاران",
                        icon = null,
                        checked = selectedBedBes.value
                    ) { selectedBedBes.value = !selectedBedBes.value }
                    Text("شماره کارت انتخاب شده در پایین گزارش‌های انتخاب شده، نمایش داده می شوند.")


                    // Encodes the switches with the same values used in decoding. For example,
                    // moen plus debtors/creditors gives 1 + 4 = 5. The view model state is updated
                    // first, then the stored setting, and only then does the dialog close.
                    IconButton(onClick = {

                        var result: Int = 0
                        if (selectedMoen.value) result += 1
                        if (selectedBuySell.value) result += 2
                        if (selectedBedBes.value) result += 4

                        mSettingViewModel.cardAccountReportsID.intValue = result
                        mSettingViewModel.cardAccountId.intValue = selectedCardID.intValue
                        perSetting.setCardAccount(selectedCardID.intValue, result)


                        onDismissRequest()
                    }) {
                        Text("ثبت")
                    }
                }
            }
        }
    }
}
