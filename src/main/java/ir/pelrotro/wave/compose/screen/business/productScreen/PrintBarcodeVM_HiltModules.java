/*
 * Registers PrintBarcodeVM with Dagger's view-model maps. BindsModule puts the injected instance
 * into a ViewModel map under a lazy class key. KeyModule puts true under the same key, so the
 * class shows up in the key map.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrintBarcodeVM_HiltModules {
  /**
   * Only groups the two nested modules; the private constructor keeps it from being created.
   */
  private PrintBarcodeVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcodeVM.class)
    public abstract ViewModel binds(PrintBarcodeVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcodeVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
