/*
 * Registers ShortcutVM for Hilt's view model lookup through two Dagger modules. BindsModule puts
 * the instance into a ViewModel map under a lazy key for its class, and KeyModule puts a true flag
 * under the same key.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShortcutVM_HiltModules {
  private ShortcutVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutVM.class)
    public abstract ViewModel binds(ShortcutVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The flag's value is the constant true; the entry exists only to mark the class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
