package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product category with its icon and colour.
 */
@Entity(tableName = "tb_product_cat")
data class ProductCat(
    @PrimaryKey
    @ColumnInfo(name = "pcat_id")
    val pcatID: Long,
    @ColumnInfo(name = "pcat_name")
    val pcatName: String,
    @ColumnInfo(name = "pcat_icon")
    val pcatIcon: String,
    @ColumnInfo(name = "pcat_color")
    val pcatColor: Int,
) {
    // The names the screens use
    val id get() = pcatID
    val pcat_name get() = pcatName
    val pcat_icon get() = pcatIcon
    val pcat_color get() = pcatColor
}
