/*
 * Shows a dialog where the user picks plain product-code barcodes or weighted barcodes, and sets
 * the digit counts and divisor used for the weighted kind. On first composition it reads the saved
 * barcode JSON from Setting, parses it with Gson into BarcodeSetting and copies the values into
 * four remembered states. Edits change only those states. The save button sends them to
 * saveSetting as a map and then closes the dialog. The weight fields are shown only while
 * singleCode is false, and blank entries are saved as "0".
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.invoice

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCardDialog
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.common.BarcodeSetting

@Composable
fun BarcodeWeightDialog(
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // Setting is built again on every recomposition, and this same instance serves both the load
    // in LaunchedEffect and the save click.
    val setting = Setting(context)

    // These defaults show until the effect below overwrites them: product-code mode, empty digit
    // fields and a divisor of "1000". If nothing is stored, they stay as they are.
    val singleCode = remember { mutableStateOf(true) }
    val numberCode = remember { mutableStateOf("") }
    val numberWeight = remember { mutableStateOf("") }
    val numberDivision = remember { mutableStateOf("1000") }
    // Keying on Unit runs the load once each time the dialog enters composition, so recomposing
    // while the user types does not reload the stored values over their edits.
    LaunchedEffect(Unit) {
        val settingBarcode = setting.settingBarcode
        if (!settingBarcode.isNullOrBlank()) {
            // empty numeric fields are stored as "", turn them into "0" before parsing
            val formated = settingBarcode
                .replace("\"numberCode\":\"\"", "\"numberCode\":\"0\"")
                .replace("\"numberWeight\":\"\"", "\"numberWeight\":\"0\"")
                .replace("\"numberDivision\":\"\"", "\"numberDivision\":\"0\"")
            // After the replacements, a stored value such as "numberCode":"" reaches Gson as
            // "numberCode":"0", so an empty field parses as zero.
            val barcode = Gson().fromJson(
                formated,
                BarcodeSetting::class.java
            )
            // The parsed numbers go back into text state through toString, so a field saved blank
            // reappears as the text of zero rather than empty.
            singleCode.value = barcode.singleCode
            numberCode.value = barcode.numberCode.toString()
            numberWeight.value = barcode.numberWeight.toString()
            numberDivision.value = barcode.numberDivision.toString()
        }
    }
    // The buttons slot is left empty. The save control is the full-width Text at the end of the
    // content instead.
    WaveCardDialog(
        onClose = onDismissRequest,
        buttons = {},) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Rounded.QrCodeScanner,
                modifier = Modifier
                    .background(
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.primaryContainer
                    )
                    .padding(7.dp),
                contentDescription = "title",
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(text = stringResource(id = R.string.barcode_type))
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // The two Texts act as a two-way toggle: each click sets singleCode, and the second
            // Text passes the negated flag, so exactly one of them is drawn as selected.
            Text(
                text = stringResource(id = R.string.product_code),
                modifier = Modifier
                    .clickable { singleCode.value = true }
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(bgColor(singleCode.value))
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                color = colorIcon(singleCode.value),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(id = R.string.barcode_code_weight),
                modifier = Modifier
                    .clickable { singleCode.value = false }
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(bgColor(!singleCode.value))
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                color = colorIcon(!singleCode.value),
                textAlign = TextAlign.Center
            )
        }
        // Hiding these fields does not clear their state, so values typed in weight mode are still
        // saved when the user switches back to product-code mode.
        AnimatedVisibility(visible = !singleCode.value) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    // The Number keyboard only suggests digits. onValueChange stores whatever text
                    // arrives, without filtering or length checks.
                    WaveTextField(
                        value = numberCode.value,
                        onValueChange = { numberCode.value = it },
                        modifier = Modifier.weight(1f),
                        label = { Text(text = stringResource(id = R.string.product_code)) },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next))
                    Spacer(modifier = Modifier.width(8.dp))
                    WaveTextField(
                        value = numberWeight.value,
                        onValueChange = { numberWeight.value = it },
                        modifier = Modifier.weight(1f),
                        label = { Text(text = stringResource(id = R.string.barcode_code_weight)) },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next))
                }
                Text(
                    text = stringResource(id = R.string.hint_help_weight),
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = MaterialTheme.colorScheme.outline.copy(0.7f),
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.number_bar))
                    Spacer(modifier = Modifier.width(8.dp))
                    // Unlike the two digit fields, the divisor uses a Decimal keyboard. Its state
                    // starts at "1000" unless a stored value replaces it.
                    WaveTextField(
                        value = numberDivision.value,
                        onValueChange = { numberDivision.value = it },
                        modifier = Modifier.width(100.dp),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Next
                        ))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = stringResource(id = R.string.division))
                }
                Text(
                    text = stringResource(id = R.string.hint_help_division),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(0.7f),
                )
            }
        }
        // The click turns blank fields into "0" with ifBlank, writes them through saveSetting and
        // only then calls onDismissRequest, so the values are stored before the dialog leaves
        // composition.
        Text(
            text = stringResource(id = R.string.save),
            modifier = Modifier
                .clickable {
                    saveSetting(
                        setting,
                        singleCode.value,
                        numberCode.value.ifBlank { "0" },
                        numberWeight.value.ifBlank { "0" },
                        numberDivision.value.ifBlank { "0" }
                    )
                    onDismissRequest()
                }
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.primary)
                .padding(horizontal = 8.dp, vertical = 16.dp),
            color = MaterialTheme.colorScheme.primaryContainer,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Gives the background of a toggle option: primary when selected, primaryContainer when not. For
 * example, with singleCode true the product-code option is primary and the weight option is
 * primaryContainer.
 */
@Composable
private fun bgColor(statement: Boolean): Color {
    return if (statement) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.primaryContainer
}

/**
 * Gives the inverse of bgColor for the text color, so a selected option shows primaryContainer
 * text on a primary background and the other option the reverse.
 */
@Composable
private fun colorIcon(statement: Boolean): Color {
    return if (statement) MaterialTheme.colorScheme.primaryContainer
    else MaterialTheme.colorScheme.primary
}

/**
 * Stores the four values as one map under the keys that the load path in BarcodeWeightDialog looks
 * for. The three numbers are passed as strings, which matches the quoted "" patterns the loader
 * rewrites to "0" before parsing.
 */
private fun saveSetting(
    setting: Setting,
    singleCode: Boolean,
    numberCode: String,
    numberWeight: String,
    numberDivision: String
) {
    setting.setSettingBarcode(
        mapOf(
            "singleCode" to singleCode,
            "numberCode" to numberCode,
            "numberWeight" to numberWeight,
            "numberDivision" to numberDivision
        )
    )
}
