/*
 * Produces a list key from a row's position and its product id.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.model.business.ReportProductUsed

internal object ReportProductKey : (Int, ReportProductUsed) -> Any {
    override operator fun invoke(index: Int, item: ReportProductUsed): Any {
        // The index prefix keeps keys distinct even when ids repeat. For example, two items with
        // id 7 at indices 0 and 1 give "0-7" and "1-7".
        return "$index-${item.id}"
    }
}
