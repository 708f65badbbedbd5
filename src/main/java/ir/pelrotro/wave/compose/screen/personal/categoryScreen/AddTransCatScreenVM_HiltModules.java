/*
 * Registers AddTransCatScreenVM with Dagger so Hilt's ViewModel factory can build it. BindsModule
 * puts the injected instance into a ViewModel map, and KeyModule puts true under the same key to
 * mark the class as injectable. LazyClassKey keys both maps by class name.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddTransCatScreenVM_HiltModules {
  private AddTransCatScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM.class)
    public abstract ViewModel binds(AddTransCatScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
