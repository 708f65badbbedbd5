/*
 * Registers PInstallmentsPageVM with Dagger through two modules. BindsModule puts the injected
 * instance into a map of ViewModel keyed lazily by the view model's class. KeyModule puts true
 * under the same key into a map of Boolean. Neither module holds state, and the outer class only
 * groups them.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PInstallmentsPageVM_HiltModules {
  private PInstallmentsPageVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPageVM.class)
    public abstract ViewModel binds(PInstallmentsPageVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPageVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
