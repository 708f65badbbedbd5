/*
 * Holds InvoiceReportVM's qualified name, the string key of its lazily class-keyed marker binding.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

public final class InvoiceReportVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static InvoiceReportVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM";
}
