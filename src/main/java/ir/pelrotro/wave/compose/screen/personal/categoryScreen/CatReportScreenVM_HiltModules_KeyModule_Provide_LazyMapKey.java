/*
 * Holds the CatReportScreenVM class name used as the KeyModule's lazy map key, with a field of
 * that type.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen;

public final class CatReportScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static CatReportScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreenVM";
}
