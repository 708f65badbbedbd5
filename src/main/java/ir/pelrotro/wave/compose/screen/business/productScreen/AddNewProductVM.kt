/*
 * Holds the add/edit product form as Compose state that the screen binds field by field.
 * initProduct fills that state from a stored product on the IO dispatcher. save() reads the state,
 * checks it against the repository and writes the product before replacing all of its prices.
 * Whether save() adds or updates depends on selectedProduct, which only initProduct sets, so an
 * edit must be loaded before it is saved. Categories, units and the code status are collected
 * eagerly for the VM's lifetime.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductCodeStatus
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.ProductUnit
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.roomRepository.ProductUnitRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** One price level of the form: the price and its default discount, as typed. */
data class ProductPriceRow(
    val price: String = "",
    val discount: String = "0",
)

/**
 * The add/edit product form: name, type, codes, units, category, opening stock, minimum stock and
 * the sell and buy price levels.
 */
@HiltViewModel
class AddNewProductVM @Inject constructor(
    private val productRepository: ProductRepository,
    private val productUnitRepository: ProductUnitRepository,
) : ViewModel() {

    companion object {
        /** The kind of item, as tb_product.p_type stores it. */
        enum class ProductType(val type: Int) {
            /**
             * initProduct maps a stored type it does not know to PRODUCT.
             */
            SERVICE(0),
            PRODUCT(1),
        }
    }

    val snackbarHostState = SnackbarHostState()

    /** The product being edited; null for a new one. */
    val selectedProduct = mutableStateOf<ProductWithCatAndPrice?>(null)
    val isShowDeleteDialog = mutableStateOf(false)

    val selectedProductType = mutableStateOf(ProductType.PRODUCT)
    val selectedProductName = mutableStateOf("")
    val selectedProductCode = mutableStateOf("")
    /**
     * The value save() checks for duplicates and stores; initProduct fills it with the stored
     * barcode text.
     */
    val productBarCode = mutableStateOf("")
    /** The barcodes typed one a field; joined with "," into [productBarCode] on save. */
    val barcodeList = mutableStateListOf("")
    val selectedUnit = mutableStateOf("")
    val selectedSecondaryUnit = mutableStateOf("")
    /**
     * How many main units one secondary unit is worth. AllProductsScreenVM.calcSumBasket
     * multiplies a secondary-unit count by it: with "12", a count of 2 prices as 24 main units.
     */
    val secondaryUnitEquivalent = mutableStateOf("")
    val firstInventory = mutableStateOf("")
    val lessInventory = mutableStateOf("")
    val description = mutableStateOf("")

    /** The category search text of the category menu. */
    val selectedProductGroup = mutableStateOf("")
    /**
     * Null means no category, and save() stores it as id 0.
     */
    val selectedProductCat = mutableStateOf<ProductCat?>(null)

    /** Level 1 first; the first sell price is required. */
    val priceSellList = mutableStateListOf(ProductPriceRow())
    val priceBuyList = mutableStateListOf(ProductPriceRow())

    /**
     * Eager sharing starts collecting when the VM is created. Readers see the initial value (an
     * empty list, or null for codeStatus) until the first emission.
     */
    val productCategories: StateFlow<List<ProductCat>> = productRepository.findAllProductCategories()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val allUnits: StateFlow<List<ProductUnit>> = productUnitRepository.findAllProductUnits()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val codeStatus: StateFlow<ProductCodeStatus?> = productRepository.findCodeStatus()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Launched on Main because callers run on IO coroutines. Dismissing the current snackbar first
     * lets the new message replace it instead of waiting behind it.
     */
    fun showSnack(message: String) {
        viewModelScope.launch(Dispatchers.Main) {
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(message)
        }
    }

    /** Fills the form with a stored product. */
    fun initProduct(productId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // An unknown id returns without changing the form, so selectedProduct stays null and a
            // later save adds a new product.
            val item = productRepository.getProductById(productId) ?: return@launch
            val p = item.product
            selectedProduct.value = item
            selectedProductType.value = ProductType.entries.firstOrNull { it.type == p.ptype } ?: ProductType.PRODUCT
            selectedProductName.value = p.name
            selectedProductCode.value = p.shortcode.orEmpty()
            productBarCode.value = p.barcode.orEmpty()
            barcodeList.clear()
            // Splitting "123,456" gives two fields. An empty stored barcode splits to [""], which
            // still leaves one empty field.
            barcodeList.addAll(p.barcode.orEmpty().split(",").ifEmpty { listOf("") })
            selectedUnit.value = p.vahed
            selectedSecondaryUnit.value = p.secondaryUnit.orEmpty()
            secondaryUnitEquivalent.value = p.secUnitEquivalentOrgUnit.orEmpty()
            firstInventory.value = p.frstInventory.toString()
            lessInventory.value = p.lessInventory.toString()
            description.value = p.desc.orEmpty()
            selectedProductCat.value = item.productCat
            val prices = productRepository.findProductPricesByProductId(productId)
            // Keeps one price type, ordered by level. A type with no stored prices yields a single
            // blank row, so each card always shows one field; for example, SELL levels 2 and 1
            // come back as rows for levels 1 then 2.
            fun rows(type: String) = prices.filter { it.priceType == type }.sortedBy { it.priceLevel }
                .map { ProductPriceRow(it.priceValue, it.priceDefaultDiscount) }.ifEmpty { listOf(ProductPriceRow()) }
            priceSellList.clear()
            priceSellList.addAll(rows(SELL))
            priceBuyList.clear()
            priceBuyList.addAll(rows(BUY))
        }
    }

    /**
     * Checks and stores the form, then calls [onSaved] with the message to show. A code or barcode
     * another product has is refused; without a subscription a new product beyond the free plan's
     * cap is not stored.
     */
    fun save(context: Context, onSaved: (String) -> Unit) {
        // Read before launching, so edits made after the tap do not affect this save.
        val editing = selectedProduct.value?.product
        val name = selectedProductName.value.trim()
        val code = selectedProductCode.value.trim()
        val barcode = productBarCode.value.trim()
        viewModelScope.launch(Dispatchers.IO) {
            // Each refusal shows a snackbar and returns without calling onSaved.
            if (name.isEmpty()) {
                showSnack(context.getString(R.string.product_name_required2))
                return@launch
            }
            // Only new products count against the cap; editing is never refused. With a cap of 20
            // and 20 stored products, a new one is refused.
            if (editing == null && Extra.isExpire(context) &&
                productRepository.countProducts() >= Setting(context).maxFreeModeProduct
            ) {
                showSnack(context.getString(R.string.feature_enabled_for_subscribed_users))
                return@launch
            }
            // A code equal to the edited product's own code is skipped, so re-saving unchanged
            // does not collide with itself. The barcode check works the same way.
            if (code.isNotEmpty() && code != editing?.shortcode && productRepository.countProductShortCode(code) > 0) {
                showSnack(context.getString(R.string.product_code_used))
                return@launch
            }
            if (barcode.isNotEmpty() && barcode != editing?.barcode && productRepository.countProductBarCode(barcode) > 0) {
                showSnack(context.getString(R.string.product_barcode_used))
                return@launch
            }
            val id = editing?.id ?: newId()
            // A blank unit falls back to the first stored unit's name, or "" when there are none.
            // Stock text is parsed by number() and truncated to a whole number.
            val product = Product(
                id = id,
                name = name,
                imgAdrs = editing?.imgAdrs,
                desc = description.value.trim().ifEmpty { null },
                vahed = selectedUnit.value.trim().ifEmpty { allUnits.value.firstOrNull()?.name ?: "" },
                productCategoryId = selectedProductCat.value?.pcatID ?: 0,
                frstInventory = number(firstInventory.value).toLong(),
                barcode = barcode.ifEmpty { null },
                lessInventory = number(lessInventory.value).toLong(),
                shortcode = code.ifEmpty { null },
                secondaryUnit = selectedSecondaryUnit.value.trim().ifEmpty { null },
                secUnitEquivalentOrgUnit = secondaryUnitEquivalent.value.trim().ifEmpty { null },
                ptype = selectedProductType.value.type,
            )
            if (editing == null) productRepository.addNewProduct(product) else productRepository.updateProduct(product)
            // Prices are rewritten rather than matched: every stored price row of the product is
            // deleted first, then the current rows are inserted.
            productRepository.deleteProductPricesByProdID(id)
            // Ids are the current milliseconds times 10, incremented once per inserted row across
            // sell then buy; a clock reading of 1000 gives ids 10000, 10001, and so on. Blank rows
            // are skipped, and levels count only the kept rows, so ["100","","80"] stores levels 1
            // and 2. A blank discount is stored as "0".
            var priceId = System.currentTimeMillis() * 10
            listOf(SELL to priceSellList.toList(), BUY to priceBuyList.toList()).forEach { (type, rows) ->
                rows.filter { it.price.isNotBlank() }.forEachIndexed { level, row ->
                    productRepository.addNewProductPrice(
                        ProductPrice(priceId++, id, plain(row.price), type, level + 1, plain(row.discount.ifBlank { "0" }))
                    )
                }
            }
            // Called on the IO coroutine with the success text.
            onSaved(context.getString(R.string.information_saved_successfully))
        }
    }

    /** Deletes the product being edited with its prices, image and stock movements. */
    fun delete(context: Context, onDeleted: () -> Unit) {
        // Without a loaded product, onDeleted is never called.
        val product = selectedProduct.value?.product ?: return
        viewModelScope.launch(Dispatchers.IO) {
            productRepository.deleteCompleteProduct(product, context)
            // Runs on the IO dispatcher; the screen moves to Main before navigating.
            onDeleted()
        }
    }

    /** A new product's id: the first free one past the count (the picker hands ids back as Int). */
    private suspend fun newId(): Long {
        // Starts at count+1 and steps up past taken ids. With ids 1, 2 and 4 stored, it starts at
        // 4, finds it taken and returns 5.
        var id = productRepository.countProducts() + 1
        while (productRepository.getProductByIdFlow(id).firstOrNull() != null) id++
        return id
    }

    /**
     * Keeps the input when Extra.FaArNum2EnNum returns null, then drops grouping commas and trims,
     * so "1,250" becomes "1250".
     */
    private fun plain(text: String): String =
        (Extra.FaArNum2EnNum(text) ?: text).replace(",", "").trim()

    /**
     * Empty or unreadable text becomes 0.0.
     */
    private fun number(text: String): Double = plain(text).toDoubleOrNull() ?: 0.0

    /**
     * These price-type strings match what AllProductsScreenVM.importRows writes and the names of
     * its BuySaleType SELL and BUY.
     */
    private val SELL = "SELL"
    private val BUY = "BUY"
}
