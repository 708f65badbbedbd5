/*
 * Holds MoeenReportVM's qualified name, the string key of its lazily class-keyed marker binding.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

public final class MoeenReportVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static MoeenReportVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.reportScreens.MoeenReportVM";
}
