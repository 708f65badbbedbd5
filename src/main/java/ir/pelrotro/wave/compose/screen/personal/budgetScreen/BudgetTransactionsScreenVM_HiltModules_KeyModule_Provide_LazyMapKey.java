/*
 * Pairs the BudgetTransactionsScreenVM type, held as a field's type, with its fully qualified
 * class name string.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen;

public final class BudgetTransactionsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static BudgetTransactionsScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreenVM";
}
