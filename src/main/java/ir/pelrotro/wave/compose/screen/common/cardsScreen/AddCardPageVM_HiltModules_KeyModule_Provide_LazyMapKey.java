/*
 * Names the class behind AddCardPageVM's key in the boolean map, and refers to that type in a
 * field.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen;

public final class AddCardPageVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddCardPageVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.cardsScreen.AddCardPageVM";
}
