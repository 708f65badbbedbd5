package ir.pelrotro.wave.compose.model.common

/**
 * How the invoice's barcode scanner reads a label, stored as JSON in Setting.settingBarcode.
 * singleCode: the whole barcode is the product's code. Otherwise the first numberCode digits are
 * the code, the next numberWeight digits the weight, divided by numberDivision (grams 1000).
 */
data class BarcodeSetting(
    var singleCode: Boolean = true,
    var numberCode: Int = 0,
    var numberWeight: Int = 0,
    var numberDivision: Int = 0,
)
