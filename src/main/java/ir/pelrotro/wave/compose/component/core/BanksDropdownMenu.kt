/*
 * Offers a read-only bank picker: an exposed dropdown whose anchor field shows the current bank
 * name with its logo, and whose menu lists each bank name with its logo. Only the open or closed
 * flag is kept here. The picked bank is not stored; it goes to the caller, who must pass it back
 * as selectedBankName before the field changes.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/** The Iranian banks, by the names the app shows them with. */
val iranBankNames = listOf(
    "ملی", "ملت", "صادرات", "تجارت", "سپه", "کشاورزی", "مسکن", "رفاه", "پاسارگاد", "سامان",
    "پارسیان", "اقتصاد نوین", "آینده", "شهر", "دی", "سینا", "کارآفرین", "توسعه صادرات",
    "صنعت و معدن", "پست بانک", "مهر ایران", "رسالت", "گردشگری", "ایران زمین", "سرمایه",
    "خاورمیانه", "حکمت ایرانیان", "توسعه تعاون", "کوثر", "انصار", "ملل", "قوامین", "نور",
)

/**
 * A field showing the bank [selectedBankName] with its logo, opening a list of [bankNames] (the
 * Iranian banks by default); the bank picked goes to [onItemSelected].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BanksDropdownMenu(
    selectedBankName: String?,
    bankNames: List<String?> = iranBankNames,
    modifier: Modifier = Modifier,
    onItemSelected: (String) -> Unit,
) {
    // Remembered across recompositions, so the menu stays open while the parent redraws. It starts
    // closed, is toggled by taps on the anchor, and is reset by a pick or a dismiss.
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = it },
        modifier = modifier,
    ) {
        // Read-only with a no-op onValueChange, so the text comes only from selectedBankName, and
        // null shows an empty field. The PrimaryNotEditable anchor makes a tap on the whole field
        // open the menu.
        WaveTextField(
            value = selectedBankName ?: "",
            onValueChange = {},
            modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
            readOnly = true,
            label = stringResource(R.string.bank),
            leadingIcon = { CardIcon(bankName = selectedBankName) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        )
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // Null entries in bankNames are skipped rather than drawn as blank rows, while
            // duplicate names each get their own row. A pick closes the menu before the name is
            // reported.
            bankNames.filterNotNull().forEach { name ->
                DropdownMenuItem(
                    text = { Text(name) },
                    leadingIcon = { CardIcon(bankName = name) },
                    onClick = {
                        expanded.value = false
                        onItemSelected(name)
                    },
                )
            }
        }
    }
}
