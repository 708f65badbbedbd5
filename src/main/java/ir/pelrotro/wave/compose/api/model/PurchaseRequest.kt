package ir.pelrotro.wave.compose.api.model

/** A market purchase to register: what the market's result carried, and the price paid. */
data class PurchaseRequest(
    var sku: String? = null,
    var orderId: String? = null,
    var purchaseToken: String? = null,
    var signature: String? = null,
    var price: String? = null,
)
