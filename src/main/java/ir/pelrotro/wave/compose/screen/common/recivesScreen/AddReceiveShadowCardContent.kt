package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.content.Context
import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.component.core.PersonSelector
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.add.InvoiceSelector
import kotlinx.coroutines.CoroutineScope

/**
 * The add-receive form's first card: received or paid, for an account or an invoice, the person or
 * the invoice, the card, the category, a cheque's status and the invoice's status.
 */
@Composable
internal fun ColumnScope.AddReceiveFormCard(
    uiState: AddReceivePageUiState,
    navController: NavController,
    screenVM: AddReceivePageVM,
    resource: Resources,
    coroutineScope: CoroutineScope,
    context: Context
) {
    // only 1 counts as receive, any other value takes the non-receive branches below.
    val isReceive = uiState.isReceive == 1
    val isCheck = uiState.recType == BaseContract.RecevieType.CHECK.value
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        WaveAnimatedContent(
            targetState = isReceive,
            reverse = true,
        ) { RecPaySelector() }

        CustomerSelector()

        if (uiState.isForCustomer) {
            // Locked once an invoice is attached; when isForCustomer is false, the
            // invoice picker takes this slot instead.
            PersonSelector(
                customer = uiState.customer,
                enabled = uiState.invoice == null,
                navController = navController,
                onPersonSelect = { screenVM.setCustomer(it?.toLong()) }
            )
        } else {
            InvoiceSelector(modifier = Modifier.fillMaxWidth())
        }

        CardsDropdownMenu(
            card = uiState.card,
            cards = uiState.cardList,
            navController = navController,
        ) {
            screenVM.setCard(it)
        }
        Text(stringResource(id = R.string.category) + " :")
        CategorySelector(
            category = uiState.category,
            type = if (isReceive) 11 else 22,
            navController = navController,
            onCategorySelect = { if (it != null) screenVM.setCategory(it) },
        )
        // The cheque status is shown only for the check receive type.
        AnimatedVisibility(isCheck, content = CheckStatusContent(resource, uiState, screenVM))
        // Only offered for an attached invoice that is not a draft
        AnimatedVisibility(
            uiState.invoice != null && uiState.invoice.invoiceV2.isDraft == 0,
            content = InvoiceStatusContent(uiState, screenVM, coroutineScope, context)
        )
    }
}
