/*
 * Holds the full class name of EditEntryExitProductVM as text, the key the Binds map entry uses;
 * keepFieldType only references the type.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen;

public final class EditEntryExitProductVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static EditEntryExitProductVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM";
}
