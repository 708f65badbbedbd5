/*
 * Pairs the BudgetsScreenVM type, held as a field's type, with its fully qualified class name.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen;

public final class BudgetsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static BudgetsScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetsScreenVM";
}
