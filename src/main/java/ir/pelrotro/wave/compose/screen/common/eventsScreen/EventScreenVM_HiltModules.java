/*
 * Registers EventScreenVM with Dagger twice under one lazy class key: once as an entry in the
 * ViewModel map, and once as a true flag in a boolean map.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EventScreenVM_HiltModules {
  private EventScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only widens the type, so the map's value is the injected EventScreenVM itself.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreenVM.class)
    public abstract ViewModel binds(EventScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so what this map adds is the key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
