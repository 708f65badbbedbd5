/*
 * Holds AddTransferMoneyPageVM's full class name, which the lazy map key uses instead of the Class
 * object.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

public final class AddTransferMoneyPageVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddTransferMoneyPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransferMoneyPageVM";
}
