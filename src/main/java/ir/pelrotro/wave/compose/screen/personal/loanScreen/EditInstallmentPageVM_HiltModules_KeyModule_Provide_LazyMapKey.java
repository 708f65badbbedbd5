/*
 * Holds EditInstallmentPageVM's fully qualified class name, the string its lazy class key stands
 * for.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen;

public final class EditInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static EditInstallmentPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.loanScreen.EditInstallmentPageVM";
}
