/*
 * Gives the WarehouseValueVM class name as a string, the lazy key of KeyModule's provide entry.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

public final class WarehouseValueVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static WarehouseValueVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.reportScreens.WarehouseValueVM";
}
