/*
 * Records the class-name string that keys the provide() map entry, beside a field typed
 * A3ReportVM.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

public final class A3ReportVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static A3ReportVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportVM";
}
