/*
 * Supplies the LoanDbDAO to Dagger by handing the RoomDatabase from dbProvider to
 * AppModule.provideLoansDao.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.LoanDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideLoansDaoFactory implements Factory<LoanDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideLoansDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Each call asks dbProvider for the database again and returns whatever the module builds from
  // it.
  @Override
  public LoanDbDAO get() {
    return provideLoansDao(dbProvider.get());
  }

  public static AppModule_ProvideLoansDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideLoansDaoFactory(dbProvider);
  }

  // Throws a NullPointerException if the module returns null.
  public static LoanDbDAO provideLoansDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLoansDao(db));
  }
}
