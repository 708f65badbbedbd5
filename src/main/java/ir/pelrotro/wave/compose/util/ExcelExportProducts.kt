package ir.pelrotro.wave.compose.util

import android.content.Context
import android.net.Uri
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice

/**
 * Writes the products, category by category, to the file at [uri]: row number and name, then the
 * chosen columns (code, group, stock, unit, the buy price of level [buyNumber], the sell price of
 * level [sellNumber]). Nothing is written without a [uri].
 */
fun ExcelExport.Companion.Report2ExcelProductsCompose(
    context: Context,
    title: String,
    prds: Map<ProductCat?, List<ProductWithCatAndPrice>>,
    uri: Uri?,
    code: Boolean,
    group: Boolean,
    stock: Boolean,
    unit: Boolean,
    buyPrice: Boolean,
    buyNumber: Int,
    sellPrice: Boolean,
    sellNumber: Int,
) {
    fun price(p: ProductWithCatAndPrice, type: String, level: Int) =
        Extra.seRaghmBandi(p.prices.lastOrNull { it.priceType == type && it.priceLevel == level }?.priceValue ?: "")
    val columns = listOf<Triple<Boolean, String, (ProductWithCatAndPrice) -> String>>(
        Triple(true, "ردیف", { "" }),
        Triple(true, "نام کالا", { it.product.name }),
        Triple(code, "کد کالا", { it.product.shortcode ?: "" }),
        Triple(group, "گروه", { it.productCat?.pcatName ?: "" }),
        Triple(stock, "موجودی", { Extra.seRaghmBandi(it.stock) }),
        Triple(unit, "واحد", { it.product.unit }),
        Triple(buyPrice, "قیمت خرید", { price(it, "BUY", buyNumber) }),
        Triple(sellPrice, "قیمت فروش", { price(it, "SELL", sellNumber) }),
    ).filter { it.first }
    val rows = prds.values.flatten().mapIndexed { i, p ->
        listOf((i + 1).toString()) + columns.drop(1).map { it.third(p) }
    }
    ExcelExport.writeTo(context, uri, title, columns.map { c -> c.second }, rows)
}
