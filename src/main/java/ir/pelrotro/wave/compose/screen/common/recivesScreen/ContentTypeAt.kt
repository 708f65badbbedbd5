/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

class ContentTypeAt(private val contentType: (Any) -> Any, private val items: List<Any>)
    : (Int) -> Any {
    override fun invoke(i: Int) = contentType(items[i])
}
