/*
 * Maps every index of items to null. An index outside items throws before null is returned.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

class ItemsIndexedContentType(private val items: List<Any>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]

        return null
    }
}
