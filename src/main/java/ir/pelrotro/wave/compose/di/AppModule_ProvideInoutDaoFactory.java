/*
 * Supplies the InoutDbDAO to Dagger: get fetches a RoomDatabase from dbProvider and passes it on
 * to AppModule.provideInoutDao.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.InoutDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideInoutDaoFactory implements Factory<InoutDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideInoutDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Holds nothing between calls, so two calls may return two DAOs unless the module returns the
  // same one.
  @Override
  public InoutDbDAO get() {
    return provideInoutDao(dbProvider.get());
  }

  public static AppModule_ProvideInoutDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideInoutDaoFactory(dbProvider);
  }

  // A null module result throws a NullPointerException.
  public static InoutDbDAO provideInoutDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInoutDao(db));
  }
}
