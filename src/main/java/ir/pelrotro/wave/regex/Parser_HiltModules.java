/*
 * Puts Parser into Hilt's view model maps under its class name. BindsModule maps that key to the
 * Parser instance and KeyModule maps it to true, which marks the class as one hiltViewModel() may
 * create.
 */
package ir.pelrotro.wave.regex;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class Parser_HiltModules {
  private Parser_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.regex.Parser.class)
    public abstract ViewModel binds(Parser vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.regex.Parser.class)
    public static boolean provide() {
      return true;
    }
  }
}
