/*
 * Dagger factory for the Boolean that KeyModule contributes for TransactionScreenVM. Being
 * stateless, it is shared through a single holder instance returned by create(), and both get()
 * and provide() delegate to KeyModule.provide.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

import dagger.internal.Factory;

public final class TransactionScreenVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TransactionScreenVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransactionScreenVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded, that is, on the first create() call, with
     * thread safety coming from JVM class initialization.
     */
    private static final TransactionScreenVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransactionScreenVM_HiltModules_KeyModule_ProvideFactory();
  }
}
