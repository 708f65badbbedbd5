/*
 * Records the class-name string that keys the binds() map entry, beside a field typed A2ReportVM.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

public final class A2ReportVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static A2ReportVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.reportScreens.A2ReportVM";
}
