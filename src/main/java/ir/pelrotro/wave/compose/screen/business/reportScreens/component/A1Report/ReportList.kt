/*
 * Renders a scrollable ledger report for the view model's customers. The list holds a header with
 * the shop name, customer names and time, a column title row, one row per item in the view model's
 * itemsList, a totals footer and a settings item. ReportList reads checkedList and the
 * isTitlesRprt flag from A1ReportVM, while Header and Footer get the view model through their own
 * hiltViewModel default. TitleCell draws an invoice title with an optional note mark and attached
 * images. Tapping it either opens the detail dialog through selectedRow and isShowDetailDialog or
 * hands the tap to the caller. goToItem picks a destination from the suffix of a row's rowType.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Note
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.ScrollToTopBottomFab
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Shop name and cheque calculation type are read from Setting each time this composes. The cheque
 * type is handed to every row so the rows don't read it themselves.
 */
@Composable
fun ReportList(
    paddingValues: PaddingValues,
    navController: NavController,
    vm: A1ReportVM = hiltViewModel()
) {
    val context = LocalContext.current
    val setting = Setting(context)
    val shopName = setting.shopName
    val chequesCalculateType = setting.chequesCalculateType

    // Collecting as state makes the list recompose when the checked list changes, and the same
    // snapshot is passed to every row.
    val selectedList = vm.checkedList.collectAsState().value

    // One list state is shared by the LazyColumn and ScrollToTopBottomFab, so the button scrolls
    // this same list.
    val state = rememberLazyListState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        // Header, title row, rows, footer and settings are all items of one LazyColumn, so they
        // scroll together instead of staying pinned.
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .padding(7.dp), state = state) {

            item { Header(shopName) }
            // When isTitlesRprt is true the unit price column is dropped. Footer checks the same
            // flag, so both rows keep the same number of columns.
            item { TitleRow(vm.isTitlesRprt.value) }

            // Key combines position with invoice and customer ids
            itemsIndexed(
                vm.itemsList,
                key = { index, item -> "$index-${item.id}-${item.customerId}" }
            ) { index, item ->
                ReportListRow(
                    index = index,
                    item = item,
                    vm = vm,
                    context = context,
                    navController = navController,
                    selectedList = selectedList,
                    chequesCalculateType = chequesCalculateType
                )
            }

            // Footer is called without a view model and resolves its own through hiltViewModel.
            item { Footer() }

            item { ReportListSettingsItem(setting) }
        }
        // Declared after the list inside the Box, so it is drawn above the list at the bottom end.
        ScrollToTopBottomFab(state, modifier = Modifier.align(Alignment.BottomEnd))
    }
}

/**
 * Date has weight 1 and every other column weight 2. With unit price shown the total is 11, so
 * date gets 1/11 of the width; with it hidden the total is 9 and date gets 1/9.
 */
@Composable
internal fun TitleRow(hideUnitPrice: Boolean) {
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary.copy(.4f))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TableCell(text = stringResource(R.string.date), modifier = Modifier.weight(1f))
        TableCell(text = stringResource(R.string.title), modifier = Modifier.weight(2f))
        if (!hideUnitPrice)
            TableCell(text = stringResource(R.string.unit_price_small), modifier = Modifier.weight(2f))
        TableCell(text = stringResource(R.string.debtor), modifier = Modifier.weight(2f))
        TableCell(text = stringResource(R.string.creditor), modifier = Modifier.weight(2f))
        TableCell(text = stringResource(R.string.left_balance), modifier = Modifier.weight(2f))

    }
    // The divider is emitted after the Row in the caller's scope, so inside a LazyColumn item it
    // stacks under the titles.
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth(),
        thickness = 1.dp,
        color = MaterialTheme.colorScheme.primary
    )
}
/**
 * Sums are formatted with English symbols so digits and separators don't follow the device locale,
 * and the result is then passed through Extra.seRaghmBandi.
 */
@Composable
internal fun Footer(vm: A1ReportVM = hiltViewModel()) {
    val decimalFormat = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))

    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary.copy(.3f))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TableCell(text = stringResource(R.string.sum), modifier = Modifier.weight(1f))
        // Blank cells stand in for the title column and, when shown, the unit price column,
        // keeping the sums under the debtor, creditor and balance titles.
        TableCell(text = "", modifier = Modifier.weight(2f))
        if (!vm.isTitlesRprt.value)
            TableCell(text = "", modifier = Modifier.weight(2f))
        TableCell(
            text = Extra.seRaghmBandi(decimalFormat.format(vm.sumAll.value?.sumBed)),
            modifier = Modifier.weight(2f)
        )
        TableCell(
            text = Extra.seRaghmBandi(decimalFormat.format(vm.sumAll.value?.sumBes)),
            modifier = Modifier.weight(2f)
        )
        TableCell(
            text = Extra.seRaghmBandi(decimalFormat.format(vm.sumAll.value?.left)),
            modifier = Modifier.weight(2f)
        )
    }
}
/**
 * A blank or whitespace-only shop name is replaced by a prompt string.
 */
