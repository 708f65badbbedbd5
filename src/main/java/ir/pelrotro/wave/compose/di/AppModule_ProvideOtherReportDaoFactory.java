/*
 * Supplies the OtherReportDAO by passing the RoomDatabase from dbProvider into
 * AppModule.provideOtherReportDao and returning what it builds.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.OtherReportDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideOtherReportDaoFactory implements Factory<OtherReportDAO> {
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideOtherReportDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // Looks the database up at call time and caches neither it nor the DAO.
  @Override
  public OtherReportDAO get() {
    return provideOtherReportDao(dbProvider.get());
  }

  public static AppModule_ProvideOtherReportDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideOtherReportDaoFactory(dbProvider);
  }

  // Throws a NullPointerException when the module returns null, so callers never receive a null
  // DAO.
  public static OtherReportDAO provideOtherReportDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOtherReportDao(db));
  }
}
