/*
 * Fills a dropdown menu with one item per entry in options, labelled from optionsName at the same
 * index; picking an item sends that value and its name to the view model, then closes the menu
 * through expanded.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

@Composable
internal fun ColumnScope.ReceiveTypeSelectorMenuContent(
    options: List<Int>,
    screenVM: ReceivesScreenVM,
    optionsName: List<String>,
    expanded: MutableState<Boolean>
) {
    // Options and names are paired by index, so optionsName must be at least as long as options or
    // the lookup throws.
    options.forEachIndexed { index, showType ->
        DropdownMenuItem(
            text = { ReceiveTypeSelectorOptionText(optionsName, index) },
            onClick = remember(screenVM, showType, optionsName, index) {
                {
                    screenVM.updateShowType(showType, optionsName[index])
                    setReceiveTypeSelectorExpanded(
                        expanded,
                        false
                    )
                }
            }
        )
    }
}
