/*
 * Supplies the EventDbDAO by passing the RoomDatabase from dbProvider to
 * AppModule.provideEventsDao.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.EventDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideEventsDaoFactory implements Factory<EventDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideEventsDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Every call resolves the database anew and asks the module again, so any reuse must come from
  // the provider or the module.
  @Override
  public EventDbDAO get() {
    return provideEventsDao(dbProvider.get());
  }

  public static AppModule_ProvideEventsDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideEventsDaoFactory(dbProvider);
  }

  // Throws a NullPointerException if the module yields null.
  public static EventDbDAO provideEventsDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEventsDao(db));
  }
}
