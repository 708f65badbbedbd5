/*
 * Holds the key string for AddInvoiceVM's flag entry, which must equal the class's full name.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen;

public final class AddInvoiceVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddInvoiceVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM";
}
