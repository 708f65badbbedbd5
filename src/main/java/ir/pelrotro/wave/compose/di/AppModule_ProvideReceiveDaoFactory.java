/*
 * Supplies the ReceiveDbDAO to Dagger by passing the RoomDatabase from dbProvider to
 * AppModule.provideReceiveDao.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.ReceiveDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideReceiveDaoFactory implements Factory<ReceiveDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideReceiveDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Resolves the database at each call and returns whatever the module builds, caching nothing.
  @Override
  public ReceiveDbDAO get() {
    return provideReceiveDao(dbProvider.get());
  }

  public static AppModule_ProvideReceiveDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideReceiveDaoFactory(dbProvider);
  }

  // Throws a NullPointerException if the module returns null instead of a DAO.
  public static ReceiveDbDAO provideReceiveDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideReceiveDao(db));
  }
}
