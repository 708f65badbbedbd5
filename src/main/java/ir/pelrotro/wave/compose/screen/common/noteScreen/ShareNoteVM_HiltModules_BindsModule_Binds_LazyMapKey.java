/*
 * Holds ShareNoteVM's fully qualified name, the lazy class key of the BindsModule map entry.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen;

public final class ShareNoteVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShareNoteVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.noteScreen.ShareNoteVM";
}
