/*
 * Pairs the view model's fully qualified name, used as the lazy map key, with a field typed as
 * that class.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen;

public final class PayAllInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static PayAllInstallmentPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.loanScreen.PayAllInstallmentPageVM";
}
