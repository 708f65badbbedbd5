/*
 * Names the class behind BindsModule's lazy map key as a string; the static field keeps
 * PrintBarcodeVM's type referenced.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen;

public final class PrintBarcodeVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static PrintBarcodeVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcodeVM";
}
