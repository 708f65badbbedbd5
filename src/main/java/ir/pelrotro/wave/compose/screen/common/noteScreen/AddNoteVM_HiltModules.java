/*
 * Registers AddNoteVM for Hilt's view model lookup through two Dagger modules. BindsModule maps
 * the instance as a ViewModel under a lazy key for its class, and KeyModule puts a true flag under
 * that key.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddNoteVM_HiltModules {
  private AddNoteVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM.class)
    public abstract ViewModel binds(AddNoteVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The flag's value is the constant true; only the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
