/*
 * Adapts a key function of index and Category into the per-index key lambda a lazy list expects.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import ir.pelrotro.wave.compose.model.common.Category

class CatsListItemKey(val key: (Int, Category) -> Any, val items: List<Category>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
