/*
 * Pairs each calendar tab with its position and the string resource id of its label.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen

import android.content.Context
import ir.pelrotro.wave.R

enum class TabTypes(val index: Int, val title: Int) {
    TRANSACTIONS(0, R.string.transactions),
    INVOICES(1, R.string.invoices),
    NOTES(2, R.string.notes),
    BIRTHDAYS(3, R.string.birthdays);

    /**
     * Resolves the id through the given context's resources.
     */
    fun title(context: Context): String {
        return context.resources.getString(title)
    }
}
