/*
 * Ties WizardVM, through a field of its type, to its full class name, the string its lazy map key
 * is matched by.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business;

public final class WizardVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static WizardVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.WizardVM";
}
