package ir.pelrotro.wave.compose.navigation

/**
 * Routes some screens build by name instead of writing the route string. Both product editors
 * lead to the one product editor the app has, `add_new_product?id`. The scan screens that
 * [ScanInvoiceScreen] names are not in this tree: their routes are declared nowhere (see README).
 */
sealed class Screen(val route: String) {

    /** The product editor on a product; [stock] (opened from the low-stock check) changes nothing. */
    object EditProductScreen : Screen("add_new_product") {
        fun navWithArg(id: Long, stock: Boolean = false) = "$route?id=$id"
    }

    /** The product's variants: edited in the same product editor. */
    object EditProductVarientScreen : Screen("add_new_product") {
        fun navWithArg(id: Long) = "$route?id=$id"
    }

    /** Invoice scanning by camera or by text recognition: no screen in this tree. */
    class ScanInvoiceScreen : Screen("ScanInvoice") {
        fun getScanInvoiceByCamera() = "$route?by=camera"
        fun getScanInvoiceByOCR() = "$route?by=ocr"
    }
}
