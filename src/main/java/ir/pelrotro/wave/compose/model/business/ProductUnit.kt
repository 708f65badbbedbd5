package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A unit a product can be counted in, listed by sort. isDef is 1 or 0.
 */
@Entity(tableName = "tb_units")
data class ProductUnit(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int? = null,
    @ColumnInfo(name = "sort")
    val sort: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "isdef")
    val isDef: Int,
    @ColumnInfo(name = "extra")
    val extra: String? = null,
)
