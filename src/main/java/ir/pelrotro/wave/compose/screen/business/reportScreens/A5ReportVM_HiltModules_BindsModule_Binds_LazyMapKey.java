/*
 * Holds A5ReportVM's qualified name, the string key of its lazily class-keyed ViewModel binding.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

public final class A5ReportVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static A5ReportVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM";
}
