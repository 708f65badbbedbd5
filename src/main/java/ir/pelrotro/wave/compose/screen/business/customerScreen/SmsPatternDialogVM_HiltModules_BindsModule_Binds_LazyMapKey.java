/*
 * Stores SmsPatternDialogVM's full class name as the instance map's key, so it must equal the real
 * name.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen;

public final class SmsPatternDialogVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static SmsPatternDialogVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialogVM";
}
