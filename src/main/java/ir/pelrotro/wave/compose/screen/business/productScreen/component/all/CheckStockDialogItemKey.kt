/*
 * Wraps an (index, item) key function as an index-only key lookup over items.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

class CheckStockDialogItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
