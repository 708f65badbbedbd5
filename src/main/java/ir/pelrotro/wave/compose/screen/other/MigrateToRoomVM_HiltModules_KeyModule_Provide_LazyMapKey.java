/*
 * Pairs the MigrateToRoomVM type, held as a field's type, with its class name.
 */
package ir.pelrotro.wave.compose.screen.other;

public final class MigrateToRoomVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static MigrateToRoomVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.other.MigrateToRoomVM";
}
