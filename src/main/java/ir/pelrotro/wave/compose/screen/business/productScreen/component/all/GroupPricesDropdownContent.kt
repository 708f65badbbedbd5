/*
 * Builds the rows of a rounding-count dropdown. Inside a ColumnScope it lists the counts 0 to 6 in
 * a right-to-left layout. Tapping a count stores it in the view model, shows the matching example
 * text and closes the menu.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

class GroupPricesDropdownContent(
    private val screenVM: AllProductsScreenVM,
    private val roundNumbersExample:ArrayList<String>,
    private val roundExample: MutableState<String>,
    private val isOpenDropMenu: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            (0..6).forEach {
                DropdownMenuItem(
                    text = { Text(text = it.toString(), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Start) },
                    onClick = {
                        screenVM.changeGroupPricesRoundCount.intValue=it
                        roundExample.value=roundNumbersExample[it]
                        isOpenDropMenu.value =false
                    },
                    modifier = Modifier.padding(3.dp)
                )
            }
        }
    }
}
