/*
 * Two Dagger modules register EditEntryExitProductVM in maps keyed lazily by its class: one binds
 * the instance as a ViewModel, the other supplies true under the same key.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditEntryExitProductVM_HiltModules {
  /**
   * Never instantiated; it only groups the nested modules.
   */
  private EditEntryExitProductVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM.class)
    public abstract ViewModel binds(EditEntryExitProductVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Uses the same class key as the binding above.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
