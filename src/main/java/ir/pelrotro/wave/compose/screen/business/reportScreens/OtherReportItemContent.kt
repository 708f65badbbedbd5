/*
 * Draws the table of the "other" counterparty report from the state of an OtherReportVM: a header
 * with the shop name and date, a summary with the title, the result count and the column titles,
 * and one row per entry of resultList. The selected search type decides which columns appear. A
 * count column appears for NotPayfactor and both return types, an amount column for the return
 * types, and a price column for MaxBuy. ContentOtherSummary and ContentOtherItem test the type the
 * same way and give each column the same weight, so header and cells line up only while both are
 * changed together.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.OtherReport
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell

/**
 * The row of the [index]th person of the report, with the columns of the selected report type.
 * The call and SMS buttons hand on to [onPhoneClick] and [onSMSClick], the name to [onNameClick].
 * An "other" report row has no address, so [onAddressClick] and [onDropDownClick] have no control.
 */
@Composable
fun LazyItemScope.ContentOtherItem(
    index: Int,
    onPhoneClick: () -> Unit,
    onSMSClick: () -> Unit,
    onAddressClick: () -> Unit,
    onDropDownClick: () -> Unit,
    onNameClick: () -> Unit,
    modifier: Modifier,
    screenVM: OtherReportVM = hiltViewModel(),
) {
    run {
        // An index past the list (the list changed under the row) leaves every field below to its
        // fallback.
        val item: OtherReport? = screenVM.resultList.getOrNull(index)

        // Rows alternate by index parity: index 0 gets onPrimary, index 1 gets secondaryContainer
        // at 0.2 alpha, index 2 onPrimary again, and so on.
        Row(
            modifier = modifier
                .background(
                    if (index % 2 == 0) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.secondaryContainer.copy(
                        0.2f
                    )
                )
                .fillMaxWidth()
                .heightIn(min = 40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Shows a one-based ordinal, so index 0 shows "1"; it does not depend on the item and
            // still shows when the item is missing.
            TableCell(
                text = (index + 1).toString(), modifier = Modifier.weight(0.5f)
            )
            TableCell(
                text = item?.showName ?: "", modifier = Modifier.weight(2f).clickable(onClick = onNameClick)
            )
            // The same three types add the count header in ContentOtherSummary; a missing item
            // shows "0".
            if ((screenVM.selectedSearchType.value == SearchOtherReportTypes.NotPayfactor) || (screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxCountReturn) || (screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxAmountReturn)
            ) {
                TableCell(
                    text = (item?.count ?: 0).toString(), modifier = Modifier.weight(2f)
                )
            }
            // A missing item or null amount reaches the formatter as 0.
            if ((screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxCountReturn) || (screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxAmountReturn)
            ) {
                TableCell(
                    text = Extra.seRaghmBandi(item?.amount ?: 0), modifier = Modifier.weight(2f)
                )
            }

            // Unlike the amount cell, no 0 fallback is applied here, so a missing item or null
            // price is handed on as null.
            if ((screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxBuy)) {
                TableCell(
                    text = Extra.seRaghmBandi(item?.price), modifier = Modifier.weight(2f)
                )
            }

            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(2f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // tel2 is appended on its own line only when non-empty: tel1 "a" with tel2 "b"
                // gives "a\nb", tel1 "a" with tel2 "" gives "a", and a null tel1 with tel2 "b"
                // gives "\nb".
                Text(text =
                item?.tel1.orEmpty() + (if (!item?.tel2.isNullOrEmpty())
                                "\n${item?.tel2}"
                            else ""),fontSize = 12.sp, textAlign = TextAlign.Center)
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                    // Both buttons appear together when at least one number is present, and
                    // neither appears otherwise; the callbacks receive no number, so the caller
                    // must bind the right row itself.
                    if (!(item?.tel1.isNullOrEmpty()) || !(item?.tel2.isNullOrEmpty())) {
                        IconButton(
                            onClick = onPhoneClick,
                            content = {
                                Icon(Icons.Default.Call, contentDescription = null)
                            }
                        )
                        IconButton(
                            onClick = onSMSClick,
                            content = {
                                Icon(Icons.Default.Email, contentDescription = null)
                            }
                        )}
                }

            }
        }
    }
}

/** The shop's name and today's date over the report. */
@Composable
fun ContentOtherHeader(shopName: String) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = shopName, fontSize = 17.sp, textAlign = TextAlign.Center)
        Text(text = Extra.Milady2Persian(true, true), fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}

/** The report's title and the number of persons found, over the column titles of [ContentOtherItem]. */
@Composable
fun ContentOtherSummary(screenVM: OtherReportVM) {
    // The type is read once, so the title and every column test below use the same value within
    // one composition.
    val type = screenVM.selectedSearchType.value
    // The count is the size of the whole result list, for example "... (12)" for twelve rows.
    Text(
        text = stringResource(otherReportTitle(type)) + " (${screenVM.resultList.size})",
        modifier = Modifier.fillMaxWidth(), fontSize = 15.sp, textAlign = TextAlign.Center,
    )
    Row(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary.copy(alpha = .4f))) {
        TableCell(text = "ردیف", modifier = Modifier.weight(0.5f))
        TableCell(text = stringResource(R.string.person_name), modifier = Modifier.weight(2f))
        // These conditions and weights mirror the cells of ContentOtherItem; changing one side
        // alone shifts the titles against the cells.
        if (type == SearchOtherReportTypes.NotPayfactor || type == SearchOtherReportTypes.MaxCountReturn || type == SearchOtherReportTypes.MaxAmountReturn)
            TableCell(text = stringResource(R.string.count), modifier = Modifier.weight(2f))
        if (type == SearchOtherReportTypes.MaxCountReturn || type == SearchOtherReportTypes.MaxAmountReturn)
            TableCell(text = stringResource(R.string.amount), modifier = Modifier.weight(2f))
        if (type == SearchOtherReportTypes.MaxBuy)
            TableCell(text = stringResource(R.string.price), modifier = Modifier.weight(2f))
        // The phone title is always present, matching the phone column that every row draws.
        TableCell(text = stringResource(R.string.phone), modifier = Modifier.weight(2f))
    }
}

/**
 * Maps each search type to its title resource. The when has no else branch, so a search type with
 * no case here stops the build. NotFactor, NotBuyProduct and BuyProduct add no extra columns,
 * leaving only row, name and phone.
 */
private fun otherReportTitle(type: SearchOtherReportTypes): Int = when (type) {
    SearchOtherReportTypes.NotFactor -> R.string.counterparties_without_invoices
    SearchOtherReportTypes.NotBuyProduct -> R.string.counterparties_who_did_not_buy_product
    SearchOtherReportTypes.BuyProduct -> R.string.counterparties_who_bought_product
    SearchOtherReportTypes.NotPayfactor -> R.string.counterparties_with_unpaid_invoices
    SearchOtherReportTypes.MaxCountReturn -> R.string.counterparties_with_highest_return_count
    SearchOtherReportTypes.MaxAmountReturn -> R.string.counterparties_with_highest_return_amount
    SearchOtherReportTypes.MaxBuy -> R.string.counterparties_with_highest_purchases
}
