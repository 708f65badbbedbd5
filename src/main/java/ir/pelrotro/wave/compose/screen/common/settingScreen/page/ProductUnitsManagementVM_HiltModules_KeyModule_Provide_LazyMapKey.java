/*
 * Gives ProductUnitsManagementVM's lazy class key as a string, alongside a field of that type.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page;

public final class ProductUnitsManagementVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProductUnitsManagementVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.settingScreen.page.ProductUnitsManagementVM";
}
