package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

/**
 * Gives every item a null content type, as an index-to-type function.
 */
class CheckStockDialogItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type; the lookup still checks the index.
        items[index]
        return null
    }
}
