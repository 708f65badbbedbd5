package ir.pelrotro.wave.compose.model.common

/**
 * A scanned barcode split into the product's code and the weight that a scale label carries
 * (1.0 when the label has none).
 */
data class BarcodeResult(val barcode: String, val weight: Double)
