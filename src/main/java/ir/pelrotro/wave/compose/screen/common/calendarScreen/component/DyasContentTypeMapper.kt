/*
 * Turns a list position into a content type by applying contentTypeMapping to the element at that
 * index.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

internal class DyasContentTypeMapper(
    private val contentTypeMapping: (Any?) -> Any?,
    private val mappingTarget: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentTypeMapping(mappingTarget[index])
    }
}
