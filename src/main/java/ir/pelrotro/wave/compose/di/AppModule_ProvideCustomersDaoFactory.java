/*
 * Supplies the CustomerDbDAO to Dagger from AppModule.provideCustomersDao, given the RoomDatabase
 * that dbProvider yields.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.CustomerDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideCustomersDaoFactory implements Factory<CustomerDbDAO> {
  // Held unresolved so that the database is looked up only when a DAO is asked for.
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideCustomersDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CustomerDbDAO get() {
    return provideCustomersDao(dbProvider.get());
  }

  public static AppModule_ProvideCustomersDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideCustomersDaoFactory(dbProvider);
  }

  // Callable without a factory instance, and a null from the module ends in a
  // NullPointerException.
  public static CustomerDbDAO provideCustomersDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCustomersDao(db));
  }
}
