/*
 * Supplies the RoomDatabase to Dagger by passing a Context from contextProvider to
 * AppModule.provideAppDatabase. The DAO factories here receive their database through a Provider
 * of this same type.
 */
package ir.pelrotro.wave.compose.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideAppDatabaseFactory implements Factory<RoomDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // Nothing is cached, so each call reaches the module again with a freshly resolved Context.
  @Override
  public RoomDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static AppModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAppDatabaseFactory(contextProvider);
  }

  // Throws a NullPointerException if the module returns null.
  public static RoomDatabase provideAppDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDatabase(context));
  }
}
