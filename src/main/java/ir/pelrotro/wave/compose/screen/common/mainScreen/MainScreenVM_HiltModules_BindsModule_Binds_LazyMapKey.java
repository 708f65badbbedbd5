/*
 * Ties MainScreenVM, through a field of its type, to its full class name as a lazy map key string.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen;

public final class MainScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM";
}
