/*
 * Registers PersonalVM for Hilt's view model lookup through two Dagger modules. BindsModule maps
 * the instance as a ViewModel under a lazy key for its class, and KeyModule puts a true flag under
 * the same key.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PersonalVM_HiltModules {
  private PersonalVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM.class)
    public abstract ViewModel binds(PersonalVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The flag's value is the constant true; the entry only marks the key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
