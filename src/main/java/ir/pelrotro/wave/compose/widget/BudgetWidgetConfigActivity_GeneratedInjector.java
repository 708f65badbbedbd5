package ir.pelrotro.wave.compose.widget;

/**
 * Lets the activity component set the injected fields of a BudgetWidgetConfigActivity, which Android creates itself.
 */
public interface BudgetWidgetConfigActivity_GeneratedInjector {
  void injectBudgetWidgetConfigActivity(BudgetWidgetConfigActivity budgetWidgetConfigActivity);
}
