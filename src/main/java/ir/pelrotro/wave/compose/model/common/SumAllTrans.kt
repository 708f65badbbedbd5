package ir.pelrotro.wave.compose.model.common

/**
 * The money in and the money out of [list], in that order: a type ending in "+" is money in, one
 * ending in "-" money out. Transfers between the user's accounts ("transTO:", "transFROM:") are
 * neither.
 */
fun sumAllTrans(list: List<AnyTransactionWithCardAndCat>): Pair<Double, Double> {
    var income = 0.0
    var cost = 0.0
    for (row in list) {
        val type = row.transaction.type
        if (type.startsWith("transTO:") || type.startsWith("transFROM:")) continue
        val price = row.transaction.price.toDoubleOrNull() ?: 0.0
        if (type.endsWith("+")) income += price else if (type.endsWith("-")) cost += price
    }
    return income to cost
}
