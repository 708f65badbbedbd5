package ir.pelrotro.wave.compose.model.personal

import android.content.Context
import ir.pelrotro.wave.compose.util.getLeftDaysString
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import ir.pelrotro.wave.compose.database.SumCategory
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.budgetPeriod

/**
 * A budget with its card and category. sumTrans is not read from the database; it holds the
 * spending totals once they have been summed for the budget's period.
 */
data class BudgetWithCardAndCat(
    @Embedded
    val budget: Budget,
    @Relation(parentColumn = "bdgt_card_id", entityColumn = "id")
    val card: Card?,
    @Relation(parentColumn = "bdgt_cat_id", entityColumn = "category_id")
    val category: Category?,
    @Ignore
    val sumTrans: SumCategory? = null,
) {
    /** The first (from = true) or last day of the budget's current period, in the stored form. */
    fun getFromToDate(from: Boolean): String =
        budgetPeriod(budget).let { if (from) it.first else it.second }

    /** How long is left until the current period ends, as words ("tomorrow", "3 days later"). */
    fun getLeftReturnDaysString(context: Context): String = getLeftDaysString(getFromToDate(false), context, false)
}
