/*
 * Gives DevQueryViewModel's lazy class key as a string, with a field of that type.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen;

public final class DevQueryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DevQueryViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryViewModel";
}
