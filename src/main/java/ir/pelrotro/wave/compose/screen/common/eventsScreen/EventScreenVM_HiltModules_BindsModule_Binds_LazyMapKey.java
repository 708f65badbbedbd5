/*
 * Names the class behind EventScreenVM's lazy ViewModel map key, and refers to that type in a
 * field.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen;

public final class EventScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static EventScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreenVM";
}
