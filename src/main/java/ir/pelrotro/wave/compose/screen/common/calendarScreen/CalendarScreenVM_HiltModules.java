/*
 * Registers CalendarScreenVM with Hilt's ViewModel lookup through two map entries keyed lazily by
 * its class name. BindsModule supplies the instance, and KeyModule marks the key as present.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CalendarScreenVM_HiltModules {
  private CalendarScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected CalendarScreenVM into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM.class)
    public abstract ViewModel binds(CalendarScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
