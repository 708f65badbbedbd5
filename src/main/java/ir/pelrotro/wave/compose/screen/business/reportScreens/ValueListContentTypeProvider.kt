package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * Content type provider for report list items; no item has a content type.
 */
class ValueListContentTypeProvider(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside items before null returns.
        items[index]
        return null
    }
}
