/*
 * Builds TransactionScreenVM instances for Dagger from three repository providers: categories,
 * cards and any-transaction data. The constructor only stores the providers. Each get() then pulls
 * one value from every provider and passes all three to newInstance, which calls the view model
 * constructor. create() mirrors the constructor as a static method.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

import dagger.internal.Factory;

import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository;
import ir.pelrotro.wave.compose.roomRepository.CardRepository;
import ir.pelrotro.wave.compose.roomRepository.CatRepository;

import javax.inject.Provider;

public final class TransactionScreenVM_Factory implements Factory<TransactionScreenVM> {
  private final Provider<CatRepository> catRepositoryProvider;

  private final Provider<CardRepository> cardRepositoryProvider;

  private final Provider<AnyTransactionRepository> anyTransactionRepositoryProvider;

  public TransactionScreenVM_Factory(Provider<CatRepository> catRepositoryProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<AnyTransactionRepository> anyTransactionRepositoryProvider) {
    this.catRepositoryProvider = catRepositoryProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.anyTransactionRepositoryProvider = anyTransactionRepositoryProvider;
  }

  @Override
  public TransactionScreenVM get() {
    // Every call asks each provider again, so provider scoping decides whether repositories are
    // shared between view models. The argument order (cat, card, any-transaction) must match the
    // TransactionScreenVM constructor.
    return newInstance(catRepositoryProvider.get(), cardRepositoryProvider.get(), anyTransactionRepositoryProvider.get());
  }

  public static TransactionScreenVM_Factory create(
      Provider<CatRepository> catRepositoryProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<AnyTransactionRepository> anyTransactionRepositoryProvider) {
    return new TransactionScreenVM_Factory(catRepositoryProvider, cardRepositoryProvider, anyTransactionRepositoryProvider);
  }

  /**
   * Static entry point for building the view model directly from repository instances, without
   * providers.
   */
  public static TransactionScreenVM newInstance(CatRepository catRepository,
      CardRepository cardRepository, AnyTransactionRepository anyTransactionRepository) {
    return new TransactionScreenVM(catRepository, cardRepository, anyTransactionRepository);
  }
}
