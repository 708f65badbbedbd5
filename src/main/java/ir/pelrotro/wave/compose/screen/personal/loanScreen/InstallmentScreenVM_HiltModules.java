/*
 * Registers InstallmentScreenVM in Dagger's multibinding maps, keyed by its class through
 * @LazyClassKey. BindsModule puts the ViewModel itself into a map of ViewModel, and KeyModule puts
 * true into a Boolean map under that same key.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InstallmentScreenVM_HiltModules {
  private InstallmentScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreenVM.class)
    public abstract ViewModel binds(InstallmentScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
