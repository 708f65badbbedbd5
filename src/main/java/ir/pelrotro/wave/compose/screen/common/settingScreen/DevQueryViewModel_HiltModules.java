/*
 * Registers DevQueryViewModel with Dagger under one lazy class key in two maps: the binds method
 * adds the injected view model to a ViewModel map, and the provides method adds true to a Boolean
 * map.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DevQueryViewModel_HiltModules {
  /**
   * The private constructor keeps this class as a holder for the two nested modules.
   */
  private DevQueryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryViewModel.class)
    public abstract ViewModel binds(DevQueryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryViewModel.class)
    public static boolean provide() {
      // The key is what counts; true only marks the class as present.
      return true;
    }
  }
}
