/*
 * Holds AddTransactionScreenVM's full class name, which the lazy map key uses instead of the Class
 * object.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

public final class AddTransactionScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddTransactionScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM";
}
