/*
 * Registers AddInvoiceRowSheetVM with Dagger, binding its instance into a class-keyed multibound
 * map and adding a true flag under the same key in a second map.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddInvoiceRowSheetVM_HiltModules {
  private AddInvoiceRowSheetVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract method has no body, because Dagger uses the injected AddInvoiceRowSheetVM as
     * the entry's value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM.class)
    public abstract ViewModel binds(AddInvoiceRowSheetVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The flag entry is always true, so only its key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
