package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.runtime.mutableStateOf
import ir.pelrotro.wave.Other.Extra

/** The money unit the product list's totals are shown in (set by the list) and how a total is written. */
internal object Utils {
    val currentCurrency = mutableStateOf("")

    fun formatPrice(price: Double): String = Extra.seRaghmBandi(price)
}

/** Whether the list's bar buttons take taps. */
internal object AllProductsScreenCallback {
    val enabledButtons = mutableStateOf(true)
}
