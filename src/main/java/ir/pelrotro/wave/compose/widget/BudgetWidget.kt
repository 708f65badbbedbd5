package ir.pelrotro.wave.compose.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.LocalContext
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import dagger.hilt.android.EntryPointAccessors
import ir.pelrotro.wave.R
import kotlinx.coroutines.flow.first

class BudgetWidget : GlanceAppWidget() {
    override val stateDefinition: GlanceStateDefinition<*> = PreferencesGlanceStateDefinition

    @SuppressLint("RestrictedApi")
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appCtx = context.applicationContext
        val entryPoint =
            EntryPointAccessors.fromApplication(appCtx, WidgetEntryPoint::class.java)
        val budgetRepository = entryPoint.budgetRepository()
        // first() takes a single snapshot when provideGlance runs, so budgets added later are not
        // seen by this content.
        val allBudgetWithCategory = budgetRepository.getAllBudget().first()

        provideContent {
            val glanceContext = LocalContext.current
            val prefs = currentState<Preferences>()
            // -1L matches no budget id, so the lookup below falls back to the first budget.
            val selectedBudgetId = prefs[BudgetWidgetKeys.BUDGET_ID] ?: -1L
            val backgroundTransparency = prefs[BudgetWidgetKeys.BACKGROUND_TRANSPARENCY] ?: 1F

            val budgetWithCategory = allBudgetWithCategory.find { it.budget.id == selectedBudgetId }
                ?: allBudgetWithCategory.firstOrNull()

            var budgetName: String = glanceContext.getString(R.string.not_selected)
            var budgetAmount: Long = 0L
            var budgetUsed: Long = 0L
            var budgetProgress = 0f
            var iconResId: Int? = null
            if (budgetWithCategory != null) {
                // The name comes from the category name, then the budget desc, then a fixed
                // string.
                budgetName = budgetWithCategory.category?.name
                    ?: budgetWithCategory.budget.desc
                            ?: glanceContext.getString(R.string.widget_budget_fallback_name)
                // getIdentifier returns 0 for an unknown drawable name, and takeIf maps that to
                // null.
                iconResId = budgetWithCategory.category?.iconName?.let { iconName ->
                    glanceContext.resources.getIdentifier(iconName, "drawable", glanceContext.packageName)
                        .takeIf { it != 0 }
                }
                val (first, second) = budgetWithCategory.getFromToDate(true) to
                        budgetWithCategory.getFromToDate(false)
                budgetUsed = budgetRepository.sumBudget(budgetWithCategory.budget.id!!, first, second).pay
                // An amount that is not a whole number parses as 0, which makes the progress 0.
                budgetAmount = budgetWithCategory.budget.amount.toLongOrNull() ?: 0L
                // The ratio is capped at 1, so used 1500 of 1000 gives 1f, not 1.5f.
                budgetProgress = if (budgetAmount > 0L) {
                    (budgetUsed.toFloat() / budgetAmount.toFloat()).coerceAtMost(1f)
                } else {
                    0f
                }
            }

            // The switch button shows only when there is more than one budget. budgetId is -1L
            // when there are no budgets.
            BudgetWidgetUI(
                name = budgetName,
                spent = budgetUsed,
                total = budgetAmount,
                progress = budgetProgress,
                showNext = allBudgetWithCategory.size > 1,
                bgAlpha = backgroundTransparency,
                iconResId = iconResId,
                budgetId = budgetWithCategory?.budget?.id ?: -1L
            )
        }
    }
}
