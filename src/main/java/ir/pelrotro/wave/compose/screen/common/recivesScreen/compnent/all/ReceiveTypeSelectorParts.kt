package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** A kind's name in the receive-kind menu. */
@Composable
internal fun ReceiveTypeSelectorOptionText(optionsName: List<String>, index: Int) = Text(optionsName[index])

/** Opens or closes the receive-kind menu. */
internal fun setReceiveTypeSelectorExpanded(expanded: MutableState<Boolean>, value: Boolean) {
    expanded.value = value
}
