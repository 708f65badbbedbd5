/*
 * Holds the class name for PersonalVM's lazy map key; the unassigned field's type ties the holder
 * to it.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page;

public final class PersonalVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static PersonalVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM";
}
