/*
 * Registers SpendChequePageVM with Dagger under one lazy class key in two maps: the abstract binds
 * method puts the injected view model into a ViewModel map, and the provides method puts true into
 * a Boolean map.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpendChequePageVM_HiltModules {
  /**
   * The private constructor leaves the class as a holder for its two nested modules.
   */
  private SpendChequePageVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM.class)
    public abstract ViewModel binds(SpendChequePageVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM.class)
    public static boolean provide() {
      // Only the key matters here; true marks SpendChequePageVM's class as present in the Boolean
      // map.
      return true;
    }
  }
}
