package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/** The texts the dialogs of this package take from it (WaveSelectPhoneNumber's title). */
internal object Graph {
    val stringTable: StringTable
        @Composable get() = StringTable(pleaseSelectPhone = stringResource(R.string.please_select_phone))

    class StringTable(val pleaseSelectPhone: String)
}
