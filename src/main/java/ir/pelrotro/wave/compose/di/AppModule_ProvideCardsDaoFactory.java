/*
 * Supplies the CardDbDAO by feeding the RoomDatabase from dbProvider into
 * AppModule.provideCardsDao.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.CardDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideCardsDaoFactory implements Factory<CardDbDAO> {
  // Not resolved in the constructor; the database is fetched only when get runs.
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideCardsDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Each call goes back to dbProvider and the module, and nothing is cached here.
  @Override
  public CardDbDAO get() {
    return provideCardsDao(dbProvider.get());
  }

  public static AppModule_ProvideCardsDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideCardsDaoFactory(dbProvider);
  }

  // Rejects a null module result with a NullPointerException.
  public static CardDbDAO provideCardsDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCardsDao(db));
  }
}
