/*
 * Holds the class name for ShortcutVM's lazy map key; the unassigned field's type ties this holder
 * to that class.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut;

public final class ShortcutVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShortcutVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutVM";
}
