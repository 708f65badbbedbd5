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
 * Implements the ColumnScope-receiver composable function type, so an instance can be passed
 * wherever column content is expected; invoke gets that scope as p1.
 */
internal class AddReceiveShadowCardContent(
    private val uiState: AddReceivePageUiState,
    private val navController: NavController,
    private val screenVM: AddReceivePageVM,
    private val resource: Resources,
    private val coroutineScope: CoroutineScope,
    private val context: Context
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        p1.apply {
            // isReceive() yields a number; only 1 counts as receive, any other value takes the
            // non-receive branches below.
            val isReceive = uiState.isReceive() == 1
            val isCheck = uiState.recType == BaseContract.RecevieType.CHECK.value
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Both animated blocks are keyed on isReceive, so switching direction animates the
                // header and invoice area together.
                WaveAnimatedContent(
                    targetState = isReceive,
                    reverse = true,
                    content = receiveAnimatedContent(isReceive)
                )

                CustomerSelector()

                if (uiState.isForCustomer()) {
                    // Hidden once an invoice is attached; when isForCustomer() is false, the
                    // invoice picker takes this slot instead.
                    PersonSelector(
                        person = uiState.customer,
                        visible = uiState.invoice == null,
                        navController = navController,
                        onPersonSelected = { screenVM.setCustomer(it?.toLong()) }
                    )
                } else {
                    InvoiceSelector(modifier = Modifier.fillMaxWidth())
                }
                WaveAnimatedContent(
                    targetState = isReceive,
                    reverse = true,
                    content = invoiceAnimatedContent(isReceive)
                )

                CardsDropdownMenu(
                    card = uiState.card,
                    cardList = uiState.cardList,
                    navController = navController,
                ) {
                    screenVM.setCard(it)
                }
                Text(stringResource(id = R.string.category) + " :")
                CategorySelector(
                    category = uiState.category,
                    count = if (isReceive) 11 else 22,
                    navController = navController,
                    onCategorySelected = { if (it != null) screenVM.setCategory(it) },
                )
                // The draft note is shown only for the check receive type.
                AnimatedVisibility(isCheck, content = draftNoteContent(resource, uiState, screenVM))
                // Only offered for an attached invoice that is not a draft
                AnimatedVisibility(
                    uiState.invoice != null && uiState.invoice.invoice.isDraft == 0,
                    content = invoiceNoteContent(uiState, screenVM, coroutineScope, context)
                )

            }
        }
    }
}
