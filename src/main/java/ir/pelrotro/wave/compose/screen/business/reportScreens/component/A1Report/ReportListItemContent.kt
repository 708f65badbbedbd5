/*
 * Renders the statement rows of the A1 report list. ReportListItemContent adapts the list to a
 * lazy-list item lambda: it picks items[index] and hands that item, the view model, navigation and
 * selection state to ReportListRow. The row builds a single click handler that either toggles
 * selection through the view model or opens the entry through goToItem. It colours the background
 * by row type, dims rows whose index is in the selected list, and lays out weighted cells; the
 * balance cell shows mandah, with null shown as 0.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra.seRaghmBandi
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell
import kotlin.math.abs

/**
 * The index must be within items, because items[index] throws otherwise; checkedList and chkCtype
 * are passed to the row unchanged.
 */
internal class ReportListItemContent(
    private val items: List<CustomerDetailInvoice>,
    private val screenVM: A1ReportVM,
    private val context: Context,
    private val navController: NavController,
    private val checkedList: List<Int>,
    private val chkCtype: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        ReportListRow(index, items[index], screenVM, context, navController, checkedList, chkCtype)
    }
}

/** One row of the statement: date, title, unit price (item rows), debit, credit and balance. */
@Composable
internal fun ReportListRow(
    index: Int,
    item: CustomerDetailInvoice,
    vm: A1ReportVM,
    context: Context,
    navController: NavController,
    selectedList: List<Int>,
    chequesCalculateType: Int
) {
        // In check mode a click checks or unchecks the row; otherwise it opens the row's invoice
        // or receive.
        val onClick: () -> Unit =
            remember(item, index, vm, context, navController) {
                {
                    // The mode is read inside the remembered lambda, so a click uses the check
                    // mode at click time, not the mode when the row was composed.
                    if (vm.checkMode.value) {
                        // The view model gets the row's position rather than the item, so it
                        // identifies the row by index in the list.
                        vm.updateListPosition(
                            index,
                            ctx = context,
                            onUpdate = {})
                    } else {
                        goToItem(
                            context,
                            navController,
                            item,
                            vm
                        )
                    }
                }
            }

        // Background by type: PER_BALANCE is tested first and gets error at 30% alpha. Any other
        // non-null type not ending in "factor" gets secondaryContainer at 20%. A null type, or one
        // ending in "factor", gets onPrimary.
        val rowType = item.rowType
        val containerColor = if (rowType == CustomerDetailInvoice.PER_BALANCE) {
            MaterialTheme.colorScheme.error.copy(alpha = 0.3f)
        } else if (rowType != null && !rowType.endsWith("factor")) {
            MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.2f)
        } else {
            MaterialTheme.colorScheme.onPrimary
        }
        // Selection is matched by position: a row whose index appears in selectedList is drawn at
        // 20% opacity.
        val alpha = if (index in selectedList) 0.2f else 1f
        // Weights are 1 for the date and 2 for every other cell. With the unit-price column the
        // row has 11 parts and the date gets 1/11 of the width; without it, 9 parts and 1/9. A
        // blank date shows "--" and a null unit price shows empty.
        Row(
            modifier = Modifier
                .background(containerColor)
                .alpha(alpha)
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .clickable {
                    // The row and TitleCell share the same onClick, so both respond the same way.
                    onClick.invoke()
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                TableCell(
                    text = if (item.date.isBlank()) "--" else item.date,
                    modifier = Modifier
                        .weight(1f),
                )
                TitleCell(
                    Modifier
                        .weight(2f),
                    item,
                    chequesCalculateType,
                    vm,
                    onClick,
                )
                if (!vm.isTitlesRprt.value)
                    TableCell(
                        text = seRaghmBandi(item.unitPrice ?: ""),
                        modifier = Modifier
                            .weight(2f),
                    )
                if (item.bedehi < 0) {
                    // A negative bedehi is treated as a credit. For example, bedehi = -500 shows
                    // "0" in the debit column and 500 in the credit column, and bestandan is not
                    // shown in this branch.
                    TableCell(
                        text = "0",
                        modifier = Modifier
                            .weight(2f),
                    )
                    TableCell(
                        text = seRaghmBandi(abs(item.bedehi)),
                        modifier = Modifier
                            .weight(2f),
                    )
                } else {
                    // Here debit shows bedehi and credit shows bestandan as they are.
                    TableCell(
                        text = seRaghmBandi(item.bedehi),
                        modifier = Modifier
                            .weight(2f),
                    )
                    TableCell(
                        text = seRaghmBandi(item.bestandan),
                        modifier = Modifier
                            .weight(2f),
                    )

                }
                TableCell(
                    text = seRaghmBandi((item.mandah ?: 0).toDouble()),
                    modifier = Modifier
                        .weight(2f),
                )
            },
        )
        // Each row is followed by a 0.5 dp divider in the primary colour.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = 0.5.dp,
            color = MaterialTheme.colorScheme.primary,
        )
    }
