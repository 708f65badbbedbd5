/*
 * Builds AddTransCatScreenVM instances for Dagger. The constructor stores a CatRepository provider
 * and a BudgetRepository provider. Each get() call pulls one value from each provider and hands
 * them to newInstance, which runs the view model constructor. create() is a static shortcut for
 * the constructor.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

import dagger.internal.Factory;

import ir.pelrotro.wave.compose.roomRepository.BudgetRepository;
import ir.pelrotro.wave.compose.roomRepository.CatRepository;

import javax.inject.Provider;

public final class AddTransCatScreenVM_Factory implements Factory<AddTransCatScreenVM> {
  private final Provider<CatRepository> catRepositoryProvider;

  private final Provider<BudgetRepository> budgetRepositoryProvider;

  public AddTransCatScreenVM_Factory(Provider<CatRepository> catRepositoryProvider,
      Provider<BudgetRepository> budgetRepositoryProvider) {
    this.catRepositoryProvider = catRepositoryProvider;
    this.budgetRepositoryProvider = budgetRepositoryProvider;
  }

  @Override
  public AddTransCatScreenVM get() {
    // Both providers are asked again on every call, so whether the repositories are shared or
    // fresh depends on how those providers are scoped. Arguments are passed in constructor order,
    // with the cat repository first.
    return newInstance(catRepositoryProvider.get(), budgetRepositoryProvider.get());
  }

  public static AddTransCatScreenVM_Factory create(
      Provider<CatRepository> catRepositoryProvider,
      Provider<BudgetRepository> budgetRepositoryProvider) {
    return new AddTransCatScreenVM_Factory(catRepositoryProvider, budgetRepositoryProvider);
  }

  /**
   * Static so that callers that already hold repository instances can build the view model without
   * wrapping them in providers.
   */
  public static AddTransCatScreenVM newInstance(CatRepository catRepository,
      BudgetRepository budgetRepository) {
    return new AddTransCatScreenVM(catRepository, budgetRepository);
  }
}
