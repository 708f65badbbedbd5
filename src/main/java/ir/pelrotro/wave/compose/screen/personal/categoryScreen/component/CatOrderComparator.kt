/*
 * Orders Category values by their catOrder field, smallest first, using the standard
 * compareValues.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import ir.pelrotro.wave.compose.model.common.Category

class CatOrderComparator<T> : Comparator<Category> {
    override fun compare(o: Category, other: Category): Int = compareValues(o.catOrder, other.catOrder)
}
