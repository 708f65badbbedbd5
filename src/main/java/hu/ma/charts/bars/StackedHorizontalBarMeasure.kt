/*
 * Measures the child at a fixed width equal to the incoming maximum width less 50dp, lets it
 * choose its own height, and places it at the top-left corner.
 */
package hu.ma.charts.bars

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

internal object StackedHorizontalBarMeasure : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(layoutScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult = with(layoutScope) {
        val outerPadding = (50.dp).roundToPx()
        // At density 3, a 1080px maximum gives 1080 - 150 = 930px.
        val width = constraints.maxWidth - outerPadding

        val placeable = measurable.measure(
            constraints.copy(
                minWidth = width,
                maxWidth = width,
            )
        )

        layout(width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
