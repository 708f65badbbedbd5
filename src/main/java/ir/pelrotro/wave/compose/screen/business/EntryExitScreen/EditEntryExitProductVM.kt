package ir.pelrotro.wave.compose.screen.business.EntryExitScreen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.business.InOutProduct
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.roomRepository.InoutRepository
import ir.pelrotro.wave.compose.util.calendarToString
import ir.pelrotro.wave.compose.util.dateTime

import java.util.Calendar
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The form of one stock entry or exit, as the edit screen shows it. entryIs is 1 for an entry and
 * 0 for an exit; amount holds digits and a point only.
 */
data class EntryExitFormState(
    val amount: String = "",
    val desc: String? = null,
    val date: String = calendarToString(),
    val time: String = Calendar.getInstance().dateTime(),
    val entryIs: Int = 1,
)

/**
 * Adds, edits and deletes one stock movement of a product outside invoices.
 */
@HiltViewModel
class EditEntryExitProductVM @Inject constructor(
    private val inoutRepository: InoutRepository
) : ViewModel() {

    val snackbarHostState = SnackbarHostState()

    val isEdit = mutableStateOf(false)
    val isShowDeleteDialog = mutableStateOf(false)

    val selectedProduct = mutableStateOf<Product?>(null)
    val selectedInOutProd = mutableStateOf(EntryExitFormState())

    /** The movement being edited; setting an id loads it into the form. */
    var editInOut: Long? = null
        set(value) {
            field = value
            isEdit.value = value != null
            if (value != null) loadInOut(value)
        }

    /** The id of the chosen product; setting it loads the product into [selectedProduct]. */
    var productId: Long? = null
        set(value) {
            field = value
            if (value == null) {
                selectedProduct.value = null
            } else viewModelScope.launch(Dispatchers.IO) {
                selectedProduct.value = inoutRepository.findProductById(value).firstOrNull()
            }
        }

    private fun loadInOut(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val row = inoutRepository.findInOut(id).firstOrNull() ?: return@launch
            val inOut = row.inOutProduct
            selectedProduct.value = row.product
            productId = inOut.inputOutputPrdId
            selectedInOutProd.value = EntryExitFormState(
                amount = inOut.inputOutputAmount,
                desc = inOut.inputOutputDesc,
                date = inOut.inputOutputDate,
                time = inOut.inputOutputTime,
                entryIs = inOut.isInput,
            )
        }
    }

    /**
     * Saves the form as a new movement, or over the one being edited. The result code: 0 saved,
     * 1 no product chosen, 2 the chosen product no longer exists, 3 no amount above zero.
     */
    fun addNewEntryExit(result: (Int) -> Unit) {
        val form = selectedInOutProd.value
        val productId = this.productId ?: selectedProduct.value?.id
        if (productId == null) {
            result(1)
            return
        }
        val amount = form.amount.toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) {
            result(3)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            if (inoutRepository.findProductById(productId).firstOrNull() == null) {
                result(2)
                return@launch
            }
            val inOut = InOutProduct(
                inputOutputId = editInOut ?: 0,
                inputOutputPrdId = productId,
                inputOutputAmount = amount.stripTrailingZeros().toPlainString(),
                isInput = if (form.entryIs == 1) 1 else 0,
                inputOutputDesc = form.desc?.takeIf { it.isNotBlank() },
                inputOutputDate = form.date,
                inputOutputTime = form.time,
            )
            if (editInOut == null) inoutRepository.addInputOutput(inOut)
            else inoutRepository.updateInputOutput(inOut)
            result(0)
        }
    }

    /** Deletes the movement being edited, then calls [onDeleted]; does nothing for a new one. */
    fun deleteThisInOut(onDeleted: () -> Unit) {
        val id = editInOut ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val row = inoutRepository.findInOut(id).firstOrNull() ?: return@launch
            inoutRepository.deleteInputOutput(row.inOutProduct)
            onDeleted()
        }
    }

    fun showSnack(message: String) {
        viewModelScope.launch(Dispatchers.Main) {
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(message)
        }
    }
}
