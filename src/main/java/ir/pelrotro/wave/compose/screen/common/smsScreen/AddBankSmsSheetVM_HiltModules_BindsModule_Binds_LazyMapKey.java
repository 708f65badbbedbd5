/*
 * The class-name key of BindsModule.binds, plus a field typed as the view model.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen;

public final class AddBankSmsSheetVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddBankSmsSheetVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.smsScreen.AddBankSmsSheetVM";
}
