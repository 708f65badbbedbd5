/*
 * Makes InvoiceReceivesScreenVM reachable through Dagger by adding it to two maps keyed by its
 * class, one holding the injected instance and one holding a true flag.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InvoiceReceivesScreenVM_HiltModules {
  private InvoiceReceivesScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger fills this map entry with the view model it builds from the injected constructor.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreenVM.class)
    public abstract ViewModel binds(InvoiceReceivesScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value never varies, and the key marks the class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
