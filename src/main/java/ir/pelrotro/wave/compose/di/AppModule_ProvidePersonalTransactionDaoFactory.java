/*
 * Supplies the PersonalTransactionDbDAO to Dagger: get takes a RoomDatabase from dbProvider and
 * returns what AppModule.providePersonalTransactionDao builds from it.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.PersonalTransactionDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvidePersonalTransactionDaoFactory implements Factory<PersonalTransactionDbDAO> {
  // Kept as a provider so that the database is resolved only when a DAO is requested, not when the
  // factory is made.
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvidePersonalTransactionDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PersonalTransactionDbDAO get() {
    return providePersonalTransactionDao(dbProvider.get());
  }

  public static AppModule_ProvidePersonalTransactionDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvidePersonalTransactionDaoFactory(dbProvider);
  }

  // Throws a NullPointerException on a null module result.
  public static PersonalTransactionDbDAO providePersonalTransactionDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePersonalTransactionDao(db));
  }
}
