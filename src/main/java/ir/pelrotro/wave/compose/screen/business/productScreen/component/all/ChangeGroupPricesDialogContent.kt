/*
 * Renders the body of a bulk price change dialog, binding every control straight to mutable state
 * on AllProductsScreenVM so the view model holds each choice as soon as it is made. The user picks
 * increase or decrease, percent or fixed amount, types the amount, picks sell, purchase or both,
 * then chooses a rounding count and a category. Switching between percent and fixed amount
 * rewrites the typed amount to suit the new mode. The rounding and category dropdowns get their
 * items from GroupPricesDropdownContent and ChangeGroupPricesDropdownContent, and each is handed
 * its menu's open flag. The caller owns roundExample and roundNumbersExample; the rounding
 * dropdown receives both, and roundExample is shown as the rounding preview.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.Percent
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonHorizontal
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

/**
 * roundExample and roundNumbersExample are never written here; they are passed to the rounding
 * dropdown, and roundExample is also read as the preview text under the rounding button.
 */
@Composable
internal fun ChangeGroupPricesDialogContent(
    screenVM: AllProductsScreenVM,
    roundExample: MutableState<String>,
    roundNumbersExample: ArrayList<String>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        Text(
            stringResource(R.string.bulk_price_change),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

        // selectableGroup marks the two radio buttons as one selection group for accessibility, so
        // they are announced as mutually exclusive options.
        Row(
            modifier = Modifier
                .selectableGroup()
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The direction is stored as the string "+" or "-", and each button's selected state
            // comes from comparing against it; any other stored value leaves both buttons
            // unselected.
            WaveRadioButtonHorizontal(
                Modifier.weight(1f),
                (screenVM.changeGroupPricesTypeIncreaseReduction.value == "+"),
                stringResource(R.string.increase),
                Icons.Rounded.Add
            ) {
                screenVM.changeGroupPricesTypeIncreaseReduction.value = "+"
            }
            WaveRadioButtonHorizontal(
                Modifier.weight(1f),
                (screenVM.changeGroupPricesTypeIncreaseReduction.value == "-"),
                stringResource(R.string.decrease),
                Icons.Rounded.Remove
            ) {
                screenVM.changeGroupPricesTypeIncreaseReduction.value = "-"
            }
        }

        Divider(
            modifier = Modifier
                .padding(1.dp)
                .fillMaxWidth(),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f)
        )

        Row(
            modifier = Modifier
                .selectableGroup()
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            WaveRadioButtonHorizontal(
                Modifier.weight(1f),
                (screenVM.changeGroupPricesTypePercentAmount.value == "%"),
                stringResource(R.string.percent),
                Icons.Rounded.Percent
            ) {
                screenVM.changeGroupPricesTypePercentAmount.value = "%"
                // A missing or non-numeric amount falls back to 101 so it is treated like an
                // out-of-range percent; for example "250" and "abc" are both cleared, while "45.5"
                // is kept.
                val n = screenVM.changeGroupPricesPercentAmount.value.toFloatOrNull() ?: 101f
                if (n > 100)
                    screenVM.changeGroupPricesPercentAmount.value = ""
            }
            WaveRadioButtonHorizontal(
                Modifier.weight(1f),
                (screenVM.changeGroupPricesTypePercentAmount.value == "$"),
                stringResource(R.string.rial),
                Icons.Rounded.AttachMoney
            ) {
                screenVM.changeGroupPricesTypePercentAmount.value = "$"
                // A fixed amount keeps only the text before the first dot, so "12.75" becomes "12"
                // and ".5" becomes an empty string; text without a dot is left unchanged.
                if (screenVM.changeGroupPricesPercentAmount.value.contains("."))
                    screenVM.changeGroupPricesPercentAmount.value =
                        screenVM.changeGroupPricesPercentAmount.value.split(".")
                            .let { if (it.size > 0) it[0] else "0" }
            }
        }

        Text(stringResource(R.string.amount2))
        // Input is stored exactly as typed with no filtering here; the number keyboard only sets
        // the keyboard type, so the percent and amount limits above are applied only when the mode
        // is switched.
        WaveTextField(
            value = screenVM.changeGroupPricesPercentAmount.value,
            onValueChange = { screenVM.changeGroupPricesPercentAmount.value = it },
            modifier = Modifier
                .fillMaxWidth(),
            label = stringResource(R.string.amount2),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            keyboardActions = KeyboardActions.Default
        )


        Row(
            modifier = Modifier
                .selectableGroup()
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {


            // The three buttons set changeGroupPricesTypeSELLBuy to SELL, BUY or SALE_BUY,
            // selecting which price or prices the change targets.
            WaveRadioButton(
                Modifier.weight(1f),
                (screenVM.changeGroupPricesTypeSELLBuy.value == AllProductsScreenVM.Companion.BuySaleType.SELL),
                stringResource(R.string.sell)
            ) {
                screenVM.changeGroupPricesTypeSELLBuy.value = AllProductsScreenVM.Companion.BuySaleType.SELL
            }
            WaveRadioButton(
                Modifier.weight(1f),
                (screenVM.changeGroupPricesTypeSELLBuy.value == AllProductsScreenVM.Companion.BuySaleType.BUY),
                stringResource(R.string.purchase)
            ) {
                screenVM.changeGroupPricesTypeSELLBuy.value = AllProductsScreenVM.Companion.BuySaleType.BUY
            }
            WaveRadioButton(
                Modifier.weight(1f),
                (screenVM.changeGroupPricesTypeSELLBuy.value == AllProductsScreenVM.Companion.BuySaleType.SALE_BUY),
                stringResource(R.string.both)
            ) {
                screenVM.changeGroupPricesTypeSELLBuy.value = AllProductsScreenVM.Companion.BuySaleType.SALE_BUY
            }
        }


//-------------------------------------------------------------------------- round

        val roundMenu = remember { mutableStateOf(false) }

        // The label takes one third of the width and the rounding controls take two thirds, from
        // the 1f and 2f weights.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.rounding) + ":", modifier = Modifier.weight(1f))


            Column(
                modifier = Modifier.weight(2f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The button caption is the current rounding count read from
                // changeGroupPricesRoundCount; tapping only opens the menu, and the count itself
                // is changed by the dropdown items.
                WaveButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { roundMenu.value = true },
                    name = "${screenVM.changeGroupPricesRoundCount.intValue}"
                )

                DropdownMenu(
                    expanded = roundMenu.value,
                    onDismissRequest = { roundMenu.value = false }
                ) {
                    // The object built from the view model, sample list, preview state and menu
                    // flag is invoked to emit the menu items; it receives roundMenu, which this
                    // function only sets to true on open and to false on dismiss.
                    with(GroupPricesDropdownContent(screenVM, roundNumbersExample, roundExample, roundMenu)) { invoke() }
                }

                // A fixed sample number is followed by the current preview, so this line changes
                // only when roundExample is updated.
                Text("۱۲,۳۴۵,۶۷۸ -> ${roundExample.value}")
            }
        }



//-------------------------------------------------------------------------- category
        Divider(
            modifier = Modifier
                .padding(1.dp)
                .fillMaxWidth(),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f)
        )


        Text(stringResource(R.string.apply_to) + ":")
        val categoryMenu = remember { mutableStateOf(false) }
        // collectAsState subscribes to the productCategories flow, so the category list passed to
        // the dropdown recomposes whenever the flow emits.
        val categoryList = screenVM.productCategories.collectAsState().value
        // A null category means the change applies to all groups; a selected category whose
        // pcat_name is null shows "-".
        val buttonTxt =
            if (screenVM.changeGroupPricesCategory.value == null)
                stringResource(R.string.all_groups)
            else
                screenVM.changeGroupPricesCategory.value?.pcat_name ?: "-"


        WaveButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { categoryMenu.value = true },
            name = buttonTxt
        )

        // The full-size Box with wrapContentSize at TopCenter anchors the category dropdown at the
        // top center of the remaining space, not at the button's edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.TopCenter)
        ) {
            DropdownMenu(
                expanded = categoryMenu.value,
                onDismissRequest = { categoryMenu.value = false }
            ) {
                // The category dropdown content is called with this menu's scope as its receiver
                // and gets categoryMenu along with the collected list.
                ChangeGroupPricesDropdownContent(screenVM, categoryList, categoryMenu)(this)
            }
        }

    }
}
