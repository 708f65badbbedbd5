/*
 * Gives SpendChequePageVM's lazy class key as a string, with a field of that type.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen;

public final class SpendChequePageVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static SpendChequePageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM";
}
