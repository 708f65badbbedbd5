/*
 * Holds the class name for BusinessPageVM's lazy map key; the unassigned field's type ties this
 * holder to that class.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page;

public final class BusinessPageVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static BusinessPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPageVM";
}
