/*
 * Holds the full class name of AddCustomerVM as text, the form its @LazyClassKey entries use;
 * keepFieldType only references the type.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen;

public final class AddCustomerVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddCustomerVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM";
}
