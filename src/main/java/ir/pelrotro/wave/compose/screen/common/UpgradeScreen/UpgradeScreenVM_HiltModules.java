/*
 * Registers UpgradeScreenVM with Hilt's ViewModel lookup through two map entries keyed lazily by
 * its class name. BindsModule supplies the instance as a ViewModel, and KeyModule marks that key
 * as present.
 */
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpgradeScreenVM_HiltModules {
  private UpgradeScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected UpgradeScreenVM into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM.class)
    public abstract ViewModel binds(UpgradeScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
