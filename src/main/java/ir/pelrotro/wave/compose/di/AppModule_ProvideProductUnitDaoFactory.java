/*
 * Supplies the ProductUnitDAO, built by AppModule.provideProductUnitDao from the RoomDatabase that
 * dbProvider gives.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.ProductUnitDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideProductUnitDaoFactory implements Factory<ProductUnitDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideProductUnitDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // The database is fetched per call, and this factory stores no DAO, so reuse rests with the
  // provider or the module.
  @Override
  public ProductUnitDAO get() {
    return provideProductUnitDao(dbProvider.get());
  }

  // Same as the constructor; the provider is not resolved here.
  public static AppModule_ProvideProductUnitDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideProductUnitDaoFactory(dbProvider);
  }

  // A null module result throws a NullPointerException.
  public static ProductUnitDAO provideProductUnitDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideProductUnitDao(db));
  }
}
