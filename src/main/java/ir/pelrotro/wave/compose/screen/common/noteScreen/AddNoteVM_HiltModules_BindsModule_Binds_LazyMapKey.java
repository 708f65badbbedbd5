/*
 * Holds the class name for AddNoteVM's lazy map key; the unassigned field's type ties it there.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen;

public final class AddNoteVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddNoteVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM";
}
