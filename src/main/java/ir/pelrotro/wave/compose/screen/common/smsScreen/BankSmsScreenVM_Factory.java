package ir.pelrotro.wave.compose.screen.common.smsScreen;

import dagger.internal.Factory;

import ir.pelrotro.wave.compose.repository.BankNumberRepository;
import ir.pelrotro.wave.compose.repository.InitRepository;
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository;
import ir.pelrotro.wave.regex.Parser;

import javax.inject.Provider;

/**
 * Builds a new BankSmsScreenVM on every get() and then sets its Parser, so the constructor runs
 * before the parser field is filled. The providers are called only at that moment.
 */
public final class BankSmsScreenVM_Factory implements Factory<BankSmsScreenVM> {
  private final Provider<BankSmsRepository> bankSmsRepositoryProvider;

  private final Provider<BankNumberRepository> bankNumberRepositoryProvider;

  private final Provider<InitRepository> initRepositoryProvider;

  private final Provider<BankSmsRepository> smsRepositoryProvider;

  private final Provider<Parser> parserProvider;

  public BankSmsScreenVM_Factory(Provider<BankSmsRepository> bankSmsRepositoryProvider,
      Provider<BankNumberRepository> bankNumberRepositoryProvider,
      Provider<InitRepository> initRepositoryProvider,
      Provider<BankSmsRepository> smsRepositoryProvider, Provider<Parser> parserProvider) {
    this.bankSmsRepositoryProvider = bankSmsRepositoryProvider;
    this.bankNumberRepositoryProvider = bankNumberRepositoryProvider;
    this.initRepositoryProvider = initRepositoryProvider;
    this.smsRepositoryProvider = smsRepositoryProvider;
    this.parserProvider = parserProvider;
  }

  @Override
  public BankSmsScreenVM get() {
    // The arguments follow the constructor's order; the first and fourth come from two separate
    // provider calls.
    BankSmsScreenVM instance = newInstance(bankSmsRepositoryProvider.get(), bankNumberRepositoryProvider.get(), initRepositoryProvider.get(), smsRepositoryProvider.get());
    BankSmsScreenVM_MembersInjector.injectParser(instance, parserProvider.get());
    return instance;
  }

  public static BankSmsScreenVM_Factory create(
      Provider<BankSmsRepository> bankSmsRepositoryProvider,
      Provider<BankNumberRepository> bankNumberRepositoryProvider,
      Provider<InitRepository> initRepositoryProvider,
      Provider<BankSmsRepository> smsRepositoryProvider, Provider<Parser> parserProvider) {
    return new BankSmsScreenVM_Factory(bankSmsRepositoryProvider, bankNumberRepositoryProvider, initRepositoryProvider, smsRepositoryProvider, parserProvider);
  }

  /**
   * Constructs only; the caller sets the Parser afterwards (BankSmsScreenVM_MembersInjector).
   */
  public static BankSmsScreenVM newInstance(BankSmsRepository bankSmsRepository,
      BankNumberRepository bankNumberRepository, InitRepository initRepository,
      BankSmsRepository smsRepository) {
    return new BankSmsScreenVM(bankSmsRepository, bankNumberRepository, initRepository, smsRepository);
  }
}
