/*
 * Holds AllInvoicesScreenVM's full class name as the instance map key, so it must change with any
 * rename.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen;

public final class AllInvoicesScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AllInvoicesScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM";
}
