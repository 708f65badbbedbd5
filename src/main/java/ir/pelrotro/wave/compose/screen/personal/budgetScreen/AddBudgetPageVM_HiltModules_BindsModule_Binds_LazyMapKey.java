/*
 * Pairs the AddBudgetPageVM type, held as a field's type, with its fully qualified class name.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen;

public final class AddBudgetPageVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddBudgetPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.budgetScreen.AddBudgetPageVM";
}
