/*
 * Registers CustomerListScreenVM through two Dagger modules. BindsModule puts the view model into
 * a map keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * strings. Both strings must stay identical, so renaming or moving the class means changing both.
 */
package ir.pelrotro.wave.compose.screen.business;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomerListScreenVM_HiltModules {
  private CustomerListScreenVM_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ir.pelrotro.wave.compose.screen.business.CustomerListScreenVM")
    public abstract ViewModel binds(CustomerListScreenVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ir.pelrotro.wave.compose.screen.business.CustomerListScreenVM";
    }
  }
}
