/*
 * Renders the input row of the personal loan add or edit screen, switching between an amount field
 * and an image-plus-name pair based on isPrice. Both branches send typed text to
 * pageVM.updateValue and show uiState.value, so the view model holds the one value either field
 * edits.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CircleImagePicker
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.WaveTextField
import java.io.File

@Composable
internal fun TypeSelectorContent(
    isPrice: Boolean,
    uiState: AddPLoanUiState,
    pageVM: AddPLoanPageVM,
    navController: NavController
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
    ) {
        if (isPrice)
            WavePriceTextField(
                value = uiState.value, modifier = Modifier.fillMaxWidth(),
                onValueChange = {
                    pageVM.updateValue(it)
                },
                hint = stringResource(R.string.amount),
                singleLine = true,
                navController = navController
            )
        else {
            val localContext = LocalContext.current

            val imgAdrs = Extra.getPersonalLoanImgAdrs(localContext)
            // The file name comes from the edited loan's id, for example id 7 gives "Ploan_7.png".
            // With no loan being edited, the template prints null, giving "Ploan_null.png".
            val imgPath = imgAdrs + File.separator + "Ploan_${uiState.editPLoan?.pLoan?.id}.png"
            // Only show the saved image of the edited loan if it exists on disk
            CircleImagePicker(
                if (File(imgPath).exists()) imgPath else null,
                imgAdrs,
                pageVM.tmpNamePng,
            )

            WaveTextField(
                value = uiState.value, modifier = Modifier.fillMaxWidth(),
                onValueChange = {
                    pageVM.updateValue(it)
                },
                hint = stringResource(R.string.item_name),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                singleLine = true
            ) //itemName
        }

    }
}
