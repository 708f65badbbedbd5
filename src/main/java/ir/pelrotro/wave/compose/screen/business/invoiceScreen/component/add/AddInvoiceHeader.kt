/*
 * Draws the header row of the invoice editing screen: a shop logo, an optional tappable hadith
 * line, and a column of buttons for the invoice's date and time, number and type. The buttons read
 * and write the mutable state held in AddInvoiceVM: invoiceDate, invoiceTime, invoiceNumber,
 * isPreInvoice, isSell and isViewMode. Picking a date stores it and then opens the time picker. A
 * typed number is checked for duplicates before it is stored. Choosing a type writes isPreInvoice
 * and refreshes the title. All three buttons are disabled while the view model is in view mode.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.core.content.res.ResourcesCompat
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.afollestad.materialdialogs.MaterialDialog
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.component.core.DatePicker
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.WaveInputDialog
import ir.pelrotro.wave.compose.component.core.dialog.WaveTimePickerDialog
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import ir.huri.jcal.JalaliCalendar
import java.io.File
import java.util.Random

/**
 * Splits the row into weighted columns. With the hadith enabled the weights are 2:3:2; without it
 * they are 2:2:3, so the empty middle column keeps its share and the button column gets the extra
 * space.
 */
@Composable
fun AddInvoiceHeader() {
    val context = LocalContext.current
    // A new Setting is built on every recomposition, so activeHadith is read again each time the
    // header is redrawn.
    val setting = Setting(context)

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ShopLogo()
        }
        // This weight and the button column's weight use opposite conditions, so exactly one of
        // the two columns gets 3f.
        Column(
            modifier = Modifier.weight(if (setting.activeHadith) 3f else 2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (setting.activeHadith) {
                val hadith = stringArrayResource(R.array.ahadtih)
                // rememberSaveable keeps the chosen entry across configuration changes; only the
                // first composition picks a random entry.
                val index = rememberSaveable { mutableStateOf(hadith[Random().nextInt(hadith.size)]) }
                    Text(index.value, modifier = Modifier.clickable {
                        // A tap draws another random entry, which can be the same one again.
                        index.value = hadith[Random().nextInt(hadith.size)]
                    }, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
            }

        }
        Column(
            modifier = Modifier.weight(if (!setting.activeHadith) 3f else 2f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            DateNumberType()
        }
    }
}

/**
 * Stacks three 30dp full-width buttons (date/time, number and invoice type) over dialogs that this
 * function controls with local flags.
 */
@Composable
private fun DateNumberType(vm: AddInvoiceVM = hiltViewModel()) {
    val context = LocalContext.current

    // These flags live only in this composable. The date and time flags are handed to
    // DateTimePicker, which clears them and chains one into the other.
    val showInvoiceNumberDialog = remember { mutableStateOf(false)}

    val showDatePicker = remember { mutableStateOf(false) }
    val showTimePicker = remember { mutableStateOf(false) }

    // Composed on every pass; what it shows depends only on the two flags.
    DateTimePicker(showDatePicker,showTimePicker)

    if(showInvoiceNumberDialog.value){
        InvoiceNumberDialog(vm,showInvoiceNumberDialog)
    }
    //Date
    FilledTonalButton(
        onClick = {
            showDatePicker.value = true
        },
        modifier = Modifier
            .height(30.dp)
            .fillMaxWidth(),
        enabled = !vm.isViewMode.value,
        contentPadding = PaddingValues(0.dp),
    ) {
        // Time comes before the date. The first value of the invoiceDate pair is the displayed
        // text, while the second is what DateTimePicker parses as year/month/day.
        val dateString = vm.invoiceTime.value + " " + vm.invoiceDate.value.first
        DateText(
            text = dateString,
            modifier = Modifier.padding(1.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }

    //Number
    FilledTonalButton(
        onClick = { showInvoiceNumberDialog.value = true },
        modifier = Modifier
            .height(30.dp)
            .fillMaxWidth(),
        enabled = !vm.isViewMode.value,
        contentPadding = PaddingValues(0.dp),
        content = {
            val num = vm.invoiceNumber.value.replace("ي", "ی").replace("ك", "ک")
            if (context.resources.getBoolean(R.bool.isEmptyNum))
                Text(" ", textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
            else if (num.isEmpty())
                Text(
                    stringResource(R.string.manual_numbering),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1
                )
            else
                Text(num, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
        }
    )

    //invoiceType
    FilledTonalButton(
        onClick = { },
        modifier = Modifier
            .height(30.dp)
            .fillMaxWidth(),
        enabled = !vm.isViewMode.value,
        contentPadding = PaddingValues(0.dp)
    ) {
        // isPreInvoice is used directly as the index into the invoice_type array, so its values
        // follow the order of that array.
        InvoiceTypeSpinner(
            index = vm.isPreInvoice.intValue,
            isSell = vm.isSell.value
        ) { index ->
            if (!vm.isViewMode.value) {
                // The type is written before updateTitle runs, so the title reflects the new
                // selection.
                vm.isPreInvoice.intValue = index
                vm.updateTitle(context)
                // Only choosing index 2 from the menu shows the tip dialog; loading an invoice
                // that already has that type does not.
                if(index == 2)
                    MaterialDialog.Builder(context)
                        .title(context.resources.getString(R.string.tip))
                        .typeface(
                            "IRANSansMobile(FaNum)_Bold.ttf",
                            "IRANSansMobile(FaNum).ttf"
                        )
                        .content(context.resources.getString(R.string.note_on_excluding_payments))
                        .positiveText(context.resources.getString(R.string.select))
                        .show().window?.decorView?.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
            }
        }
    }
}

/**
 * Takes ownership of closing the dialog through showDialog. A number is stored only after the
 * duplicate check, or after the user confirms a duplicate. Auto numbering delegates to
 * changeInvoiceNumberToLargestPlus1 and closes immediately.
 */
@Composable
private fun InvoiceNumberDialog(vm: AddInvoiceVM, showDialog: MutableState<Boolean>) {

    // Holds the number waiting for duplicate confirmation; null means no warning is shown.
    val showDialogNumber = remember { mutableStateOf<String?>(null)}

    WaveInputDialog(
        stringResource(R.string.change_invoice_number),
        stringResource(R.string.enter_new_invoice_number),
        Icons.Rounded.Edit,
        vm.invoiceNumber.value,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        onCloseClick = { showDialog.value = false },
        otherButtons = {
            FilledTonalButton(
                onClick = {
                    vm.changeInvoiceNumberToLargestPlus1()
                    showDialog.value = false
                },
                content = { Text(stringResource(R.string.auto_numbering)) }
            )
        },
        onConfirmClick = { number ->
            val newNumber = number.replace(Regex("\\D+"), "")
            vm.existInvoiceNumber(newNumber.toLongOrNull() ?: 0) {
                // newNumber has every run of non-digits removed, for example "12-a3" becomes
                // "123". Input with no digits becomes "" and is checked as 0, but "" is what gets
                // stored if it is accepted.
                if (it) {
                    // Do not close dialog and do not set field; show duplicate warning dialog
                    showDialogNumber.value = newNumber
                } else {
                    // The dialog closes and the stripped number is stored only when
                    // existInvoiceNumber reports no match.
                    showDialog.value = false
                    vm.invoiceNumber.value = newNumber
                }
            }

        }
    )

    // The warning is drawn on top of the input dialog, which stays composed because showDialog is
    // still true.
    showDialogNumber.value?.let {
        WaveDialog(
            stringResource(R.string.duplicate_number),
            stringResource(R.string.duplicate_invoice_number),
            stringResource(R.string.register_invoice),
            stringResource(R.string.no),
            Icons.Rounded.Warning,
            {
                // Confirm duplicate entry
                showDialog.value = false
                // Confirming stores the pending number, closes the input dialog and clears the
                // pending value, so both dialogs disappear together.
                vm.invoiceNumber.value = showDialogNumber.value as String
                showDialogNumber.value = null
            },
            {
                // cancel duplicate entry and allow user to edit
                showDialogNumber.value = null
            }
        )
    }
}

/**
 * Links the date and time pickers. A confirmed date always opens the time picker next, so editing
 * the date also asks for the time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateTimePicker(
    showDatePicker: MutableState<Boolean>,
    showTimePicker: MutableState<Boolean>,
    vm: AddInvoiceVM = hiltViewModel()
) {
    // The stored year/month/day text is read as a Jalali date and converted to Gregorian as the
    // picker's initial value. Any parse failure, such as a missing part or a non-number, falls
    // back to a no-argument JalaliCalendar.
    val gregorianCalendar = try {
        vm.invoiceDate.value.second.split("/").run {
            JalaliCalendar(get(0).toInt(), get(1).toInt(), get(2).toInt())
        }
    } catch (e: Exception) {
        JalaliCalendar()
    }.toGregorian()

    DatePicker(showDatePicker, gregorianCalendar) {
        // Stores the picked value next to its conversion by Extra.Milady2Persian. This keeps the
        // pair's order of display text first and parseable text second.
        vm.invoiceDate.value = Pair(it, Extra.Milady2Persian(it))
        showTimePicker.value = true
    }

    // Hour and minute come from splitting invoiceTime on ":". A missing part defaults to "0", and
    // a non-numeric part is passed as null. The saved time is not zero-padded: hour 9 and minute 5
    // become "9:5".
    if (showTimePicker.value) {
        WaveTimePickerDialog(
            hour = vm.invoiceTime.value.split(":").getOrElse(0) { "0" }.toIntOrNull(),
            minute = vm.invoiceTime.value.split(":").getOrElse(1) { "0" }.toIntOrNull(),
            onDismiss = { showTimePicker.value = false },
            onConfirm = {
                showTimePicker.value = false
                vm.invoiceTime.value = "${it.hour}:${it.minute}"
            })
    }
}


@Composable
private fun ShopLogo() {
    val context = LocalContext.current
    // The logo path is the directory from getLogoImgAdrs plus "logo.png". If that file does not
    // exist, the bundled logo_large_new drawable is loaded instead.
    val logoFile = File(Extra.getLogoImgAdrs(context) + "logo.png")
    AsyncImage(
        model = logoFile.takeIf { logoFile.exists() } ?: ResourcesCompat.getDrawable(context.resources, R.drawable.logo_large_new, context.resources.newTheme()),
        contentDescription = stringResource(R.string.store_logo),
        modifier = Modifier.size(90.dp)
            .padding(4.dp)
            .clip(RoundedCornerShape(16.dp)),
    )

}

/**
 * Does not hold the selection itself: index comes from the caller, and picks are reported through
 * onChange. The caller decides whether to apply them; DateNumberType ignores picks in view mode.
 */
@Composable
fun InvoiceTypeSpinner(
    index: Int,
    isSell: Boolean,
    onChange: (Int) -> Unit
) {
    val isDropdownExpanded = remember { mutableStateOf(false) }
    val items = stringArrayResource(id = R.array.invoice_type)

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier.clickable { isDropdownExpanded.value = true },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.ArrowDropDown,
                contentDescription = "expand"
            )
            // Only index 0 gets a suffix, the sales or purchase string depending on isSell. Every
            // other index shows its array entry unchanged.
            val text = if (index == 0)
                items[index] + if (isSell) " " + stringResource(R.string.sales) else " " + stringResource(
                    R.string.purchase
                )
            else
                items[index]

            Text(text, style = MaterialTheme.typography.bodySmall)
        }

        DropdownMenu(
            expanded = isDropdownExpanded.value,
            onDismissRequest = { isDropdownExpanded.value = false },
        ) {
            // The lambda's index shadows the parameter and is the item's position in invoice_type.
            // It is reported and the menu then closes, whether or not the caller applies it.
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { Text(text = item) },
                    onClick = {
                        onChange(index)
                        isDropdownExpanded.value = false
                    }
                )
            }
        }
    }
}
