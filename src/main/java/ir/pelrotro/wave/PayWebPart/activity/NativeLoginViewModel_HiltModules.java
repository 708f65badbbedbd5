/*
 * Registers NativeLoginViewModel with Hilt. BindsModule puts the view model into the map of
 * ViewModel bindings under its class. KeyModule puts true under the same class key, which marks
 * NativeLoginViewModel as a class the Hilt factory may create.
 */
package ir.pelrotro.wave.PayWebPart.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NativeLoginViewModel_HiltModules {
  private NativeLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel.class)
    public abstract ViewModel binds(NativeLoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
