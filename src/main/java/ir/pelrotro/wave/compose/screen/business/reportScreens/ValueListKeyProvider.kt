package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * Key provider for report list items.
 */
class ValueListKeyProvider(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Throws IndexOutOfBoundsException when index is outside items.
        return key(index, items[index])
    }
}
