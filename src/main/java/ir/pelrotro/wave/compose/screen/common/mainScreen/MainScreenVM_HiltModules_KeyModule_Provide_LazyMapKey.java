/*
 * Ties MainScreenVM, through a field of its type, to its full class name, the string a lazy map
 * key is matched by.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen;

public final class MainScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static MainScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM";
}
