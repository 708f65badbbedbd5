/*
 * Supplies the BankSmsDbDAO to Dagger: get obtains a RoomDatabase from dbProvider and passes it to
 * AppModule.provideBankSmsDao.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.BankSmsDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideBankSmsDaoFactory implements Factory<BankSmsDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideBankSmsDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // The factory holds no DAO of its own, so each call resolves the database and calls the module
  // again.
  @Override
  public BankSmsDbDAO get() {
    return provideBankSmsDao(dbProvider.get());
  }

  public static AppModule_ProvideBankSmsDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideBankSmsDaoFactory(dbProvider);
  }

  // A null from the module makes this throw a NullPointerException.
  public static BankSmsDbDAO provideBankSmsDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBankSmsDao(db));
  }
}
