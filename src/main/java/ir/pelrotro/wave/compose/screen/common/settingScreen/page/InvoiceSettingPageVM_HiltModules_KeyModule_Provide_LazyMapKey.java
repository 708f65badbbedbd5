/*
 * Gives InvoiceSettingPageVM's lazy class key as a string, alongside a field of that type.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page;

public final class InvoiceSettingPageVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static InvoiceSettingPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPageVM";
}
