/*
 * Registers InvoiceSettingPageVM with Dagger under one lazy class key in two maps: the binds
 * method adds the injected view model to a ViewModel map, and the provides method adds true to a
 * Boolean map.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InvoiceSettingPageVM_HiltModules {
  /**
   * The private constructor keeps this class as a holder for its two nested modules.
   */
  private InvoiceSettingPageVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPageVM.class)
    public abstract ViewModel binds(InvoiceSettingPageVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPageVM.class)
    public static boolean provide() {
      // Only the key matters; true marks InvoiceSettingPageVM's class as present.
      return true;
    }
  }
}
