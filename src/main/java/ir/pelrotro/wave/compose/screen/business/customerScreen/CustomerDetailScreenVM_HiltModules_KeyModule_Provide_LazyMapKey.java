/*
 * Holds CustomerDetailScreenVM's full class name, the key of the flag entry, so it must track
 * renames.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen;

public final class CustomerDetailScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static CustomerDetailScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM";
}
