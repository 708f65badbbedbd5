/*
 * Holds LoanScreenVM's fully qualified class name, the string its lazy class key stands for.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen;

public final class LoanScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoanScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM";
}
