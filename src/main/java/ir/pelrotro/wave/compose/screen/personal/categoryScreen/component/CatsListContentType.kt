/*
 * Supplies the content-type lambda for a lazy category list; each valid index yields null.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import ir.pelrotro.wave.compose.model.common.Category

class CatsListContentType(val items: List<Category>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
