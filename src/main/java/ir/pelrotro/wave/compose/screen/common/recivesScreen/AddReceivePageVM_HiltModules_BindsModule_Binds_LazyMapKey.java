/*
 * Holds AddReceivePageVM's fully qualified name, used as the lazy class key of the BindsModule map
 * entry.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen;

public final class AddReceivePageVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddReceivePageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageVM";
}
