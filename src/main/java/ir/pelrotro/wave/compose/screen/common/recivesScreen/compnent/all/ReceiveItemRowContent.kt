/*
 * Lays out the top row of one receive item: an actions menu, a status chip for cheque receives,
 * then category and card chips pushed to the right end. The menu and the status chip both open the
 * status dialog by setting the shared showStatusDialog flag, and isExpanded decides whether the
 * category chip shows.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.component.core.chip.CardChip
import ir.pelrotro.wave.compose.component.core.chip.CategoryChip
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository

/**
 * Both MutableState parameters belong to the caller, so flag changes made here are seen outside
 * this row.
 */
@Composable
internal fun ReceiveItemRowContent(
    receive: ReceiveWithCardAndCat,
    customerRepository: CustomerRepository,
    onEditClick: () -> Unit,
    onRemove: () -> Unit,
    showStatusDialog: MutableState<Boolean>,
    isExpanded: MutableState<Boolean>
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.Top
    ) {
        MoreMenu(receive = receive, customerRepository = customerRepository,
            onRemove = onRemove, onEditClick = onEditClick,
            onStatusClick = { showStatusDialog.value = true })
        // Only cheques have a status chip
        if (receive.receive.type == BaseContract.RecevieType.CHECK.value) {
            ReceiveChip(
                status = receive.receive.status, onClick =
                { showStatusDialog.value = true })
        }
        // A weight of 1f takes all leftover width, pushing the category and card chips to the far
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // The category chip animates in and out with isExpanded, while the card chip stays
        // visible.
        AnimatedVisibility(visible = isExpanded.value) {
            CategoryChip(slctdCat = receive.category)
        }
        CardChip(card = receive.card)
    }
}
