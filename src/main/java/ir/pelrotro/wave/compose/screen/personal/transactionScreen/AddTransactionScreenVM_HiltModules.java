/*
 * Registers AddTransactionScreenVM with Dagger under a lazy class key. BindsModule puts the
 * injected view model into a map of ViewModel, and KeyModule puts true into a map of booleans
 * under the same key, so both maps agree on which classes are present.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddTransactionScreenVM_HiltModules {
  private AddTransactionScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM.class)
    public abstract ViewModel binds(AddTransactionScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so only the key carries information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
