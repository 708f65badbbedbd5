/*
 * Holds the fully qualified name of TransferMoneyPageVM as the BindsModule lazy key string,
 * together with a static field of that type.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

public final class TransferMoneyPageVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransferMoneyPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.transactionScreen.TransferMoneyPageVM";
}
