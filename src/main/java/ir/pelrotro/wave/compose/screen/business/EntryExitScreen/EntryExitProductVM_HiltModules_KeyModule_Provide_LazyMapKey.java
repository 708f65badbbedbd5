/*
 * Holds the full class name of EntryExitProductVM as text, the form its @LazyClassKey entries use;
 * keepFieldType only references the type.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen;

public final class EntryExitProductVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static EntryExitProductVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitProductVM";
}
