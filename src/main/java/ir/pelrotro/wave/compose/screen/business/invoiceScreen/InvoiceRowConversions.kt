package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRow
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct

/** The stored row (tb_factor_row) of a shown row; the product itself is not stored. */
internal fun InvoiceRowWithProduct.toInvoiceRow() = InvoiceRow(
    id, invoiceId, metraj, vahed, vahed_price, title, extra, prd_id, is_returned, calInInv, vahedPriceDsc, eqOrgUnit, desc
)

/** The stored item (invoice_items) of a shown item; the product itself is not stored. */
internal fun InvoiceItemWithProduct.toInvoiceItem() = InvoiceItem(
    id, ieId, invoiceId, productId, productName, price, priceSum, coefficient, count, discount, discountSum, description,
    unitId, unitName, subUnitId, subUnitName, stockApply, isTrash, tax, taxPercent, createdAt, updatedAt, deletedAt, sort,
    weight, unitPriceWDiscount
)
