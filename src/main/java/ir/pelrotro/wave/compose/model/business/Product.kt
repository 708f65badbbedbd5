package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product. vahed is the main unit, and secUnitEquivalentOrgUnit relates the optional
 * secondaryUnit to it.
 */
@Entity(tableName = "tb_product")
data class Product(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "img_adrs")
    val imgAdrs: String? = null,
    @ColumnInfo(name = "desc")
    val desc: String? = null,
    @ColumnInfo(name = "vahed")
    val vahed: String,
    @ColumnInfo(name = "pcat_id")
    val productCategoryId: Long,
    @ColumnInfo(name = "frst_Inventory")
    val frstInventory: Long,
    @ColumnInfo(name = "barcode")
    val barcode: String? = null,
    @ColumnInfo(name = "LessInventory")
    val lessInventory: Long,
    @ColumnInfo(name = "shortcode")
    val shortcode: String? = null,
    @ColumnInfo(name = "secondaryUnit")
    val secondaryUnit: String? = null,
    @ColumnInfo(name = "secUnitEquivalentOrgUnit")
    val secUnitEquivalentOrgUnit: String? = null,
    @ColumnInfo(name = "p_type")
    val ptype: Int,
) {
    // The names the screens use for vahed and ptype
    val unit get() = vahed
    val p_type get() = ptype
}
