/*
 * Builds TransferMoneyPageVM instances for Dagger from four providers: a personal transaction
 * repository plus card, category and bank SMS repositories. The constructor keeps the providers.
 * Each get() draws one value from every provider, in field order, and passes them to newInstance,
 * which invokes the view model constructor. create() is the static equivalent of the constructor.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen;

import dagger.internal.Factory;

import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository;
import ir.pelrotro.wave.compose.roomRepository.CardRepository;
import ir.pelrotro.wave.compose.roomRepository.CatRepository;
import ir.pelrotro.wave.compose.roomRepository.PersonalTransactionRepository;

import javax.inject.Provider;

public final class TransferMoneyPageVM_Factory implements Factory<TransferMoneyPageVM> {
  /**
   * Supplies the PersonalTransactionRepository, which is passed to the view model as its first
   * constructor argument, named plainly repository.
   */
  private final Provider<PersonalTransactionRepository> repositoryProvider;

  private final Provider<CardRepository> cardRepositoryProvider;

  private final Provider<CatRepository> catRepositoryProvider;

  private final Provider<BankSmsRepository> bankSmsRepositoryProvider;

  public TransferMoneyPageVM_Factory(Provider<PersonalTransactionRepository> repositoryProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<CatRepository> catRepositoryProvider,
      Provider<BankSmsRepository> bankSmsRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.catRepositoryProvider = catRepositoryProvider;
    this.bankSmsRepositoryProvider = bankSmsRepositoryProvider;
  }

  @Override
  public TransferMoneyPageVM get() {
    // All four providers are queried on each call, so their scoping decides sharing. The order
    // personal transactions, card, cat, bank SMS has to match the TransferMoneyPageVM constructor,
    // or the arguments would not line up with its parameters.
    return newInstance(repositoryProvider.get(), cardRepositoryProvider.get(), catRepositoryProvider.get(), bankSmsRepositoryProvider.get());
  }

  public static TransferMoneyPageVM_Factory create(
      Provider<PersonalTransactionRepository> repositoryProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<CatRepository> catRepositoryProvider,
      Provider<BankSmsRepository> bankSmsRepositoryProvider) {
    return new TransferMoneyPageVM_Factory(repositoryProvider, cardRepositoryProvider, catRepositoryProvider, bankSmsRepositoryProvider);
  }

  /**
   * Static so the view model can be built directly from repository objects, without any provider
   * wrapping.
   */
  public static TransferMoneyPageVM newInstance(PersonalTransactionRepository repository,
      CardRepository cardRepository, CatRepository catRepository,
      BankSmsRepository bankSmsRepository) {
    return new TransferMoneyPageVM(repository, cardRepository, catRepository, bankSmsRepository);
  }
}
