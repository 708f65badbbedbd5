/*
 * Holds the full class name of EntryExitMonthPageVM as text, the form its @LazyClassKey entries
 * use; keepFieldType only references the type.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen;

public final class EntryExitMonthPageVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static EntryExitMonthPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitMonthPageVM";
}
