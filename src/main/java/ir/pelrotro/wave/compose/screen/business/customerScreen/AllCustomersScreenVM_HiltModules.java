/*
 * Registers AllCustomersScreenVM with Hilt's view model maps. BindsModule puts the injected
 * instance into a ViewModel map keyed by class. KeyModule puts true into a second map under the
 * same key, which marks the class as one the view model factory can create.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AllCustomersScreenVM_HiltModules {
  private AllCustomersScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM.class)
    public abstract ViewModel binds(AllCustomersScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value carries no meaning of its own; the entry's key is what matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
