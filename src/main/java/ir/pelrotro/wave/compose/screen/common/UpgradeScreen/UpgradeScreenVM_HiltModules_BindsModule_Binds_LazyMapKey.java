/*
 * Holds UpgradeScreenVM's class name, the string key of its lazy map binding, beside a field of
 * that type.
 */
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen;

public final class UpgradeScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static UpgradeScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM";
}
