package ir.pelrotro.wave.compose.screen.business.productScreen

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.CustomerSheetReader
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The products list: products grouped by category with their stock, the search and order, the
 * selection and its group actions, group price changes, the products short of stock, and the
 * basket a sale or purchase invoice can be made from.
 */
@HiltViewModel
class AllProductsScreenVM @Inject constructor(
    val productRepository: ProductRepository,
    val invoiceRepository: InvoiceRepository,
) : ViewModel() {

    companion object {
        /** Which prices a group change touches; SELL and BUY are the stored price types. */
        enum class BuySaleType {
            SELL,
            BUY,
            SALE_BUY,
        }

        /** Basket keys: "prd_<id>" counts in the main unit, "sec_<id>" in the secondary one. */
        fun basketKey(productId: Long, secUnit: Boolean) = (if (secUnit) "sec_" else "prd_") + productId

        /**
         * Stocked products (not services) whose stock is below their minimum, e.g. stock 2 with a
         * minimum of 5.
         */
        fun lessInventory(products: List<ProductWithCatAndPrice>): List<ProductWithCatAndPrice> =
            products.filter {
                it.product.ptype == BaseContract.ProductType.TYPE_PRD.value &&
                    (it.stock.toDoubleOrNull() ?: 0.0) < it.product.lessInventory
            }
    }

    val snackbarHostState = SnackbarHostState()
    val showSnack: (String) -> Unit = { message ->
        viewModelScope.launch(Dispatchers.Main) {
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(message)
        }
    }

    val searchWord = mutableStateOf("")
    val orderByProduct = mutableStateOf(BaseContract.ProductOrderBy.SORT_AS_ALPHABET)
    /** 11 a list, 22 two columns, 33 three columns. */
    val prdShowMode = mutableIntStateOf(11)
    val showZeroStock = mutableStateOf(true)
    val onlyProduct = mutableStateOf(false)
    val selectMode = mutableStateOf(BaseContract.ProductSelectMode.NONE)
    val isShowCheckBox = mutableStateOf(false)

    private val _productsWithCatAndPrice = MutableStateFlow<Map<ProductCat?, List<ProductWithCatAndPrice>>>(emptyMap())
    /** The found products by category, in the chosen order. */
    val productsWithCatAndPrice: StateFlow<Map<ProductCat?, List<ProductWithCatAndPrice>>> =
        _productsWithCatAndPrice.asStateFlow()
    val lessInventoryProducts = mutableStateListOf<ProductWithCatAndPrice>()
    val selectedProductItems = mutableStateListOf<ProductWithCatAndPrice>()

    val productCategories: StateFlow<List<ProductCat>> = productRepository.findAllProductCategories()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /** Every product, whatever the search word or stock filter, for pricing the basket. */
    private val allProductsForBasket: StateFlow<List<ProductWithCatAndPrice>> =
        productRepository.findAllProductsWithCatAndPriceV2(null, orderByProduct.value.value, true, false)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val editCat = mutableStateOf<ProductCat?>(null)

    val isShowBasketSheet = mutableStateOf(false)
    val isShowCheckStockDialog = mutableStateOf(false)
    val isShowChangeGroupPricesDialog = mutableStateOf(false)
    val isShowDeleteProductAlertDialog = mutableStateOf(false)
    val showChangeCatDialog = mutableStateOf(false)
    val isShowOrderByDialog = mutableStateOf(false)
    val isShowModeDialog = mutableStateOf(false)
    val isShowImportExcelDialog = mutableStateOf(false)
    val isShowSlctdPrdsExportExcelDialog = mutableStateOf(false)
    val isShowSlctdPrdsExportPdfDialog = mutableStateOf(false)
    val isShowExportExcelDialog = mutableStateOf(false)
    val isShowExportPdfDialog = mutableStateOf(false)
    val isShowAddCatSheet = mutableStateOf(false)
    val showCategoriesManager = mutableStateOf(false)
    val isShowPrdFilterSheet = mutableStateOf(false)

    val changeGroupPricesTypeIncreaseReduction = mutableStateOf("+")
    /** "%" changes prices by a percent, "$" by an amount. */
    val changeGroupPricesTypePercentAmount = mutableStateOf("%")
    val changeGroupPricesPercentAmount = mutableStateOf("")
    val changeGroupPricesTypeSELLBuy = mutableStateOf(BuySaleType.SELL)
    val changeGroupPricesRoundCount = mutableIntStateOf(0)
    val changeGroupPricesCategory = mutableStateOf<ProductCat?>(null)

    val selectedPrinter = mutableStateOf(PrinterType.PDF)
    val exportItems = mutableStateListOf("name", "code", "stock", "sell_price")
    val exportCats = mutableStateOf<List<ProductCat>>(emptyList())
    val exportBuyPriceNumber = mutableIntStateOf(1)
    val exportSellPriceNumber = mutableIntStateOf(1)

    /** The basket: count text by [basketKey]; kept in the "basket" preferences the invoice reads. */
    val basket = mutableStateMapOf<String, String>()
    val addToExistInvoice = mutableStateOf(false)
    private var shpBasket: SharedPreferences? = null

    private var searchJob: Job? = null

    fun prdShowModeCoulumns(mode: Int): Int = when (mode) {
        22 -> 2
        33 -> 3
        else -> 1
    }

    /** Follows the products that match the search word, stock filter and order. */
    fun search() {
        val word = searchWord.value.trim().takeIf { it.isNotEmpty() }
        val order = orderByProduct.value.value
        val zero = showZeroStock.value
        val only = onlyProduct.value
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            productRepository.findAllProductsWithCatAndPriceV2(word, order, zero, only)
                .distinctUntilChanged()
                .collect { products ->
                    _productsWithCatAndPrice.value = products.groupBy { it.productCat }
                    withContext(Dispatchers.Main) {
                        lessInventoryProducts.clear()
                        lessInventoryProducts.addAll(lessInventory(products))
                        // a selected product keeps its place with its new values, or leaves if gone
                        val byId = products.associateBy { it.product.id }
                        val kept = selectedProductItems.mapNotNull { byId[it.product.id] }
                        selectedProductItems.clear()
                        selectedProductItems.addAll(kept)
                    }
                }
        }
    }

    /** Moves the selected products to [cat] and clears the selection. */
    fun changeGroupSelectedProductItems(cat: ProductCat) {
        val items = selectedProductItems.toList()
        selectedProductItems.clear()
        viewModelScope.launch(Dispatchers.IO) {
            items.forEach { productRepository.updateCategoryByProductID(cat.pcatID, it.product.id) }
        }
    }

    /** Deletes the selected products with their prices, images and stock movements. */
    fun removeSelectedProductItems(context: Context) {
        val items = selectedProductItems.toList()
        selectedProductItems.clear()
        viewModelScope.launch(Dispatchers.IO) {
            items.forEach { productRepository.deleteCompleteProduct(it.product, context) }
            items.forEach { removeBasketKey(basketKey(it.product.id, false)); removeBasketKey(basketKey(it.product.id, true)) }
        }
    }

    /** Changes the prices as the group-price dialog says, then searches again. */
    fun updateChangeGroupPrices() {
        val amount = changeGroupPricesPercentAmount.value.toFloatOrNull()?.toInt() ?: return
        val increase = changeGroupPricesTypeIncreaseReduction.value
        val percent = changeGroupPricesTypePercentAmount.value
        val type = changeGroupPricesTypeSELLBuy.value
        val round = changeGroupPricesRoundCount.intValue
        val category = changeGroupPricesCategory.value
        viewModelScope.launch(Dispatchers.IO) {
            productRepository.updateGroupPrices(increase, percent, amount, type, round, category)
            withContext(Dispatchers.Main) { search() }
        }
    }

    // ----- basket

    fun setShpBasket(preferences: SharedPreferences) {
        shpBasket = preferences
        refreshBasket()
    }

    /** Reads the basket again, e.g. after an invoice made from it emptied it. */
    fun refreshBasket() {
        val stored = shpBasket?.all ?: return
        basket.clear()
        stored.forEach { (key, value) -> if (value != null) basket[key] = value.toString() }
    }

    fun countPrdInBasket(prod: ProductWithCatAndPrice, secUnit: Boolean = false): Double =
        basket[basketKey(prod.product.id, secUnit)]?.toDoubleOrNull() ?: 0.0

    fun addToBasket(prod: ProductWithCatAndPrice, secUnit: Boolean = false) {
        setBasketCount(basketKey(prod.product.id, secUnit), countPrdInBasket(prod, secUnit) + 1)
    }

    /** Takes one off the count; at zero the product leaves the basket. */
    fun removeFromBasket(prod: ProductWithCatAndPrice, secUnit: Boolean = false) {
        setBasketCount(basketKey(prod.product.id, secUnit), countPrdInBasket(prod, secUnit) - 1)
    }

    fun emptyBasket() {
        basket.clear()
        shpBasket?.edit()?.clear()?.apply()
    }

    /**
     * The basket's worth at each product's first sell price; a secondary-unit count is first
     * turned into main units by the product's equivalent.
     */
    fun calcSumBasket(): Double {
        val products = allProductsForBasket.value.associateBy { it.product.id }
        return basket.entries.sumOf { (key, value) ->
            val id = key.substringAfter('_').toLongOrNull() ?: return@sumOf 0.0
            val prod = products[id] ?: return@sumOf 0.0
            val count = value.toDoubleOrNull() ?: 0.0
            val perUnit = if (key.startsWith("sec_"))
                prod.product.secUnitEquivalentOrgUnit?.toDoubleOrNull() ?: 1.0 else 1.0
            val price = prod.sellPrice().firstOrNull()?.priceValue?.toDoubleOrNull() ?: 0.0
            count * perUnit * price
        }
    }

    private fun setBasketCount(key: String, count: Double) {
        if (count <= 0) {
            removeBasketKey(key)
            return
        }
        val text = if (count % 1.0 == 0.0) count.toLong().toString() else count.toString()
        basket[key] = text
        shpBasket?.edit()?.putString(key, text)?.apply()
    }

    fun removeBasketKey(key: String) {
        basket.remove(key)
        shpBasket?.edit()?.remove(key)?.apply()
    }

    // ----- import

    /**
     * Adds the products of a picked spreadsheet (an .xlsx workbook, the XML spreadsheet the app
     * exports, or CSV), read as the people import reads it: name, code, barcode, unit, sell price,
     * buy price, opening stock, one product a row. A row without a name, or whose code or barcode
     * is already used, is skipped. Without a subscription no more products are added than the
     * free plan allows.
     */
    fun importExcelFile(context: Context, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val rows = runCatching {
                context.contentResolver.openInputStream(uri)?.use { CustomerSheetReader.rows(it.readBytes()) }
            }.getOrNull()
            if (rows == null) {
                showSnack(context.getString(R.string.import_file_unreadable))
                return@launch
            }
            val added = importRows(rows, Extra.isExpire(context), Setting(context).maxFreeModeProduct)
            showSnack(context.getString(R.string.products_imported, added))
            withContext(Dispatchers.Main) { search() }
        }
    }

    /** Stores the rows as new products; returns how many were added. */
    suspend fun importRows(rows: List<List<String>>, isExpire: Boolean, maxFree: Int): Int {
        var added = 0
        var nextId = productRepository.countProducts() + 1
        for (cells in rows) {
            val name = cells.getOrNull(0).orEmpty()
            if (name.isEmpty()) continue
            if (isExpire && productRepository.countProducts() >= maxFree) break
            val code = cells.getOrNull(1)?.takeIf { it.isNotEmpty() }
            val barcode = cells.getOrNull(2)?.takeIf { it.isNotEmpty() }
            if (code != null && productRepository.countProductShortCode(code) > 0) continue
            if (barcode != null && productRepository.countProductBarCode(barcode) > 0) continue
            // the first free id past the count: the picker hands ids back as Int
            while (productRepository.getProductByIdFlow(nextId).firstOrNull() != null) nextId++
            val id = nextId++
            val product = Product(
                id = id,
                name = name,
                vahed = cells.getOrNull(3)?.takeIf { it.isNotEmpty() } ?: "عدد",
                productCategoryId = 0,
                frstInventory = cells.getOrNull(6)?.toDoubleOrNull()?.toLong() ?: 0,
                barcode = barcode,
                lessInventory = 0,
                shortcode = code,
                ptype = BaseContract.ProductType.TYPE_PRD.value,
            )
            if (productRepository.addNewProduct(product) < 0) continue
            listOf("SELL" to cells.getOrNull(4), "BUY" to cells.getOrNull(5)).forEachIndexed { i, (type, price) ->
                val value = Extra.FaArNum2EnNum(price ?: "")?.replace(",", "")?.toDoubleOrNull() ?: return@forEachIndexed
                productRepository.addNewProductPrice(
                    ProductPrice(id * 10 + i, id, value.toLong().toString(), type, 1, "0")
                )
            }
            added++
        }
        return added
    }
}
