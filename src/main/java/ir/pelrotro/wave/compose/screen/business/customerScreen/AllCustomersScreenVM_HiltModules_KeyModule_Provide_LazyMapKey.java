/*
 * Holds the full class name of AllCustomersScreenVM as text, the form its @LazyClassKey entries
 * use; keepFieldType only references the type.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen;

public final class AllCustomersScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AllCustomersScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM";
}
