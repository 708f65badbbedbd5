package ir.pelrotro.wave.compose.api.model

/** A number bank SMS are sent from, and the bank that sends from it. */
data class BankNumber(
    var number: String = "",
    var bankName: String = "",
)
