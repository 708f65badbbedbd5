package ir.pelrotro.wave.compose.widget

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository

/**
 * How BudgetWidget, which Hilt does not inject, reaches the budgets: through the application
 * component (EntryPointAccessors.fromApplication).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetEntryPoint {
    fun budgetRepository(): BudgetRepository
}
