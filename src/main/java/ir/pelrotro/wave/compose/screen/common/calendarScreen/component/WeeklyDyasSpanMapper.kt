/*
 * Adapts an item-based span rule to the index-based form that a lazy grid's span callback takes.
 * Given the span scope and a position, it applies spanMapping to the element at that index in
 * mappingTarget and returns the resulting GridItemSpan.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class WeeklyDyasSpanMapper(
    private val spanMapping: LazyGridItemSpanScope.(Any?) -> GridItemSpan,
    private val mappingTarget: List<Any?>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        return spanMapping(scope, mappingTarget[index])
    }
}
