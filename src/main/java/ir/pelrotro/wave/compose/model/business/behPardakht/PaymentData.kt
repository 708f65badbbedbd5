package ir.pelrotro.wave.compose.model.business.behPardakht

import com.google.gson.Gson

/**
 * The payment request handed to the Behpardakht POS app (action `com.bpmellat.merchant`) as the
 * JSON extra "PaymentData".
 */
data class PaymentData(
    val versionName: String,
    val merchantConfigId: String,
    val sessionId: Int,
    val totalAmount: String,
    val transactionType: TransactionType,
) {
    enum class TransactionType { PURCHASE }

    fun toJson(): String = Gson().toJson(this)
}

/** The POS app's answer, read from the JSON extra "PaymentResult": code 0 is a paid transaction. */
data class PaymentResult(
    val resultCode: Int,
    val resultDescription: String?,
)
