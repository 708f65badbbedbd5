/*
 * Pairs the view model's fully qualified name, used as the lazy map key, with a field typed as
 * that class.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen;

public final class AddPInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddPInstallmentPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPInstallmentPageVM";
}
