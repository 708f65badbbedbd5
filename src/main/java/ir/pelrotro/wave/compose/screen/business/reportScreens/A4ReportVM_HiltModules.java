/*
 * Puts A4ReportVM into two Dagger maps under the same lazy class key: BindsModule maps the key to
 * the injected view model and KeyModule maps it to true. A lookup by class then finds both the
 * marker and the instance.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class A4ReportVM_HiltModules {
  private A4ReportVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM.class)
    public abstract ViewModel binds(A4ReportVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM.class)
    public static boolean provide() {
      // The value carries no data; only the entry's presence under this key counts.
      return true;
    }
  }
}
