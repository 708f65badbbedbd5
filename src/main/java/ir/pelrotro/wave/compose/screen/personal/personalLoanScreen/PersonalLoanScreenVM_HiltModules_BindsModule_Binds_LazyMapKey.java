/*
 * Holds PersonalLoanScreenVM's full class name, which the lazy map key uses instead of the Class
 * object.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen;

public final class PersonalLoanScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static PersonalLoanScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM";
}
