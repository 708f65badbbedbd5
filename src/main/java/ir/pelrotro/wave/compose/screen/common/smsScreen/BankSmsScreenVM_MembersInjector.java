package ir.pelrotro.wave.compose.screen.common.smsScreen;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.pelrotro.wave.regex.Parser;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BankSmsScreenVM_MembersInjector implements MembersInjector<BankSmsScreenVM> {
  private final Provider<Parser> parserProvider;

  public BankSmsScreenVM_MembersInjector(Provider<Parser> parserProvider) {
    this.parserProvider = parserProvider;
  }

  public static MembersInjector<BankSmsScreenVM> create(Provider<Parser> parserProvider) {
    return new BankSmsScreenVM_MembersInjector(parserProvider);
  }

  @Override
  public void injectMembers(BankSmsScreenVM instance) {
    // Asks the provider on every call; the graph's provider is singleton-scoped, so every view
    // model gets the same Parser.
    injectParser(instance, parserProvider.get());
  }

  /**
   * Assigns the lateinit field directly, so parser in BankSmsScreenVM must stay public and var.
   */
  public static void injectParser(BankSmsScreenVM instance, Parser parser) {
    instance.parser = parser;
  }
}
