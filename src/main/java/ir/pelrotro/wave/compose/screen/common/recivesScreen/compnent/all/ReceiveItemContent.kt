/*
 * Renders the body of one receive entry as a card whose layout depends on the entry's type and on
 * the caller-owned isExpanded flag. The header row from ReceiveItemRowContent comes first, then a
 * customer row, a cheque-number and price row, and a time row that animates in and out. When
 * expanded, a left-to-right detail block adds the description or card details plus remove and edit
 * actions. Two dialogs are bound to the same showStatusDialog state, and every dismiss callback
 * only clears that flag.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.component.core.CustomerIconWithPersonSelector
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.infrastructure.BaseContract.RecevieType
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository

@Composable
internal fun ColumnScope.receiveItemContent(
    receive: ReceiveWithCardAndCat,
    showStatusDialog: MutableState<Boolean>,
    isExpanded: MutableState<Boolean>,
    customerRepository: CustomerRepository,
    onEditClick: () -> Unit, // Use the lambda for edit
    onRemove: () -> Unit
) {
    // Padding and spacing are applied around the whole card body, so sections added here inherit
    // the 9dp gap between them.
    Column(
        modifier = Modifier.padding(7.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        // The row of the menu (status, edit, share, remove), the cheque's status chip and the chips
        // of the category and the card.
        ReceiveItemRowContent(receive, customerRepository, onEditClick, onRemove, showStatusDialog, isExpanded)
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // apply runs only when a customer exists, so entries without one get no icon, and the
            // selector is shown with a no-op callback and no controller.
            receive.customer?.apply {
                CustomerIconWithPersonSelector(customer = this, onPersonSelected = {}, controller = null)
            }
            // Entries with no customer fall back to a string resource instead of an empty label.
            Text(receive.customer?.showName ?: stringResource(R.string.no_account))
            Spacer(modifier = Modifier.weight(1f))
            // NAGHD entries show their date here, while every other type shows an arrow that
            // follows isExpanded.
            if (receive.receive.type == RecevieType.NAGHD.value) {
                DateText(receive.receive.date)
            } else {
                // isExpanded is mapped to 1L or 0L because the animated content is keyed by a Long
                // target state; flipping the flag swaps the arrow with a vertical transition.
                WaveAnimatedContent(
                    targetState = if (isExpanded.value) 1L else 0L,
                    isVertical = true) {
                    if (it == 1L) {
                        Icon(Icons.Rounded.KeyboardArrowUp, contentDescription = null)
                    } else {
                        Icon(Icons.Rounded.KeyboardArrowDown, contentDescription = null)
                    }
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only CHECK entries show the cheque number, so for other types the spacer pushes the
            // price to the end of the row by itself.
            if (receive.receive.type == RecevieType.CHECK.value) {
                Icon(
                    Icons.Rounded.Edit, contentDescription = "شماره چک"
                )
                Text(receive.receive.chequeNumber)
            }
            Spacer(modifier = Modifier.weight(1f))

            // The amount goes through Extra.seRaghmBandi, and the colour is chosen from isRecive:
            // 0 gives the theme's error colour and any other value gives onSurface.
            Text(
                text = Extra.seRaghmBandi(receive.receive.price),
                fontWeight = FontWeight.W600,
                color = if (receive.receive.isRecive == 0) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
            )
        }


        // The time row slides in and out with the expanded flag rather than appearing instantly
        // like the detail block below.
        AnimatedVisibility(isExpanded.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 9.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Rounded.Category, contentDescription = null)
                Text(text = receive.receive.time)
            }
        }

        // Details, actions and dialogs are laid out left-to-right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // This block uses a plain if, so it is added or removed without animation when
            // isExpanded changes.
            if (isExpanded.value) {
                Column(modifier = Modifier, Arrangement.spacedBy(8.dp)) {
                    Spacer(Modifier.height(9.dp))
                    // ACCOUNT entries show their description, or a fixed fallback text when desc
                    // is null, capped at five lines. All other types show the card adapter
                    // instead.
                    if (receive.receive.type == RecevieType.ACCOUNT.value) Text(
                        receive.receive.desc ?: "عنوان",
                        maxLines = 5
                    )
                    else {
                        ReceiveCartAdapter(receive, customerRepository)
                    }

                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Remove is offered for every type and just forwards to the caller's
                        // onRemove.
                        WaveLabelIcon(
                            icon = Icons.Rounded.Delete,
                            label = stringResource(R.string.ketab_qot_remove),
                            onClick = { onRemove() },
                        )
                        // CHECK entries get no edit action. For the others, the spacer uses weight
                        // with fill set to false, so it takes leftover width without forcing the
                        // row to fill.
                        if(receive.receive.type != RecevieType.CHECK.value) {
                            Spacer(Modifier.weight(1f, false))
                            WaveLabelIcon(
                                icon = Icons.Rounded.Edit,
                                label = stringResource(R.string.ketab_qot_edit),

                                onClick = { onEditClick() },

                                )
                        }
                    }
                }
            }

            // This dialog is composed whether or not the card is expanded, and its visibility
            // comes only from showStatusDialog. Its content lambda is empty, and cancel and apply
            // both simply close it.
            WaveStateLessFullSizeDialog(
                openDialog = showStatusDialog,
                title = stringResource(R.string.ketab_qot_receive_edit_status_dialog2_title),
                subtitle = stringResource(R.string.ketab_qot_receive_edit_status_dialog2_subtitle),
                onCancel = {
                    showStatusDialog.value = false
                },
                onApply = {
                    showStatusDialog.value = false
                }) {

            }

            // This alert reads the same showStatusDialog state as the dialog above, and confirming
            // it clears that shared flag.
            WaveAlertDialogBox(
                title = stringResource(R.string.ketab_qot_receive_edit_status_dialog_title),
                subtitle = stringResource(R.string.ketab_qot_receive_edit_status_dialog_subtitle),
                openDialog = showStatusDialog,
                onConfirm = {
                    showStatusDialog.value = false
                })
        }
    }
}
