/*
 * Declares two Dagger modules that register TransferMoneyPageVM under a single lazy class key.
 * BindsModule binds the view model into a ViewModel map, and KeyModule adds a Boolean flag for the
 * same key.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransferMoneyPageVM_HiltModules {
  /**
   * The private constructor prevents instances; the class only groups its nested modules.
   */
  private TransferMoneyPageVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.transactionScreen.TransferMoneyPageVM.class)
    public abstract ViewModel binds(TransferMoneyPageVM viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.transactionScreen.TransferMoneyPageVM.class)
    public static boolean provide() {
      // Always true for the TransferMoneyPageVM key.
      return true;
    }
  }
}
