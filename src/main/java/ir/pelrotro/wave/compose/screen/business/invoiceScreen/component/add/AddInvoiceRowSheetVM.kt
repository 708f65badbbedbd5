/*
 * Holds the state of a sheet that adds or edits one invoice line, and turns it into two parallel
 * records, an InvoiceRowWithProduct and an InvoiceItemWithProduct. fillRow or fillItem loads an
 * existing line, or defaults when it is null, and then calls initSelectedProduct, which narrows
 * the units to those of the chosen product and loads its sell or buy prices. onSubmit validates
 * the fields, checks stock, builds both records through submitRow and submitItems, and can stop by
 * raising a duplicate or changed-price warning flag instead of calling back. The unit cache is
 * filled from the repository at construction and read by initSelectedProduct. addProductPrice
 * rewrites the stored price levels from the current price list.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.runtime.derivedStateOf
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.ProductUnit
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.roomRepository.ProductUnitRepository
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The unit flow starts collecting in init, so the collection runs for as long as viewModelScope is
 * alive.
 */
@HiltViewModel
class AddInvoiceRowSheetVM @Inject constructor(
    private val productUnitRepository: ProductUnitRepository,
    private val productRepository: ProductRepository,
) : ViewModel() {

    var id: Int? = null
    /**
     * Id written into both records. It is truncated to Int for the row, and the item also uses it
     * as its sort value.
     */
    val itemId = mutableLongStateOf(0L)
    var editRowIndex: Int = -1

    val df = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    /**
     * Requested by initSelectedProduct when a user-picked product has a single price that was
     * filled in automatically.
     */
    val amountFocus = FocusRequester()
    val prdFocus = FocusRequester()

    val snackbarHostState = SnackbarHostState()
    /**
     * showSnackbar suspends until the message is dismissed, so each message is shown from its own
     * coroutine.
     */
    val showSnack: (String) -> Unit = { msg -> viewModelScope.launch(Dispatchers.IO) { snackbarHostState.showSnackbar(msg) } }

    /**
     * Cache of every product unit, written only by the collector in fetchAllProductUnits and
     * filtered by initSelectedProduct.
     */
    private val _allUnitList = MutableStateFlow<List<ProductUnit>>(emptyList())
    val allUnitList = _allUnitList.asStateFlow()

    /**
     * Units offered for the current product. It is cleared and rebuilt on every
     * initSelectedProduct call.
     */
    val productUnitList = mutableStateListOf<ProductUnit>()

    /**
     * Set when a user-picked product has no price or more than one price, so the user must choose.
     */
    var showPriceSelector: MutableState<Boolean> = mutableStateOf(false)
    val productPriceList = mutableStateListOf<ProductPrice>()

    var showWizard: MutableState<Boolean> = mutableStateOf(false)

    var isNew: MutableState<Boolean> = mutableStateOf(true)
    var isReturend: MutableState<Boolean> = mutableStateOf(false)
    /**
     * True when the line is tied to a defined product. False means the free-text name in
     * nonSelectedPrd is used and the product id is written as -1.
     */
    var slctFromDefinedPrds: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Written as 1 or 0 into calInInv and stockApply, and also required for the stock check in
     * onSubmit.
     */
    var calcOnStock: MutableState<Boolean> = mutableStateOf(true)


    // editTexts
    var selectedPrd: MutableStateFlow<ProductWithCatAndPrice?> = MutableStateFlow(null)
    var nonSelectedPrd: MutableState<String> = mutableStateOf("")
    var description: MutableState<String> = mutableStateOf("")
    var unitPrice: MutableState<String> = mutableStateOf("")
    var amount: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))
    // The amount field's label, its unit (shown before it) and the message under it.
    val amountTitle: MutableState<String> = mutableStateOf("مقدار")
    /**
     * Recomputed whenever selectedUnit changes, so the amount field always shows the current unit.
     */
    val amountHint = derivedStateOf { selectedUnit.value }
    val amountError: MutableState<String> = mutableStateOf("")
    var discount: MutableState<String> = mutableStateOf("")
    var selectedUnit: MutableState<String> = mutableStateOf("عدد")
    var selectedProductUnit: MutableState<ProductUnit?> = mutableStateOf(null)

    /**
     * The flag raises the warning, and the SubmitType records which submit action to repeat. When
     * onSubmit sets one of these pairs, it returns without calling onResult.
     */
    var showDuplicateWarning: MutableState<Pair<Boolean, SubmitType>> = mutableStateOf(Pair(false, SubmitType.SubmitAndClose))
    var showUpdatePriceWarning: MutableState<Pair<Boolean, SubmitType>> = mutableStateOf(Pair(false, SubmitType.SubmitAndClose))


    /**
     * Units are fetched once per view model, before any fill call can read the cache.
     */
    init {
        fetchAllProductUnits()
    }

    /**
     * Resets the unit and price lists for a product. When fromUser is true it also fills in the
     * price and discount, then either focuses the amount field or opens the price selector.
     */
    fun initSelectedProduct(slctd: ProductWithCatAndPrice?, isSell: Boolean, fromUser: Boolean) {
        selectedPrd.value = slctd
        productUnitList.clear()
        productPriceList.clear()
        if (slctd != null) {
            // Matches by name against the product's primary and secondary units, so only those
            // units remain selectable.
            productUnitList.addAll(_allUnitList.value.filter { slctd.product.unit == it.name || slctd.product.secondaryUnit == it.name })

            // The primary unit becomes the selection. If it is not in the cache, selectedUnit and
            // selectedProductUnit keep their previous values.
            val initUnit = productUnitList.firstOrNull { it.name == slctd.product.unit }
            if (initUnit != null) {
                selectedUnit.value = initUnit.name
                selectedProductUnit.value = initUnit
            }

            if (isSell) productPriceList.addAll(slctd.sellPrice()) else productPriceList.addAll(slctd.buyPrice())

            // Only a product picked by the user overwrites price and discount. When an existing
            // line is loaded with fromUser false, the values set by fillRow or fillItem are kept.
            if (fromUser) {
                productPriceList.getOrNull(0)?.let {
                    unitPrice.value = it.price_price
                    discount.value = it.price_def_discount
                }
                // An empty list also falls into the else branch. For example, zero prices or three
                // prices open the selector, while exactly one price moves focus to the amount
                // field.
                if (productPriceList.getOrNull(0) != null && productPriceList.size <= 1) {
                    // requestFocus throws if the requester is not yet attached to a composable,
                    // and that failure is ignored here.
                    try {
                        amountFocus.requestFocus()
                    } catch (exp: Exception) {
                    }
                } else {
                    showPriceSelector.value = true
                }
            }
        } else {
            // With no product selected, every cached unit is offered.
            productUnitList.addAll(_allUnitList.value)
        }
    }

    fun fillRow(row: InvoiceRowWithProduct?, prd: ProductWithCatAndPrice?, isSell: Boolean, fromUser: Boolean) {
        // With a null row the line is new and not returned. It is product-based, because null
        // compared with -1 is not equal, it counts toward stock, and the amount is "1".
        this.isReturend.value = row?.is_returned == 1
        this.isNew.value = row == null
        this.slctFromDefinedPrds.value = row?.product_id != -1
        this.calcOnStock.value = (row?.cal_in_Inventory ?: 1) == 1
        this.nonSelectedPrd.value = if (!this.slctFromDefinedPrds.value) row?.title ?: "" else ""
        this.description.value = row?.desc ?: ""

        this.unitPrice.value = row?.vahed_price ?: ""
        this.amount.value = this.amount.value.copy(text = row?.metraj ?: "1")
        // The discount is recovered by evaluating the expression "price - discounted price" with
        // Extra.CalculatorString. A null result leaves the field empty.
        this.discount.value = if (row != null) Extra.CalculatorString(row.vahed_price + " - " + row.vahed_price_w_takhfif) ?: ""  else ""

        // This runs last, so that for a user-picked product its first price overrides the price
        // just loaded from the row.
        initSelectedProduct(prd, isSell, fromUser)
    }

    /**
     * Mirrors fillRow for the item model. Here productId is compared as a Long, and isTrash is the
     * returned flag.
     */
    fun fillItem(row: InvoiceItemWithProduct?, prd: ProductWithCatAndPrice?, isSell: Boolean, fromUser: Boolean) {
        this.isReturend.value = row?.isTrash == 1
        this.isNew.value = row == null
        this.slctFromDefinedPrds.value = row?.productId != -1L
        this.calcOnStock.value = (row?.stockApply ?: 1) == 1
        this.nonSelectedPrd.value = if (!this.slctFromDefinedPrds.value) row?.productName ?: "" else ""
        this.description.value = row?.description ?: ""

        this.unitPrice.value = row?.price ?: ""
        this.amount.value = this.amount.value.copy(text = row?.count ?: "1")
        this.discount.value = if (row != null) Extra.CalculatorString(row.price + " - " + row.unitPriceWDiscount) ?: ""  else ""

        initSelectedProduct(prd, isSell, fromUser)
    }

    /**
     * Validation order: a product is required when slctFromDefinedPrds is set, a name is required
     * otherwise, the discount must not exceed the unit price, and the amount must parse and be at
     * least zero, since a non-number becomes -1. The first failure goes to onResult with null
     * records. Unparsable price and discount count as 0.
     */
    fun onSubmit(isSell: Boolean, setting: Setting, invoiceRows: List<InvoiceRowWithProduct>, checkDuplicate: Boolean = true, checkNewPrice: Boolean = true, submitType: SubmitType, onResult: (errorMsg: String?, row: InvoiceRowWithProduct?, item: InvoiceItemWithProduct?) -> Unit) {
        val inputDiscount = discount.value.toDoubleOrNull() ?: 0.0
        val inputUnitPrice = unitPrice.value.toDoubleOrNull() ?: 0.0
        val inputNonSelectTitle = nonSelectedPrd.value
        // When the chosen unit is the product's secondary unit, amounts are converted to primary
        // units by multiplying by secUnitEquivalentOrgUnit.
        val isSecUnit = selectedPrd.value?.product?.secondaryUnit == selectedUnit.value

        // validate input data
        if (slctFromDefinedPrds.value && selectedPrd.value == null) onResult("تیک ؛انتخاب از کالا\u200cها و خدمات تعریف شده؛ را بردارید یا موردی را انتخاب نمایید.", null, null)
        else if (!slctFromDefinedPrds.value && inputNonSelectTitle.isBlank()) onResult("نام محصول را وارد نمایید.", null, null)
        else if (inputDiscount > inputUnitPrice) onResult("تخفیف نمی تواند از قیمت واحد بیشتر باشد!", null, null)
        else if ((amount.value.text.toDoubleOrNull() ?: -1.0) < 0.0) onResult("مقدار نمی\u200cتواند کمتر از صفر باشد.", null, null)

        else {
            // check inventory quantity, if there is not enough stock and inventory is enable the show error
            if (isSell && slctFromDefinedPrds.value && !isReturend.value && selectedPrd.value?.product?.p_type == BaseContract.ProductType.TYPE_PRD.value && setting.chkInventory && calcOnStock.value && (selectedPrd.value?.stock?.toDoubleOrNull() ?: 0.0) < ((if (isSecUnit) Extra.CalculatorString(amount.value.text + "×" + selectedPrd.value?.product?.secUnitEquivalentOrgUnit)?.toDoubleOrNull() else amount.value.text.toDoubleOrNull()) ?: 0.0))
                // Checked only for sales of a defined, non-returned product of TYPE_PRD when
                // chkInventory and calcOnStock are both on. Stock, taken as 0 if unparsable, is
                // compared with the amount in primary units. For example, 2 in a secondary unit
                // worth 12 needs 24, so a stock of 20 fails.
                onResult("مقدار کمتر از موجودی می باشد! برای ثبت تیک اعمال در موجودی کالا را برداشته یا از بخش تنظیمات، بررسی موجودی انبار را غیرفعال نمایید.", null, null)

            else {
                // Both records are built from the same parsed inputs, so the row and the item
                // always agree on price, discount and name.
                val submittedRow = submitRow(
                    price = inputUnitPrice, discount = inputDiscount, nonSelectedName = inputNonSelectTitle, isSecUnit = isSecUnit
                )
                val submittedItem = submitItems(
                    price = inputUnitPrice, discount = inputDiscount, nonSelectedName = inputNonSelectTitle, isSecUnit = isSecUnit
                )

                // if it wants to add a duplicate item like the previous one, it will show a warning
                if (isNew.value && submittedRow.product != null && checkDuplicate) {
                    // A new line counts as a duplicate when an existing row has the same product
                    // id and the same returned flag. The warning keeps submitType, and onResult is
                    // not called.
                    invoiceRows.forEach { row ->
                        if (row.product_id == submittedRow.product_id && row.is_returned == submittedRow.is_returned) {
                            showDuplicateWarning.value = Pair(true, submitType)
                            return
                        }
                    }
                }

                // if price has changed it shows a warning
                if (slctFromDefinedPrds.value && checkNewPrice && setting.chkChangePrice) {
                    // Compared numerically with every loaded price level. For example, with levels
                    // 1000 and 1200, an input of 1100 raises the warning. An empty price list
                    // raises it for any input.
                    val priceExists = productPriceList.map { it.price_price.toDoubleOrNull() ?: 0.0 }.contains(inputUnitPrice)
                    if (!priceExists) {
                        showUpdatePriceWarning.value = Pair(true, submitType)
                        return
                    }
                }

                // successfully fill a row and return it to the Invoice page
                onResult(null, submittedRow, submittedItem)
            }
        }
    }

    /**
     * Returned lines store negative prices, but only when the value is positive. For example,
     * price 1000 with discount 100 on a returned line gives "-" plus df of 1000 and "-" plus df of
     * 900.
     */
    private fun submitRow(
        price: Double,
        discount: Double,
        nonSelectedName: String,
        isSecUnit: Boolean
    ): InvoiceRowWithProduct {
        return InvoiceRowWithProduct(
            id = itemId.longValue.toInt(),
            invoiceId = -1,
            metraj = amount.value.text,
            vahed = selectedUnit.value,
            vahed_price = if (this@AddInvoiceRowSheetVM.isReturend.value && price > 0) "-" + df.format(price) else df.format(price),
            title = if (slctFromDefinedPrds.value) selectedPrd.value?.product?.name ?: "" else nonSelectedName,
            extra = null,
            prd_id = if (slctFromDefinedPrds.value) selectedPrd.value?.product?.id?.toInt() ?: -1 else -1,
            is_returned = if (this@AddInvoiceRowSheetVM.isReturend.value) 1 else 0,
            calInInv = if (calcOnStock.value) 1 else 0,
            vahedPriceDsc = if (this@AddInvoiceRowSheetVM.isReturend.value && (price - discount) > 0) "-" + df.format(price - discount) else df.format(price - discount),
            eqOrgUnit = if (isSecUnit) { Extra.CalculatorString(amount.value.text + "×" + selectedPrd.value?.product?.secUnitEquivalentOrgUnit)!! } else amount.value.text,
            desc = description.value,
            product = if (slctFromDefinedPrds.value) selectedPrd.value?.product else null
        )
    }

    /**
     * Besides the unit prices, this computes the line total and the total discount from the amount
     * in primary units through Extra.CalculatorString.
     */
    private fun submitItems(
        price: Double,
        discount: Double,
        nonSelectedName: String,
        isSecUnit: Boolean
    ): InvoiceItemWithProduct {

        val productIdV = if (slctFromDefinedPrds.value) selectedPrd.value?.product?.id?.toInt() ?: -1 else -1
        val prdNameV = if (slctFromDefinedPrds.value) selectedPrd.value?.product?.name ?: "" else nonSelectedName
        val priceV = if (this@AddInvoiceRowSheetVM.isReturend.value && price > 0) "-" + this@AddInvoiceRowSheetVM.df.format(price) else this@AddInvoiceRowSheetVM.df.format(price)
        // For returned lines the sign is stripped from priceV before subtracting the discount, and
        // the result is negated again when positive.
        val priceWTakhfif = if (this@AddInvoiceRowSheetVM.isReturend.value && (priceV.replace("-", "").toDouble() - discount) > 0) "-" + this@AddInvoiceRowSheetVM.df.format(priceV.replace("-", "").toDouble() - discount) else this@AddInvoiceRowSheetVM.df.format(price - discount)
        val amountV = if (isSecUnit) Extra.CalculatorString(this@AddInvoiceRowSheetVM.amount.value.text + "×" + selectedPrd.value?.product?.secUnitEquivalentOrgUnit) else this@AddInvoiceRowSheetVM.amount.value.text
        // Discounted unit price times the amount in primary units. For example, 900 × 24 gives the
        // total for 2 secondary units worth 12 each.
        val totalPrice: String = Extra.CalculatorString("$priceWTakhfif × $amountV")
        // coefficient holds the amount in primary units, while count keeps the amount as typed in
        // the chosen unit.
        val doubleAmount = amountV!!.toDouble()


        return InvoiceItemWithProduct(
            itemId.longValue,
            -1,
            -1,
            productIdV.toLong(),
            productName = prdNameV,
            price = priceV,
            unitPriceWDiscount = priceWTakhfif,
            priceSum = totalPrice,
            coefficient = doubleAmount,
            count = amount.value.text,
            discount = Extra.CalculatorString("$priceV - $priceWTakhfif"),
            description = description.value,
            unitId = (selectedProductUnit.value?.id ?: -1).toLong(),
            unitName = selectedProductUnit.value?.name ?: "عدد",
            subUnitId = null, subUnitName = null,
            stockApply = if (calcOnStock.value) 1 else 0,
            sort = itemId.longValue.toInt(),
            isTrash = if (isReturend.value) 1 else 0,
            tax = null, taxPercent = null, createdAt = null, updatedAt = null, deletedAt = null, weight = null,
            discountSum = Extra.CalculatorString("( $priceV - $priceWTakhfif ) × $amountV"),
            product = if (slctFromDefinedPrds.value) selectedPrd.value?.product else null
        )
    }

    /**
     * Returns at once if the cache already has data. Otherwise the collection keeps running and
     * replaces the cache on every distinct emission from the repository.
     */
    private fun fetchAllProductUnits() {
        if (_allUnitList.value.isNotEmpty()) return // cache is not empty  so do not fetch again
        viewModelScope.launch(Dispatchers.IO) {
            val units = productUnitRepository.findAllProductUnits().distinctUntilChanged()
            units.collect { _allUnitList.value = it }
        }
    }
    /**
     * Rewrites the stored prices of one kind, either SELL or BUY, for the selected product. The
     * typed price is stored at level 1.
     */
    fun addProductPrice(isSell: Boolean) {
        val priceV = unitPrice.value.toDoubleOrNull() ?: 0.0
        val kind = if (isSell) "SELL" else "BUY"
        // All prices of this kind are deleted, the entered price is inserted at level 1, and each
        // earlier non-blank price is re-inserted one level lower. For example, levels 1 and 2
        // become 2 and 3. The earlier prices are taken now: the sheet's reset empties the list.
        val oldPrices = productPriceList.toList()
        viewModelScope.launch {
            // Without a selected product nothing is deleted or inserted.
            val productId = selectedPrd.value?.product?.id ?: return@launch
            productRepository.deleteProductPricesByProdID(productId, kind)
            // price_id is bound as given (no autoincrement), so a new price takes the time as its id
            productRepository.addNewProductPrice(ProductPrice(priceID = System.currentTimeMillis(), priceProductID = productId, priceValue = df.format(priceV), priceType = kind, priceLevel = 1, priceDefaultDiscount = ""))
            // Old prices are re-inserted with their original ids, each one level lower. Blank
            // prices are dropped, so their levels are lost.
            oldPrices.forEach {
                if (it.price_price.isNotBlank()) productRepository.addNewProductPrice(it.copy(priceLevel = it.price_level + 1))
            }
        }
    }

    /**
     * Carried through the warning flags so the same submit action can be repeated after the user
     * confirms.
     */
    enum class SubmitType { SubmitAndClose, SubmitAndNew, SubmitAndNewWithBarcode }
}
