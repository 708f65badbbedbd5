/*
 * Hands Dagger a BudgetDbDAO made by AppModule.provideBudgetDao from the RoomDatabase that
 * dbProvider yields.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.BudgetDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideBudgetDaoFactory implements Factory<BudgetDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideBudgetDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Resolves the database lazily, at each call rather than at construction, and keeps nothing
  // between calls.
  @Override
  public BudgetDbDAO get() {
    return provideBudgetDao(dbProvider.get());
  }

  public static AppModule_ProvideBudgetDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideBudgetDaoFactory(dbProvider);
  }

  // This static entry skips the provider, and a null module result throws a NullPointerException.
  public static BudgetDbDAO provideBudgetDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBudgetDao(db));
  }
}
