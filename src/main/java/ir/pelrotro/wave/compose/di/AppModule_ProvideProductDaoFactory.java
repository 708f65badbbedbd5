/*
 * Supplies the ProductDbDAO through AppModule.provideProductDao, fed with the RoomDatabase from
 * dbProvider.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.ProductDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideProductDaoFactory implements Factory<ProductDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideProductDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Each call repeats the database lookup and the module call, and the factory holds no state
  // other than the provider.
  @Override
  public ProductDbDAO get() {
    return provideProductDao(dbProvider.get());
  }

  public static AppModule_ProvideProductDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideProductDaoFactory(dbProvider);
  }

  // Usable without a factory when a database is already at hand; a null from the module throws a
  // NullPointerException.
  public static ProductDbDAO provideProductDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideProductDao(db));
  }
}
