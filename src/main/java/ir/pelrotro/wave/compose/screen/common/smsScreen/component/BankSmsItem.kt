/*
 * Renders one bank SMS record as a tappable card with three parts: a header row, a full-text area
 * that can expand, and a row of actions. Two pieces of saved local state drive it. One is an
 * expanded flag, which both a tap on the card and the details button toggle. The other controls
 * whether a removal confirmation dialog is shown. Selecting, submitting and removing are reported
 * through the onSelect, onSumbit and onRemove callbacks, and the caller passes the selected flag
 * back in.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.saveable.rememberSaveable
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM
import ir.pelrotro.wave.compose.util.getLeftDaysString

@Composable
fun BankSmsItem(
    modifier: Modifier = Modifier,
    sms: BankSms,
    selected: Boolean,
    onSumbit: () -> Unit,
    onRemove: () -> Unit,
    onSelect: () -> Unit,
    vm: BankSmsScreenVM = hiltViewModel()
) {


    // rememberSaveable keeps this flag across recomposition and configuration changes such as
    // rotation, so an opened card stays open, and each item holds its own copy.
    val expanded = rememberSaveable {
        mutableStateOf(false)
    }
    // Saving the dialog flag lets a pending confirmation survive recreation instead of
    // disappearing.
    val showRemoveDialog = rememberSaveable {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // The whole card toggles the same expanded state as the details button, so both entry points
    // stay in sync.
    WaveShadowCard(modifier.clickable { expanded.value = !expanded.value }) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // A null bank name falls back to an empty string, here and in the title below, so
                // the header still renders.
                CardIcon((sms.bankName ?: ""))
                Spacer(Modifier.width(7.dp))
                Column() {
                    Text(
                        stringResource(R.string.bank) + " " +
                                (sms.bankName ?: ""),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Row {
                        // When time is null, no time text is composed and only the spacer precedes
                        // the relative date.
                        sms.time?.let {
                            Text(it)
                        }
                        Spacer(Modifier.width(4.dp))
                        // The relative date text comes from getLeftDaysString, which receives the
                        // context taken from LocalContext.
                        Text(getLeftDaysString(sms.date, context, true))
                    }

                }

                // The weighted spacer takes all remaining width, pushing the amount to the right
                // edge of the header row.
                Spacer(Modifier.weight(1f))
                // A null price becomes an empty string before it is passed to Extra.seRaghmBandi,
                // and the transaction type follows after a space.
                Text(
                    Extra.seRaghmBandi(sms.price ?: "") + " " + sms.transType,
                    fontWeight = FontWeight.W600
                )
            }

            // Full message text is shown only while the card is expanded
            AnimatedVisibility(visible = expanded.value) {
                Text(sms.msgText ?: "")
            }
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // The label appears only while selected is true, so the button looks empty until
                // the caller responds to onSelect by passing selected back as true.
                OutlinedIconButton(onClick = onSelect) {
                    AnimatedVisibility(
                        visible = selected,
                    ) {
                        Text(stringResource(R.string.select), style = MaterialTheme.typography.labelSmall)
                    }
                }


                // weight(1f) gives the register button the spare width, while the icon buttons
                // keep their own size.
                FilledTonalButton(
                    onClick = { onSumbit() },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(stringResource(R.string.register))
                }
                // Delete only opens the confirmation dialog; onRemove is never called from here.
                FilledTonalIconButton(
                    onClick = { showRemoveDialog.value = true },
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                        contentColor = MaterialTheme.colorScheme.onTertiaryContainer

                    )
                ) {
                    Text(stringResource(R.string.delete), style = MaterialTheme.typography.labelSmall)
                }
                FilledTonalIconButton(
                    onClick = {
                        expanded.value = !expanded.value
                    }
                ) {

                    // The label animates when expanded changes: true shows close and false shows
                    // details.
                    WaveAnimatedContent(targetState = expanded.value) {
                        Text(stringResource(if (it) R.string.close else R.string.details), style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
    // The dialog is composed outside the card and only while the flag is set. Confirming clears
    // the flag before calling onRemove, so the dialog closes whatever the caller does with this
    // item.
    if (showRemoveDialog.value) {
        RemoveDialog(
            stringResource(R.string.remove_sms),
            stringResource(R.string.remove_confirmation),
            onCloseClick = { showRemoveDialog.value = false },
            onConfirmClick = {
                showRemoveDialog.value = false
                onRemove()
            })
    }
}
