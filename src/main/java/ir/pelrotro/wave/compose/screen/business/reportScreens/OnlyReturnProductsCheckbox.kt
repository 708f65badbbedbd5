/*
 * Draws a checkbox as the content of an animated visibility block. Each time it is invoked, the
 * box shows the current isOnlyReturnProducts value. A tick goes through OnlyReturnProductsChange,
 * which writes the new state back to that same flag, so the box and the view model stay in step.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.WaveCheckbox

internal class OnlyReturnProductsCheckbox(
    private val screenVM: BuyAndSellReportVM,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        WaveCheckbox(
            modifier = Modifier.padding(7.dp),
            title = "فقط کالاهای مرجوعی",
            checked = screenVM.isOnlyReturnProducts.value,
            onCheckedChange = OnlyReturnProductsChange(screenVM, )
        )
    }

}
