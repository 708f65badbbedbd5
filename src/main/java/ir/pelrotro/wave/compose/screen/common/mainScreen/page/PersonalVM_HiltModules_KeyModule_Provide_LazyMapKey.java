/*
 * Holds the class name for PersonalVM's lazy key flag; the unassigned field's type ties the holder
 * to it.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page;

public final class PersonalVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static PersonalVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM";
}
