/*
 * Holds the AddTransCatScreenVM class name used as the KeyModule's lazy map key, with a field of
 * that type.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen;

public final class AddTransCatScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddTransCatScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM";
}
