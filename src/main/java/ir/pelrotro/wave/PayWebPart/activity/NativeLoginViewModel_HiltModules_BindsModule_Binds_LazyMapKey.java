/*
 * Names, as text, the class key under which BindsModule binds NativeLoginViewModel.
 */
package ir.pelrotro.wave.PayWebPart.activity;

public final class NativeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NativeLoginViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel";
}
