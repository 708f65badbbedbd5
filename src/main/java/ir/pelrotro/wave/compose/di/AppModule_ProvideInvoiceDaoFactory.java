/*
 * Supplies the InvoiceDbDAO through AppModule.provideInvoiceDao, fed with the RoomDatabase that
 * dbProvider returns.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.InvoiceDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideInvoiceDaoFactory implements Factory<InvoiceDbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideInvoiceDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // The database is looked up here on each call, not when the factory is built.
  @Override
  public InvoiceDbDAO get() {
    return provideInvoiceDao(dbProvider.get());
  }

  public static AppModule_ProvideInvoiceDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideInvoiceDaoFactory(dbProvider);
  }

  // A static path for callers that already hold a database; a null from the module raises a
  // NullPointerException.
  public static InvoiceDbDAO provideInvoiceDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInvoiceDao(db));
  }
}
