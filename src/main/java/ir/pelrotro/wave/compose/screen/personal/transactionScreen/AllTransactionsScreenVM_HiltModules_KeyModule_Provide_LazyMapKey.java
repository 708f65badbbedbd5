/*
 * Holds AllTransactionsScreenVM's full class name, which the lazy map key uses instead of the
 * Class object.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

public final class AllTransactionsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AllTransactionsScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM";
}
