package ir.pelrotro.wave.compose.screen.business.productScreen;

public final class AllProductsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AllProductsScreenVM keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM";
}
