package ir.pelrotro.wave.compose.api.model

/**
 * A bank in the start-up config: the numbers its SMS come from and the patterns they are read
 * with.
 */
data class Bank(
    var name: String = "",
    var bankNumbers: List<BankNumber> = emptyList(),
    var patterns: List<BankSmsPattern> = emptyList(),
)

/**
 * A regular expression a bank's SMS are matched with. [type] is "deposit" or "withdraw"; the
 * named groups `amount` and, when present, `balance` and `card` hold those values.
 */
data class BankSmsPattern(
    var id: Long = 0,
    var regex: String = "",
    var type: String = "",
)
