/*
 * Registers MigrateToRoomVM in two Dagger map multibindings keyed lazily by its class name.
 * BindsModule maps the key to the injected view model as a ViewModel, and KeyModule maps the same
 * key to true.
 */
package ir.pelrotro.wave.compose.screen.other;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MigrateToRoomVM_HiltModules {
  /**
   * Private, since only the nested modules are used.
   */
  private MigrateToRoomVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.other.MigrateToRoomVM.class)
    public abstract ViewModel binds(MigrateToRoomVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.other.MigrateToRoomVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
