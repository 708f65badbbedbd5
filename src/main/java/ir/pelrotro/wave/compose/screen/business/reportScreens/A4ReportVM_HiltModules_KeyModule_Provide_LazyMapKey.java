/*
 * Holds A4ReportVM's qualified name, the string key of its lazily class-keyed marker binding.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

public final class A4ReportVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static A4ReportVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM";
}
