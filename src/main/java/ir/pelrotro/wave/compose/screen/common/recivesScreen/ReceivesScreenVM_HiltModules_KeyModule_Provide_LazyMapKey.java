/*
 * Holds ReceivesScreenVM's fully qualified name, used as the lazy class key of KeyModule's provide
 * entry.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen;

public final class ReceivesScreenVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReceivesScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM";
}
