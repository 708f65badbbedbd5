/*
 * Supplies the InvoiceV2DbDAO, a DAO separate from InvoiceDbDAO, through
 * AppModule.provideInvoiceV2Dao and the RoomDatabase from dbProvider.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.InvoiceV2DbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideInvoiceV2DaoFactory implements Factory<InvoiceV2DbDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideInvoiceV2DaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Resolves the database and calls the module on every request, and nothing is cached in this
  // factory.
  @Override
  public InvoiceV2DbDAO get() {
    return provideInvoiceV2Dao(dbProvider.get());
  }

  public static AppModule_ProvideInvoiceV2DaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideInvoiceV2DaoFactory(dbProvider);
  }

  // A null from the module throws a NullPointerException.
  public static InvoiceV2DbDAO provideInvoiceV2Dao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInvoiceV2Dao(db));
  }
}
