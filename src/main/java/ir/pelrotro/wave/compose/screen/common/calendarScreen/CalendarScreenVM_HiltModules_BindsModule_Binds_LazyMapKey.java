/*
 * Holds CalendarScreenVM's class name, the string key of its lazy map binding, beside a field of
 * that type.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen;

public final class CalendarScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static CalendarScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM";
}
