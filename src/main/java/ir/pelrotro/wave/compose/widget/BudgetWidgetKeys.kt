package ir.pelrotro.wave.compose.widget

import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

/** Keys of a budget widget's Glance state: the chosen budget and the background alpha (0..1). */
object BudgetWidgetKeys {
    val BUDGET_ID = longPreferencesKey("budget_id")
    val BACKGROUND_TRANSPARENCY = floatPreferencesKey("background_transparency")
}
