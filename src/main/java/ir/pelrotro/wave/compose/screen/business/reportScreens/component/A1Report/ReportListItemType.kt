/*
 * Supplies each row's content type to a lazy list. It returns null for every row, so rows are
 * never grouped by type.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice

internal class ReportListItemType(private val items: List<CustomerDetailInvoice>) :
    (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        // Rows share no content type.
        return null
    }
}