@Composable
internal fun Header(shopName: String, vm: A1ReportVM = hiltViewModel()) {
    Column(modifier = Modifier.wrapContentHeight()) {
        Text(
            text = shopName.ifBlank {
                stringResource(R.string.enter_your_shop_name_in_settings)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier
                .padding(6.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top

        ) {
            // Customer names are joined with the default comma separator, and null customers add
            // an empty entry.
            Text(
                text = vm.customers.joinToString { cus -> cus?.showName ?: "" },
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Right
            )
            Text(
                text = stringResource(R.string.report_settings_time) + ": " + Extra.Milady2Persian(
                    true,
                    true
                ),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Left,
                maxLines = 1
            )
        }
    }
}
/**
 * Nothing is drawn when invoice is null. The local isTitlesRprt is the inverse of vm.isTitlesRprt,
 * and that inverse is what getDesc and getTitle receive.
 */
@Composable
internal fun TitleCell(
    modifier: Modifier,
    invoice: CustomerDetailInvoice?,
    calcType: Int,
    vm: A1ReportVM,
    onClick: () -> Unit
) {

    if (invoice == null) return

    val context = LocalContext.current
    val setting = Setting(context)

    val isTitlesRprt = !vm.isTitlesRprt.value
    val desc = invoice.getDesc(isTitlesRprt, setting)
    // A description counts as a note only if it has non-whitespace text. The same flag picks both
    // the leading icon and the tap behaviour.
    val hasNote = desc.isNotBlank()

    val text = buildAnnotatedString {
        if (hasNote) {
            // The id "note" must match the key in inlineContent below, or the placeholder is left
            // empty.
            appendInlineContent("note")
        }
        // Only buy invoices get the secondary color; all other types use the default text color.
        if (invoice.type == BaseContract.InvoiceType.BUY.type) {
            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.secondary)) {
                append(invoice.getTitle(isTitlesRprt, setting))
            }
        } else {
            append(invoice.getTitle(isTitlesRprt, setting))
        }
    }

    // The placeholder reserves a 20sp square centred on the text line, and ReportListNoteIcon is
    // drawn into it.
    val inlineContent = mapOf(
        "note" to InlineTextContent(
            Placeholder(
                width = 20.sp,
                height = 20.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            ReportListNoteIcon()
        }
    )

    Column(
        modifier = modifier
            .padding(2.dp)
            .wrapContentHeight()
            .clickable {
                // With a note and check mode off, the tap opens the detail dialog. In check mode,
                // or without a note, the tap goes to the caller's onClick.
                if (hasNote && !vm.checkMode.value) {
                    vm.selectedRow.value = invoice
                    vm.isShowDetailDialog.value = true
                } else {
                    onClick()
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is struck through when mustCalc returns false for the given calculation type.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            inlineContent = inlineContent,
            style = MaterialTheme.typography.bodySmall.copy(
                textDecoration = if (!invoice.mustCalc(calcType)) TextDecoration.LineThrough else TextDecoration.None
            ),
        )
        // The attachment row appears only when getAttaches returns a list. Each image is shown as
        // a 24dp circle, cropped to fill, with a crossfade.
        invoice.getAttaches(context)?.let { images ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                images.forEach { imageUrl ->
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(imageUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = "نمایش تصویر",
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}
/**
 * The suffix "factor" is checked first and opens the invoice editor in view mode. The suffixes
 * "pay" and "rec" go to the receipt branch. A null item, or any other suffix, matches no branch
 * and does nothing.
 */
internal fun goToItem(context: Context, navController: NavController, item: CustomerDetailInvoice?, screenVM: A1ReportVM) {
    val setting = Setting(context)
    when {
        item?.rowType?.endsWith("factor") == true -> {
            navController.navigate("editInvoice?invoiceId=${item.id}&viewMode=true")
        }

        item?.rowType?.endsWith("pay") == true || item?.rowType?.endsWith("rec") == true -> {
            // When this setting is true, the row is stored and the alert flag is raised instead of
            // navigating, leaving the next step to whoever observes isShowAlertMessage.
            if (setting.getIsFrst("showalrtmoeenrctchng", false)) {
                screenVM.selectedRow.value = item
                screenVM.isShowAlertMessage.value = true
            } else {
                navController.navigate("EditReceiveById/${item.id}")
            }
        }
    }

}

/** The note mark before the title of a row that has a description. */
@Composable
private fun ReportListNoteIcon() {
    // Takes the secondary color to match the title of buy invoices.
    Icon(
        Icons.AutoMirrored.Rounded.Note,
        "note",
        Modifier.size(24.dp),
        MaterialTheme.colorScheme.secondary
    )
}
