/*
 * Supplies the key string from the KeyModule of CustomerListScreenVM_HiltModules as a Dagger
 * factory. The get method and the static provide method both return that string, and create
 * returns one shared instance held in a nested holder class.
 */
package ir.pelrotro.wave.compose.screen.business;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerListScreenVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerListScreenVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, which the constant string
    // here never does.
    return Preconditions.checkNotNullFromProvides(CustomerListScreenVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomerListScreenVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerListScreenVM_HiltModules_KeyModule_ProvideFactory();
  }
}
