/*
 * Holds NotePageVM's fully qualified name, the lazy class key of the BindsModule map entry.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen;

public final class NotePageVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotePageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.noteScreen.NotePageVM";
}
