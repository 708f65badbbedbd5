/*
 * Shows a list of wizard steps as a modal dialog, one title at a time, with Cancel and OK buttons
 * and a row of dots marking progress. WaveWizardDialog keeps the current step index in saveable
 * state. It reads that step's title and passes the step to Indicator, which draws one dot per
 * wizard. The top-level lists below are ready-made step sequences for callers to pass in. List
 * order is step order.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import ir.pelrotro.wave.Other.TraceFireBase
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveScaleAnimatedContent

/**
 * Needs a non-empty wizards list, because wizards[step] is read with step 0 on the first
 * composition. Cancel and dismissal from outside the dialog both report a cancel when traceCancel
 * is true. Finishing with OK on the last step closes the dialog without that report.
 */
@Composable
fun WaveWizardDialog(
    wizards: List<WaveWizard>,
    traceCancel: Boolean = false,
    onDismissClick: () -> Unit
) {
    val size = wizards.size
    // rememberSaveable keeps the current step across configuration changes, so the tour does not
    // restart on rotation.
    var step by rememberSaveable { mutableIntStateOf(0) }
    // Duration in milliseconds of one sweep between 0 and 9 dp. RepeatMode.Reverse sweeps back
    // over the same time, so a full cycle is 7000 ms.
    val offsetTween = 3500
    // Each offset runs on its own transition, swapping direction on every step
    val offset1 by rememberInfiniteTransition(label = "wiggle").animateFloat(
        initialValue = if (step % 2 == 0) 0f else 9f,
        targetValue = if (step % 2 == 0) 9f else 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(offsetTween, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "tweenInfinite"
    )
    // Runs opposite to offset1. While x moves from 0 to 9 dp, y moves from 9 to 0 dp, so the title
    // drifts along a diagonal.
    val offset2 by rememberInfiniteTransition(label = "wiggle").animateFloat(
        initialValue = if (step % 2 == 0) 9f else 0f,
        targetValue = if (step % 2 == 0) 0f else 9f,
        animationSpec = infiniteRepeatable(
            animation = tween(offsetTween, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "tweenInfinite"
    )

    // Both this request and the Cancel button run the same trace-then-dismiss sequence. A change
    // to one should be mirrored in the other.
    Dialog(
        onDismissRequest = {
            if (traceCancel) TraceFireBase.TourCanceled()
            onDismissClick.invoke()
        },
    ) {
        Card {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Keyed on step, so each OK press fades the old title out and the new one in while
                // both offsets move the whole block.
                Crossfade(
                    targetState = step,
                    modifier = Modifier.offset(x = offset1.dp, y = offset2.dp)
                ) {
                    // Only the title resource of the current wizard is displayed here.
                    Text(
                        text = stringResource(wizards[step].title),
                        modifier = Modifier.padding(16.dp),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Always closes the dialog, whatever the step.
                    TextButton(onClick = {
                        if (traceCancel) TraceFireBase.TourCanceled()
                        onDismissClick.invoke()
                    }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                    // Weight 1 lets the dot row take all width left between the two buttons.
                    Indicator(Modifier.weight(1f), step, size)
                    // Moves forward until the last index, then closes. For example, with 3 wizards
                    // the steps go 0, 1, 2, and the press on step 2 calls onDismissClick. With
                    // personalPageWizards, size - 1 is 0, so the first press closes at once.
                    TextButton(onClick = {
                        if (step < size - 1) step++ else onDismissClick.invoke()
                    }) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/**
 * Draws count square dots of 9 dp inside 7 dp of padding. Only the dot whose index equals step is
 * marked as current.
 */
@Composable
internal fun Indicator(modifier: Modifier, step: Int, count: Int) {
    val values = PaddingValues(7.dp)
    LazyRow(
        modifier = modifier,
        contentPadding = values,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Adds one lazy item per wizard. Indices run from 0 to count - 1, matching the step values
        // used by the dialog.
        for (index in 0 until count) {
            item {
                val isCurrent = step == index
                // The spacer goes before every dot except the first, so gaps appear only between
                // dots. Four dots give three 7 dp gaps.
                if (index != 0)
                    Spacer(Modifier.width(7.dp))
                // isCurrent is true for exactly one dot while step lies in 0 until count.
                WaveScaleAnimatedContent(isCurrent) {
                    Box(
                        Modifier
                            .size(9.dp)
                            .background(MaterialTheme.colorScheme.primary)
                    )
                }
            }
        }
    }
}

/**
 * Eight steps, shown in this order. Each entry passes two string resources and a string key to
 * WaveWizard. Only the first resource is read by the dialog.
 */
val shortcutPageWizards = listOf(
    WaveWizard(
        R.string.personal_affairs,
        R.string.personal_affairs_wizard_text,
        "w_personal"
    ),
    WaveWizard(
        R.string.business_affairs,
        R.string.business_affairs_wizard_text,
        "w_bsns"
    ),
    WaveWizard(
        R.string.shrt_add_all,
        R.string.new_document_wizard_text,
        "w_new_doc"
    ),
    WaveWizard(
        R.string.work_calendar,
        R.string.work_calendar_wizard_text,
        "w_calendar"
    ),
    WaveWizard(
        R.string.bank_sms,
        R.string.bank_sms_wizard_text,
        "w_sms"
    ),
    WaveWizard(
        R.string.quick_operations,
        R.string.quick_operations_wizard_text,
        "w_shortcut"
    ),
    WaveWizard(
        R.string.vip_user,
        R.string.vip_user_wizard_text,
        "w_vip"
    ),
    WaveWizard(
        R.string.free_plan,
        R.string.free_plan_wizard_text,
        "bita_char_normal"
    ),
)

/**
 * Six steps, shown in this order.
 */
val businessPageWizards = listOf(
    WaveWizard(
        R.string.sales_invoices,
        R.string.sales_invoices_wizard_text,
        "w_sell_invoice"
    ),
    WaveWizard(
        R.string.services_product,
        R.string.services_goods_wizard_text,
        "w_products"
    ),
    WaveWizard(
        R.string.accounts2,
        R.string.counterparties_wizard_text,
        "w_customers"
    ),
    WaveWizard(
        R.string.product_entry_exit,
        R.string.product_entry_exit_wizard_text,
        "w_inout_prds"
    ),
    WaveWizard(
        R.string.receipts_payments,
        R.string.receipts_payments_wizard_text,
        "w_recives"
    ),
    WaveWizard(
        R.string.reporting,
        R.string.reporting_wizard_text,
        "w_bsns_rprts"
    ),
)

/**
 * Holds a single step, so the OK button closes the dialog on its first press.
 */
val personalPageWizards = listOf(
    WaveWizard(
        R.string.important_note,
        R.string.important_note_wizard_text,
        "w_prsonal"
    ),
)

/**
 * Seven steps. Each key carries its one-based position in the sequence.
 */
val addInvoicePageWizards = listOf(
    WaveWizard(
        R.string.invoice_date,
        R.string.invoice_date_wizard_text,
        "w_invoice_1"
    ),
    WaveWizard(
        R.string.select_person,
        R.string.select_person_wizard_text,
        "w_invoice_2"
    ),
    WaveWizard(
        R.string.register_product,
        R.string.register_product_wizard_text,
        "w_invoice_3"
    ),
    WaveWizard(
        R.string.discount_tax_etc,
        R.string.discount_tax_etc_wizard_text,
        "w_invoice_4"
    ),
    WaveWizard(
        R.string.register_cheque_cash,
        R.string.register_cheque_cash_wizard_text,
        "w_invoice_5"
    ),
    WaveWizard(
        R.string.invoice_status,
        R.string.invoice_status_wizard_text,
        "w_invoice_6"
    ),
    WaveWizard(
        R.string.output_print,
        R.string.output_print_wizard_text,
        "w_invoice_7"
    ),
)

/**
 * Three steps. As in the invoice list, each key ends with its one-based position.
 */
val addInvoiceRowWizards = listOf(
    WaveWizard(
        R.string.define_goods_service,
        R.string.define_goods_service_wizard_text,
        "w_invoice_row_1"
    ),
    WaveWizard(
        R.string.previous_prices,
        R.string.previous_prices_wizard_text,
        "w_invoice_row_2"
    ),
    WaveWizard(
        R.string.return_of_product,
        R.string.return_of_goods_wizard_text,
        "w_invoice_row_3"
    ),
)
