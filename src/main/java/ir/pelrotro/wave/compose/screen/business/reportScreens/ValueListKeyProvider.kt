package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * Key provider for report list items.
 */
class ValueListKeyProvider(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        // Throws IndexOutOfBoundsException when p1 is outside items.
        return key(p1, items[p1])
    }
}
