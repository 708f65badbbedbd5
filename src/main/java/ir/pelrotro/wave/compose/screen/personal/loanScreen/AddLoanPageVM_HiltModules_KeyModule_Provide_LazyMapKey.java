/*
 * Holds AddLoanPageVM's fully qualified class name, the string its lazy class key stands for.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen;

public final class AddLoanPageVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddLoanPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.loanScreen.AddLoanPageVM";
}
