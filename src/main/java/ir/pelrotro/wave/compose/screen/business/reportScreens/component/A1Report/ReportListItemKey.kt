/*
 * Adapts a key function taking an index and an item to the index-only key lambda a lazy list
 * expects, by looking up items[index].
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice

internal class ReportListItemKey(
    private val itemKey: (index: Int, item: CustomerDetailInvoice) -> Any,
    private val items: List<CustomerDetailInvoice>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return itemKey(index, items[index])
    }
}
