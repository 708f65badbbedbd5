/*
 * Supplies the PersonalLoanDbDAO, a DAO separate from LoanDbDAO, by passing the RoomDatabase from
 * dbProvider to AppModule.providePersonalLoansDao.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.PersonalLoanDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvidePersonalLoansDaoFactory implements Factory<PersonalLoanDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvidePersonalLoansDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Resolves the database on every call; the factory keeps no DAO, so any reuse depends on the
  // provider or the module.
  @Override
  public PersonalLoanDbDAO get() {
    return providePersonalLoansDao(dbProvider.get());
  }

  public static AppModule_ProvidePersonalLoansDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvidePersonalLoansDaoFactory(dbProvider);
  }

  // Throws a NullPointerException if the module returns null.
  public static PersonalLoanDbDAO providePersonalLoansDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePersonalLoansDao(db));
  }
}
