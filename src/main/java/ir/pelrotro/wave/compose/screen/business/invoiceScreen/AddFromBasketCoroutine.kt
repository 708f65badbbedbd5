/*
 * Turns each basket entry into an invoice row and a matching invoice item and hands both to
 * addInvoiceRow. For each key it parses a product id, loads the product, and uses its sell or buy
 * prices depending on isSell. It then builds price, total and discount expression strings through
 * Extra.CalculatorString. Entries whose product is not found are skipped.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.util.Log
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct

internal suspend fun AddInvoiceVM.addFromBasket(shpBasket: Map<String, *>) {
    for ((baskkey, basketValue) in shpBasket.entries) {

        // The key is split on "_" with trailing empty pieces dropped, and the second piece is
        // taken as the product id; a key without "_" throws here, and a non-numeric id throws at
        // toLong.
        val temp = baskkey.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val productId = temp[1]


        val fProduct = productRepository.getProductById(productId.toLong())

        if (fProduct != null) {
            val price = if (isSell.value == true) fProduct.sellPrice() else fProduct.buyPrice()

            // Only the first price entry is used; a product with no price entries gets "0" for
            // both price and default discount.
            val productInitPrice = price.getOrNull(0)?.price_price ?: "0"
            val productDisCount = price.getOrNull(0)?.price_def_discount ?: "0"


            val invRoW = InvoiceRowWithProduct(
                null,
                invoiceId ?: -1,
                basketValue.toString().trim(),
                fProduct.product.unit,
                productInitPrice,
                fProduct.product.name,
                null,
                fProduct.product.id.toInt(),
                0,
                1,
                Extra.CalculatorString("$productInitPrice - $productDisCount"),
                basketValue.toString().trim(),
                desc = null,
                product = fProduct.product
            )




            // The result of the first expression is fed into the later ones; with price 1000,
            // discount 100 and count 3 they are "1000 - 100", then "<result> × 3", "1000 -
            // <result>" and "(1000 - <result>) × 3".
            val finalDisCount = Extra.CalculatorString("$productInitPrice - $productDisCount")
            val forCalculateCount = basketValue.toString().trim()
            val finalPriceAndDisCount = Extra.CalculatorString("$finalDisCount × $forCalculateCount")
            // A basket value that does not parse as a number throws NumberFormatException here.
            val productCount = forCalculateCount.toDouble()
            val discountPerUnit = Extra.CalculatorString("$productInitPrice - $finalDisCount")
            val totalDiscount = Extra.CalculatorString("($productInitPrice - $finalDisCount) × $forCalculateCount")

            val invItm = InvoiceItemWithProduct(
                0L,
                -1L,
                -1L,
                fProduct.product.id,
                fProduct.product.name,
                productInitPrice,
                finalPriceAndDisCount,
                productCount,
                basketValue.toString().trim(),
                discountPerUnit,
                totalDiscount,
                null,
                -1L,
                fProduct.product.unit,
                null,
                null,
                1,
                0,
                "0",
                0.0,
                null,
                null,
                null,
                null,
                null,
                finalDisCount,
                fProduct.product
            )

            // The callback passed is empty, so nothing runs after the row is added.
            addInvoiceRow(invRoW, invItm) { }



            Log.d("basket", "$baskkey: $basketValue")

        }
    }
}
