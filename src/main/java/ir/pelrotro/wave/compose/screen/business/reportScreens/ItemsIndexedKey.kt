/*
 * Builds a lazy list key by passing both the index and its item to the supplied key function.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

class ItemsIndexedKey(private val key: (Int, Any) -> Any, private val items: List<Any>) :
    (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        // The item lookup throws for an index outside items.
        return key(index,items[index])
    }
}
