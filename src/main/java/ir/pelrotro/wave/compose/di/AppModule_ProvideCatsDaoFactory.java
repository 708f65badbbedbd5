/*
 * Supplies the CategoryDAO: the RoomDatabase from dbProvider goes into AppModule.provideCatsDao,
 * and the result is returned to Dagger.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.CategoryDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideCatsDaoFactory implements Factory<CategoryDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideCatsDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Resolves the database at each call and keeps no DAO between calls.
  @Override
  public CategoryDAO get() {
    return provideCatsDao(dbProvider.get());
  }

  public static AppModule_ProvideCatsDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideCatsDaoFactory(dbProvider);
  }

  // Throws a NullPointerException when the module returns null instead of a DAO.
  public static CategoryDAO provideCatsDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCatsDao(db));
  }
}
