/*
 * Names the class behind CardsScreenVM's lazy ViewModel map key, and refers to that type in a
 * field.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen;

public final class CardsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static CardsScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.cardsScreen.CardsScreenVM";
}
