/*
 * Supplies the NoteDbDAO, built by AppModule.provideNotesDao from the RoomDatabase that dbProvider
 * yields.
 */
package ir.pelrotro.wave.compose.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.database.NoteDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideNotesDaoFactory implements Factory<NoteDbDAO> {
  // The database provider, resolved only inside get.
  private final Provider<RoomDatabase> dbProvider;

  public AppModule_ProvideNotesDaoFactory(Provider<RoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  // No instance is kept, so every call repeats the lookup and the module call.
  @Override
  public NoteDbDAO get() {
    return provideNotesDao(dbProvider.get());
  }

  public static AppModule_ProvideNotesDaoFactory create(Provider<RoomDatabase> dbProvider) {
    return new AppModule_ProvideNotesDaoFactory(dbProvider);
  }

  // A null module result throws a NullPointerException.
  public static NoteDbDAO provideNotesDao(RoomDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNotesDao(db));
  }
}
