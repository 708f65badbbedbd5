/*
 * Keeps a CustomerListScreenVM-typed field beside a string with that class's full name.
 */
package ir.pelrotro.wave.compose.screen.business;

public final class CustomerListScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static CustomerListScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.CustomerListScreenVM";
}
