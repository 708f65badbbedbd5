/*
 * Shows a dialog for removing a card that asks whether to delete the card together with its
 * transactions or to move them to another card first. One remembered long state holds the choice:
 * -1 stands for the delete option, and any other value is the id of the target card. The confirm
 * button picks its label and action from that state. Both confirm actions call onDeleted before
 * their own callback, while Cancel and dismissing the dialog only call onDismiss.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.model.common.Card

@Composable
fun CardRemoveDialog(
    slctdCard: Card,
    cards: List<Card>,
    onDismiss: () -> Unit,
    onDeleteCardAndTransactions: () -> Unit,
    onTransferAndDelete: (Long) -> Unit,
    onDeleted: () -> Unit,
) {
    // Starts at the sentinel, so the delete option is preselected when the dialog opens. The value
    // survives recomposition while the dialog stays in composition.
    var slctdMoveId by remember { mutableLongStateOf(-1L) }
    // The same sentinel is compared by the confirm button and by the delete radio button, so the
    // two always agree on what is selected.
    val deleteTransId = -1L

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            WaveAnimatedContent(targetState = slctdMoveId == deleteTransId, isRtl = true) {
                // Here it is true only while the sentinel is selected. Picking a card with id 5
                // makes it false, and the button then calls onTransferAndDelete(5).
                if (it) {
                    TextButton(onClick = {
                        onDeleted()
                        onDeleteCardAndTransactions()
                    }, content = {
                        Text(text = stringResource(R.string.action_force_delete))
                    })
                } else
                    TextButton(onClick = {
                        onDeleted()
                        onTransferAndDelete(slctdMoveId)
                    }) {
                        Text(text = stringResource(R.string.option_transfer))
                    }
            }

        },
        dismissButton = {
            TextButton(onDismiss) {
                Text(text = stringResource(R.string.action_cancel))
            }
        },
        icon = {},
        title = { Text(text = stringResource(R.string.card_delete_choose_transfer)) },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.selectableGroup().fillMaxWidth()
                    .verticalScroll(rememberScrollState()).padding(7.dp)
            ) {
                Text(
                    text = stringResource(R.string.card_delete_transfer_info),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right
                )

                // Clicking writes the sentinel back into the state, which also switches the
                // confirm button to the force-delete action.
                WaveRadioButton(
                    selected = deleteTransId == slctdMoveId,
                    title = stringResource(R.string.option_delete),
                    onClick = { slctdMoveId = deleteTransId }
                )

                // Cards are matched by id to skip the card being removed, so it can never be
                // chosen as the transfer target. If no other cards exist, only the delete option
                // is offered.
                cards.forEach { card ->
                    if (slctdCard.id != card.id) {
                        WaveRadioButton(
                            selected = card.id == slctdMoveId,
                            title = card.name,
                            onClick = { slctdMoveId = card.id }
                        )
                    }
                }
            }
        })
}
