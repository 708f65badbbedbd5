/*
 * Registers WizardVM in Dagger's multibinding maps under a lazy class key, the lookup Hilt's
 * ViewModel factory uses, so hiltViewModel() can create it.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WizardVM_HiltModules {
  private WizardVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected WizardVM as a ViewModel in the map keyed by its class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.WizardVM.class)
    public abstract ViewModel binds(WizardVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Under the same key this map holds true, which marks WizardVM in a second map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.WizardVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
