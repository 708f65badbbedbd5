/*
 * Supplies the regex Parser to Dagger from three inputs: a Context, a CardRepository and a
 * BankSmsRepository. get resolves each provider and passes the three values to
 * AppModule.provideParser. Nothing is resolved at construction, and no Parser is kept between
 * calls.
 */
package ir.pelrotro.wave.compose.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository;
import ir.pelrotro.wave.compose.roomRepository.CardRepository;
import ir.pelrotro.wave.regex.Parser;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideParserFactory implements Factory<Parser> {
  // Source of the Context; none of the three providers is read until get runs.
  private final Provider<Context> contextProvider;

  private final Provider<CardRepository> cardRepositoryProvider;

  private final Provider<BankSmsRepository> bankSmsRepositoryProvider;

  public AppModule_ProvideParserFactory(Provider<Context> contextProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<BankSmsRepository> bankSmsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.bankSmsRepositoryProvider = bankSmsRepositoryProvider;
  }

  // The providers are read left to right, context first, each time a Parser is asked for.
  @Override
  public Parser get() {
    return provideParser(contextProvider.get(), cardRepositoryProvider.get(), bankSmsRepositoryProvider.get());
  }

  public static AppModule_ProvideParserFactory create(Provider<Context> contextProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<BankSmsRepository> bankSmsRepositoryProvider) {
    return new AppModule_ProvideParserFactory(contextProvider, cardRepositoryProvider, bankSmsRepositoryProvider);
  }

  // A null Parser from the module throws a NullPointerException.
  public static Parser provideParser(Context context, CardRepository cardRepository,
      BankSmsRepository bankSmsRepository) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideParser(context, cardRepository, bankSmsRepository));
  }
}
