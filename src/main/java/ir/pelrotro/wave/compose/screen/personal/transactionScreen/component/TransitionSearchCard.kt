/*
 * Renders a bottom card of transaction search filters, reading every value from the uiState of
 * AllTransactionsScreenVM and writing each edit back through a matching vm update method. Nothing
 * is searched while the user edits; the search runs only when the floating button in FabButtons
 * calls vm.search(). Both composables get the view model from hiltViewModel(). When they are
 * called in the same navigation destination, they receive the same instance, so the search sees
 * the filters set here. The price fields and the category selector get the NavController so they
 * can navigate from inside the card.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.CategoryMultiSelector
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM

@Composable
fun TransitionSearchCard(
    navController: NavController,
    vm: AllTransactionsScreenVM = hiltViewModel()
) {
    // Collecting the state flow as Compose state recomposes the card on each emission, so every
    // field shows the latest value the view model holds rather than keeping its own copy.
    val uiState by vm.uiState.collectAsState()
    // Closing the card only clears the show flag; the filters stay in uiState, so reopening the
    // card shows the previous selections.
    BottomCard(
        fabButtons = { FabButtons() },
        onClose = { vm.updateShowSearchCard(false) },
    ) {
        Text(text = "${stringResource(R.string.description)}:")
        WaveTextField(
            value = uiState.description,
            onValueChange = { vm.updateDescription(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = "${stringResource(R.string.description)} ..."
        )
        Text(text = stringResource(R.string.transaction_amount))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // Each price field has weight 4 and the spacer has weight 1, so each field takes 4/9
            // of the row's width and the gap takes 1/9.
            WavePriceTextField(
                modifier = Modifier.weight(4f),
                value = uiState.priceFrom,
                onValueChange = { vm.updatePriceFrom(it) },
                label = stringResource(R.string.from),
                placeholder = stringResource(R.string.rial),
                showCalculator = true,
                navController = navController
            )
            Spacer(modifier = Modifier.weight(1f))
            WavePriceTextField(
                modifier = Modifier.weight(4f),
                value = uiState.priceTo,
                onValueChange = { vm.updatePriceTo(it) },
                label = stringResource(R.string.to),
                placeholder = stringResource(R.string.rial),
                showCalculator = true,
                navController = navController
            )
        }
        Text(text = "${stringResource(R.string.transaction_type)}:")
        Row(
            modifier = Modifier
                .selectableGroup()
                .padding(7.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The transaction type is stored as a string: "-+" for all, "-" for payments and "+"
            // for received amounts. Each button is selected by exact equality, so any other stored
            // value leaves all three unselected.
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = uiState.transactionType == "-+",
                title = stringResource(R.string.all),
            ) {
                vm.updateTransactionType("-+")
            }

            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = uiState.transactionType == "-",
                title = stringResource(R.string.cost_payment),
                changeDir = true,
            ) {
                vm.updateTransactionType("-")
            }
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = uiState.transactionType == "+",
                title = stringResource(R.string.received_amount),
            ) {
                vm.updateTransactionType("+")
            }
        }
        Text(text = "${stringResource(R.string.nature)}:")
        Row(
            modifier = Modifier
                .selectableGroup()
                .padding(7.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // These two buttons read the same boolean in opposite ways, so exactly one of them is
            // always selected.
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = !uiState.onlyPersonal,
                title = stringResource(R.string.all_transactions),
            ) {
                vm.updateOnlyPersonal(false)
            }
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = uiState.onlyPersonal,
                title = stringResource(R.string.only_personal_affairs),
                changeDir = true,
            ) {
                vm.updateOnlyPersonal(true)
            }
        }
        Text(text = "${stringResource(R.string.categories)}:")
        // The current category list comes from uiState.selectedCats, and each selection from the
        // selector is handed whole to vm.setCategories.
        CategoryMultiSelector(
            list = uiState.selectedCats,
            type = 12,
            mode = 5523,
            onCategorySelect = { vm.setCategories(it) },
            navController = navController,
        )
        Text(text = "${stringResource(R.string.account)}:")
        // The empty check is required, because getSelectNamesCard fails on an empty list. With no
        // account chosen, the button shows the select-account prompt instead of names.
        WaveButton(
            name = if (uiState.selectedCards.isEmpty()) stringResource(R.string.select_account) else getSelectNamesCard(
                uiState.selectedCards
            ),
            onClick = {
                vm.updateShowDialogAccount(true)
            },
            textAlign = TextAlign.Start
        )
        Text(text = "${stringResource(R.string.date)}:")
        // The from and to dates are set independently, and each change goes straight to its own
        // update method.
        DatePickerFromTo(
            fromDate = uiState.fromDate,
            toDate = uiState.toDate,
            onFromDateChange = { vm.updateFromDate(it) },
            onToDateChange = { vm.updateToDate(it) }
        )
    }
}

@Composable
private fun FabButtons(
    vm: AllTransactionsScreenVM = hiltViewModel()
) {
    // The order matters: search() runs first, with the filters as they are, and only then is the
    // card hidden.
    FloatingActionButton(
        onClick = {
            vm.search()
            vm.updateShowSearchCard(false)
        }) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null
        )
    }

}

/**
 * Appends each card name followed by " ," and then removes the final character. For example, ["A",
 * "B"] builds "A ,B ," and returns "A ,B ". The list must not be empty: "" would lead to
 * substring(0, -1), which throws StringIndexOutOfBoundsException.
 */
private fun getSelectNamesCard(cards: List<Card>): String {
    var res = ""
    cards.forEach { card ->
        res += card.name + " ,"
    }
    res = res.substring(0, res.length - 1)
    return res

}
