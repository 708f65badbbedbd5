/*
 * Records AddNewProductVM's fully qualified class name as a public string, beside an unassigned
 * static field of that type.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen;

public final class AddNewProductVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddNewProductVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM";
}
