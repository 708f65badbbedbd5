/*
 * Holds InvoiceReceivesScreenVM's full class name, the instance entry's key, which must match the
 * class exactly.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen;

public final class InvoiceReceivesScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static InvoiceReceivesScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreenVM";
}
