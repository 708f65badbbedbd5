/*
 * Registers AllInvoicesScreenVM in two class-keyed Dagger multibound maps, one giving its instance
 * and one carrying a true flag for that same key.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AllInvoicesScreenVM_HiltModules {
  /**
   * The constructor is private, so nothing outside this holder creates it, and it only groups the
   * two modules.
   */
  private AllInvoicesScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM.class)
    public abstract ViewModel binds(AllInvoicesScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the flag entry, whose value is fixed at true, so the key's presence is what counts.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
