/*
 * Holds the AddTransCatScreenVM class name that keys its lazy Dagger map entry, with a field of
 * that type.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen;

public final class AddTransCatScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddTransCatScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM";
}
