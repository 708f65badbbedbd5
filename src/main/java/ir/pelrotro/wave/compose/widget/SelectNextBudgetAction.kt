package ir.pelrotro.wave.compose.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.state.updateAppWidgetState
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first

/**
 * The budget widget's "next" button: moves the widget to the budget after the shown one, wrapping
 * from the last to the first, and redraws it.
 */
class SelectNextBudgetAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val budgetRepository = EntryPointAccessors
            .fromApplication(context.applicationContext, WidgetEntryPoint::class.java)
            .budgetRepository()
        val ids = budgetRepository.getAllBudget().first().mapNotNull { it.budget.id }
        if (ids.isEmpty()) return

        updateAppWidgetState(context, glanceId) { prefs ->
            // A missing or deleted id shows the first budget (see BudgetWidget), so its next is
            // the second.
            val shown = ids.indexOf(prefs[BudgetWidgetKeys.BUDGET_ID]).coerceAtLeast(0)
            prefs[BudgetWidgetKeys.BUDGET_ID] = ids[(shown + 1) % ids.size]
        }
        BudgetWidget().update(context, glanceId)
    }
}
