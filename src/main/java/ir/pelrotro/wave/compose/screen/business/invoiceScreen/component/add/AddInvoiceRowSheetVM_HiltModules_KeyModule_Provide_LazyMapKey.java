/*
 * Records the fully qualified class name of AddInvoiceRowSheetVM as a public string, beside an
 * unassigned static field typed to that class.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add;

public final class AddInvoiceRowSheetVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddInvoiceRowSheetVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM";
}
