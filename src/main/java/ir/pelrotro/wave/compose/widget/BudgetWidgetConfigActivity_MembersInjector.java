/*
 * Fills the budgetRepository field of a BudgetWidgetConfigActivity that already exists.
 * injectMembers asks the stored provider for a BudgetRepository and hands it to the static
 * injectBudgetRepository, which writes the field.
 */
package ir.pelrotro.wave.compose.widget;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.roomRepository.BudgetRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BudgetWidgetConfigActivity_MembersInjector implements MembersInjector<BudgetWidgetConfigActivity> {
  private final Provider<BudgetRepository> budgetRepositoryProvider;

  public BudgetWidgetConfigActivity_MembersInjector(
      Provider<BudgetRepository> budgetRepositoryProvider) {
    this.budgetRepositoryProvider = budgetRepositoryProvider;
  }

  public static MembersInjector<BudgetWidgetConfigActivity> create(
      Provider<BudgetRepository> budgetRepositoryProvider) {
    return new BudgetWidgetConfigActivity_MembersInjector(budgetRepositoryProvider);
  }

  @Override
  public void injectMembers(BudgetWidgetConfigActivity instance) {
    // The provider is asked again on every call, so injecting the same activity twice overwrites
    // the field with the second result.
    injectBudgetRepository(instance, budgetRepositoryProvider.get());
  }

  public static void injectBudgetRepository(BudgetWidgetConfigActivity instance,
      BudgetRepository budgetRepository) {
    // This is a direct assignment, so the field must be visible from this package, and it stays
    // unset until this method runs.
    instance.budgetRepository = budgetRepository;
  }
}
