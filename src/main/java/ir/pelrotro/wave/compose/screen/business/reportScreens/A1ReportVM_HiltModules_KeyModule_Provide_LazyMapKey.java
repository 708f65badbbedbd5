/*
 * Records the class-name string that keys the provide() map entry, beside a field typed
 * A1ReportVM.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

public final class A1ReportVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static A1ReportVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM";
}
