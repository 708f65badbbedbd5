/*
 * Renders a card-management screen: a scaffold holds a top bar, a bottom bar and an add-card
 * button around a scrolling column with a card pager, an action row and an analysis panel. State
 * comes from the view model's uiState flow, and the pager's current page picks the selected card
 * that the analysis, edit, share and delete actions work on. Boolean flags in that state decide
 * which dialog is shown, and each dialog clears its flag through a view model update method. The
 * card whose number equals CardRepository.WALLET_NUMBER is handled apart: its edit button opens
 * the first-charge dialog instead of navigating, and it has no delete button.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.component.core.dialog.SettingCalcMoujudyDialog
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.screen.common.cardsScreen.component.AnalyzeCards
import ir.pelrotro.wave.compose.screen.common.cardsScreen.component.CardRemoveDialog
import ir.pelrotro.wave.compose.screen.common.cardsScreen.component.CardsPager
import ir.pelrotro.wave.compose.screen.common.cardsScreen.component.OrderCardsDialog
import ir.pelrotro.wave.compose.screen.common.cardsScreen.component.WalletFirstChargeDialog
import ir.pelrotro.wave.compose.screen.common.cardsScreen.component.cardWidth
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.launch

@Composable
fun CardsScreen(
    navController: NavController,
    vm: CardsScreenVM = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val state by vm.uiState.collectAsState()
    val cardList = state.cardList
    val scrollState = rememberScrollState()
    // The page count is read from the current card list size, so the number of pages follows the
    // list held in state.
    val pagerState = rememberPagerState { cardList.size }
    val context = LocalContext.current
    // scroll progress in percent; the FAB stays expanded only near the top
    val scrollPrg = if (scrollState.maxValue > 0) scrollState.value * 100 / scrollState.maxValue else 0
    Scaffold(topBar = {
        SimpleTopBarNew(title = stringResource(id = R.string.account),
            actions = {
                cardsScreenActions(vm)()
            },
            docsUrl = Docs.Urls.ManageCard,
            onBackClick = { navController.popBackStack() })
    }, bottomBar = { NavBar() }, floatingActionButton = {
        ExtendedFloatingActionButton(
            text = { Text(text = stringResource(R.string.add_card)) },
            icon = { Icon(Icons.Filled.Add, "") },
            onClick = { navController.navigate("AddCard") },
            expanded = scrollPrg < 10,
        )
    }) {
        // The scaffold's inner padding is passed on so the scrolling column is not drawn under the
        // top and bottom bars.
        Content(
            it,
            navController,
            pagerState,
            scrollState,
            state,
            onAnalyzeCard = { card -> vm.analyzeCard(card, context) },
            onAnalyze = { vm.updateShowCalMoujudyDialog(true) },
            onNoCardClick = { vm.updateShowEditWalletFirstCharge(true) },
            onDeleteCard = { vm.updateShowRemoveDialog(true) },
        )
    }
    // getOrNull yields null when the list is empty or the page index is past its end, for example
    // right after a removal, and the dialog is then skipped.
    val card = cardList.getOrNull(pagerState.currentPage)
    if (state.showRemoveDialog && card != null) CardRemoveDialog(
        slctdCard = card,
        onDismiss = { vm.updateShowRemoveDialog(false) },
        onDeleteCardAndTransactions = { vm.removeCardAndTrans(card) },
        onTransferAndDelete = { vm.removeCardAndMoveTrans(card, it) },
        cards = cardList,
        onDeleted = {
            vm.updateShowRemoveDialog(false)
            scope.launch { cardsScreenScroll(pagerState) }
        })
    if (state.showEditWalletFirstCharge) {
        // The first card with the wallet number is edited; if no card has that number, nothing is
        // shown.
        cardList.firstOrNull { it.card_number == CardRepository.WALLET_NUMBER }?.let {
            WalletFirstChargeDialog(wallet = it, onDismiss = { vm.updateShowEditWalletFirstCharge(false) })
            { vm.updateCard(it) }
        }
    }
    if (state.showOrderDialog) {
        OrderCardsDialog(cards = cardList, onDismiss = { vm.updateShowOrderDialog(false) })
        {
            // The new order is applied first and the dialog is closed afterwards.
            vm.updateSortCards(it)
            vm.updateShowOrderDialog(false)
        }
    }
    if (state.showCalMoujudyDialog) {
        SettingCalcMoujudyDialog()
        {
            vm.updateShowCalMoujudyDialog(false)
            // The card on the current page is analyzed again, so the result reflects the settings
            // chosen in the dialog.
            cardList.getOrNull(pagerState.currentPage)?.let { vm.analyzeCard(it, context) }
        }
    }
}

/**
 * Lays out the pager, the action row and the analysis for the selected card, and starts analysis
 * whenever the selection changes.
 */
