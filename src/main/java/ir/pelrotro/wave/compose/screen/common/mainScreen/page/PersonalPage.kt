/*
 * Builds the personal page of the main screen. PersonalPage reads the view model's UI state to
 * show a wizard dialog or a balance-recalculation dialog, then hands layout to Content. Content
 * loads the page's data once, the first time the page becomes visible. It lays out a scrollable
 * column with a header and a card holding buttons, budgets and transactions. On each resume it
 * re-reads the hide-balance setting from Setting.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.dialog.SettingCalcMoujudyDialog
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizardDialog
import ir.pelrotro.wave.compose.component.core.dialog.personalPageWizards
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal.PersonalBudgets
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal.PersonalButtonsCard
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal.PersonalHeader
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal.PersonalTransactionList
import ir.pelrotro.wave.compose.theme.mowjBg

@SuppressLint("MutableCollectionMutableState")
@Composable
fun PersonalPage(
    navController: NavController,
    currentPageIsShowing: Boolean,
    vm: PersonalVM = hiltViewModel()
) {
    // collectAsState recomposes the page whenever uiState emits, so the two dialog flags below are
    // always read from the latest state.
    val uiState = vm.uiState.collectAsState()
    // The scroll state is created at this level and passed to Content, which applies it to its
    // column.
    val state = rememberScrollState()
    val context = LocalContext.current

    if (uiState.value.showWizard) {
        WaveWizardDialog(personalPageWizards, onDismissClick = { vm.updateShowWizard(false) })
    }

    if (uiState.value.showCalMoujudyDialog) {
        // The dialog's lambda recalculates account transactions first, then clears the flag so the
        // dialog stops being composed.
        SettingCalcMoujudyDialog {
            vm.calcAccountTransaction(context)
            vm.updateShowCalMoujudyDialog(false)
        }
    }

    Content(navController, state, currentPageIsShowing)
}

@SuppressLint("MutableCollectionMutableState")
@Composable
fun Content(
    navController: NavController,
    scrollState: ScrollState,
    currentPageIsShowing: Boolean,
    vm: PersonalVM = hiltViewModel()
) {
    val context = LocalContext.current
    // Page data is loaded only the first time the page becomes visible
    val init = rememberSaveable {
        mutableStateOf(true)
    }
    // Keyed on currentPageIsShowing, so the effect restarts whenever visibility flips. The init
    // check lets only the first true value load data: false then true loads, but a later true
    // after false does nothing.
    LaunchedEffect(currentPageIsShowing) {
        if (init.value && currentPageIsShowing) {
            vm.calcBudget()
            vm.changeInTrans()
            vm.searchTransaction(context)
            vm.calcAccountTransaction(context)
            // The flag is cleared in the same pass as the wizard check, so the wizard flag is set
            // only alongside the first load.
            init.value = false
            vm.updateShowWizard(Setting(context).showWizard("showWizardPrsnlPage"))
        }
    }

    Column(
        Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PersonalHeader(navController)
        // The card is capped at 800dp wide and centred by the column, and only its top corners are
        // rounded at 30dp.
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .widthIn(max = 800.dp),
            shape = RoundedCornerShape(30.dp, 30.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.mowjBg(
                    true
                )
            )
        ) {
            PersonalButtonsCard(navController)
            PersonalBudgets(navController)
            PersonalTransactionList(navController)
        }
    }
    // Every ON_RESUME re-reads the hide-balance setting, so a change made on another screen shows
    // when the user returns. Other lifecycle events are ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                vm.updateHideBalance(Setting(context).activeHideSharj)
            }
            else -> Unit
        }
    }
}
