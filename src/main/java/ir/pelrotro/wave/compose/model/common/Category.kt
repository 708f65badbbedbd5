package ir.pelrotro.wave.compose.model.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A transaction category. forCosts and forIncoms are 1 or 0. A top-level category has
 * fatherCatId 0; a subcategory holds its parent's id. iconName is a drawable name and iconColor
 * an ARGB value.
 */
@Entity(tableName = "tb_cat")
data class Category(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "category_id")
    val id: Long = 0,
    @ColumnInfo(name = "category_name")
    val name: String = "",
    @ColumnInfo(name = "category_forCosts")
    val forCosts: Int = 0,
    @ColumnInfo(name = "category_forIncoms")
    val forIncoms: Int = 0,
    @ColumnInfo(name = "category_fatherCatID")
    val fatherCatId: Int = 0,
    @ColumnInfo(name = "category_icon_name")
    val iconName: String? = null,
    @ColumnInfo(name = "category_icon_color")
    val iconColor: Int? = null,
    @ColumnInfo(name = "category_catOrder")
    var catOrder: Int = 0,
) {
    /**
     * The colour of the category's kind: tertiary for costs and incomes both, error for costs,
     * primary otherwise. With onColor true it is the matching content colour.
     */
    @Composable
    fun typeColor(onColor: Boolean): Color {
        val scheme = MaterialTheme.colorScheme
        return when {
            forCosts == 1 && forIncoms == 1 -> if (onColor) scheme.onTertiary else scheme.tertiary
            forCosts == 1 -> if (onColor) scheme.onError else scheme.error
            else -> if (onColor) scheme.onPrimary else scheme.primary
        }
    }

    companion object {
        /** The id stored where no category is chosen; also the id of [defCat]. */
        const val NOCATID: Int = 0

        /** Placeholder for "no category", for example as the parent of a top-level category. */
        val defCat: Category = Category(id = NOCATID.toLong(), name = "بدون دسته", forCosts = 1, forIncoms = 1)
    }
}