@Composable
private fun Content(
    values: PaddingValues,
    controller: NavController,
    pagerState: PagerState,
    scrollState: ScrollState,
    uiState: CardsScreenUiState,
    onAnalyzeCard: (Card) -> Unit,
    onAnalyze: () -> Unit,
    onNoCardClick: () -> Unit,
    onDeleteCard: () -> Unit,
) {
    val context = LocalContext.current
    val cardList = uiState.cardList
    val captureController = rememberCaptureController()
    val coroutineScope = rememberCoroutineScope()
    // If the current page is not a valid index, the function returns and draws nothing. With an
    // empty list, for example, page 0 is not in the empty indices range.
    val currentCard = if (pagerState.currentPage in cardList.indices) cardList[pagerState.currentPage] else return
    // Keyed on the selected card, so analysis runs again when the user swipes to another card, and
    // not on every recomposition.
    LaunchedEffect(key1 = currentCard) { onAnalyzeCard(currentCard) }
    Column(modifier = Modifier
        .padding(values)
        .verticalScroll(scrollState)
        .background(MaterialTheme.mowjBg(true)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(7.dp)) {
        // The negative page spacing of -40dp makes neighbouring cards overlap, and the 12dp
        // content padding lets their edges show.
        CardsPager(
            pagerState,
            captureController,
            cardList,
            controller,
            pageSpacing = (-40).dp,
            contentPadding = 12.dp
        )
        ShareEditRemove(currentCard, controller, {
            coroutineScope.launch {
                // The same -40dp spacing and 12dp padding as the pager are passed here, so a
                // change to one should be made to the other too.
                captureAndScroll(
                    captureController,
                    (-40).dp,
                    context,
                    12.dp,
                    pagerState
                )
            }
        },
            onNoCardClick,
            onDeleteCard)
        AnalyzeCards(currentCard, uiState.cardAnalyze, onAnalyze)
    }
}

/**
 * Shows the edit, share and delete buttons for one card, each taking an equal share of the row
 * width.
 */
@Composable
private fun ShareEditRemove(
    card: Card,
    controller: NavController,
    onShareAsImage: () -> Unit,
    onNoCardClick: () -> Unit,
    onDeleteCard: () -> Unit,
) {
    // The row is capped at cardWidth so the buttons line up with a card in the pager.
    Row(
        modifier = Modifier.widthIn(0.dp, cardWidth),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.Top
    ) {
        // For an ordinary card the route is built from its id, for example id 7 gives
        // "EditCard/7". For the wallet the callback opens the first-charge dialog instead.
        OutlinedIconButton(
            onClick = {
            if (card.card_number != CardRepository.WALLET_NUMBER) controller.navigate("EditCard" + "/${card.id}") else onNoCardClick()
        }, content = { Icon(Icons.Rounded.Edit, "", Modifier.size(20.dp)) },
            modifier = Modifier.weight(1f)
        )
        ShareMenu(
            Modifier.weight(1f),
            card,
            onShareAsImage
        )
        // The delete button is shown only for cards that are not the wallet, so the wallet cannot
        // be removed from this row.
        AnimatedVisibility(card.card_number != CardRepository.WALLET_NUMBER) {
            OutlinedIconButton(onClick = onDeleteCard,
                content = { Icon(Icons.Rounded.Delete, "", Modifier.size(20.dp)) },
                colors = IconButtonDefaults.outlinedIconButtonColors(contentColor = MaterialTheme.colorScheme.error),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Opens a dropdown that shares the card either as text through the system share sheet or as a
 * captured image.
 */
@Composable
private fun ShareMenu(modifier: Modifier, card: Card, onShareAsImage: () -> Unit) {
    // The open state belongs to this composable only and is reset when the menu is dismissed.
    var expanded by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Only the first two entries of the share string array are used, as the labels of the two menu
    // items, so the array needs at least two.
    val shareMenuData = context.resources.getStringArray(R.array.share)
    Box(
        modifier = modifier.wrapContentSize(Alignment.TopStart),
        contentAlignment = Alignment.TopStart
    ) {
        OutlinedIconButton(
            onClick = { expanded = true },
            content = { Icon(Icons.Rounded.Share, "", Modifier.size(20.dp)) },
            modifier = modifier.fillMaxWidth()
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The shared text has the card name, then the number formatted by Extra.NRaghmBandi
            // with commas replaced by hyphens, then the account number and the shaba on their own
            // lines when not null or blank. A card with neither gives two lines.
            DropdownMenuItem(
                text = { Text(text = shareMenuData[0]) },
                onClick = {
                    val accountInfo =
                        "${card.name}\n${
                            Extra.NRaghmBandi(
                                card.card_number, true, 4
                            ).replace(",", "-")
                        }${
                            if (!card.accountnumber.isNullOrBlank()) "\n" + card.accountnumber else ""
                        }${
                            if (!card.shaba.isNullOrBlank()) "\n" + card.shaba else ""
                        }"
                    val sendIntent: Intent = Intent().apply {
                        // ACTION_SEND with a text/plain type lets any app that accepts plain text
                        // receive the data, and the chooser makes the user pick one each time.
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.card_information))
                        putExtra(Intent.EXTRA_TEXT, accountInfo)
                    }
                    val shareIntent =
                        Intent.createChooser(sendIntent, context.resources.getString(R.string.share_account))
                    context.startActivity(shareIntent)
                },
                trailingIcon = { Icon(Icons.Filled.Share, "") },
            )
            // The second item hands image sharing to the caller, which captures the pager through
            // its capture controller.
            DropdownMenuItem(
                text = { Text(text = shareMenuData[1]) },
                onClick = onShareAsImage,
                trailingIcon = { Icon(Icons.Rounded.Image, "") },
            )
        }
    }
}
