/*
 * Supplies the AnyTransactionDbDAO to Dagger. get pulls a RoomDatabase from dbProvider and hands
 * it to AppModule.provideAnyTransactionDao, so the database must be providable before this DAO is.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.AnyTransactionDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideAnyTransactionDaoFactory implements Factory<AnyTransactionDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideAnyTransactionDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // No DAO is cached here, so every call asks dbProvider again and rebuilds the DAO through the
  // module.
  @Override
  public AnyTransactionDbDAO get() {
    return provideAnyTransactionDao(dbProvider.get());
  }

  public static AppModule_ProvideAnyTransactionDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideAnyTransactionDaoFactory(dbProvider);
  }

  // Throws a NullPointerException if the module returns null.
  public static AnyTransactionDbDAO provideAnyTransactionDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnyTransactionDao(db));
  }
}
