/*
 * Registers BankSmsScreenVM in two Dagger map multibindings keyed lazily by its class name:
 * BindsModule maps it as a ViewModel, and KeyModule maps the same key to true.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BankSmsScreenVM_HiltModules {
  private BankSmsScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM.class)
    public abstract ViewModel binds(BankSmsScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Each key in this map points to true, so the map acts as a set of class names.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
