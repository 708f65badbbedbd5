/*
 * Sets the cardRepository field of an existing ChargeWidgetConfigActivity. injectMembers fetches a
 * CardRepository from the stored provider and hands it to the static injectCardRepository, which
 * assigns it.
 */
package ir.pelrotro.wave.compose.widget;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.roomRepository.CardRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ChargeWidgetConfigActivity_MembersInjector implements MembersInjector<ChargeWidgetConfigActivity> {
  private final Provider<CardRepository> cardRepositoryProvider;

  public ChargeWidgetConfigActivity_MembersInjector(
      Provider<CardRepository> cardRepositoryProvider) {
    this.cardRepositoryProvider = cardRepositoryProvider;
  }

  public static MembersInjector<ChargeWidgetConfigActivity> create(
      Provider<CardRepository> cardRepositoryProvider) {
    return new ChargeWidgetConfigActivity_MembersInjector(cardRepositoryProvider);
  }

  @Override
  public void injectMembers(ChargeWidgetConfigActivity instance) {
    // Each call queries the provider anew, so a repeat injection replaces the earlier value.
    injectCardRepository(instance, cardRepositoryProvider.get());
  }

  public static void injectCardRepository(ChargeWidgetConfigActivity instance,
      CardRepository cardRepository) {
    // This is a plain field write, so the field must be visible from this package and stays unset
    // until injection runs.
    instance.cardRepository = cardRepository;
  }
}
