/*
 * Registers ReceivesScreenVM in two Dagger map multibindings keyed lazily by its class:
 * BindsModule maps the key to the view model itself, and KeyModule maps the same key to true.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReceivesScreenVM_HiltModules {
  private ReceivesScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM.class)
    public abstract ViewModel binds(ReceivesScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM.class)
    public static boolean provide() {
      // The value is always true, so this map tells only which view model classes are present.
      return true;
    }
  }
}
