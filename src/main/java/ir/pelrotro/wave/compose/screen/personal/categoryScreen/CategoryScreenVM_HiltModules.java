/*
 * Registers CategoryScreenVM with Dagger for Hilt's ViewModel factory. BindsModule maps the class
 * to the injected instance as a ViewModel, and KeyModule maps the same class key to true.
 * LazyClassKey keys both maps by class name rather than by Class.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryScreenVM_HiltModules {
  private CategoryScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM.class)
    public abstract ViewModel binds(CategoryScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
