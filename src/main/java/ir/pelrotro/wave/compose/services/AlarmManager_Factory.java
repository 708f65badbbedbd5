/*
 * Creates AlarmManager objects (the class in this package) for Dagger. get() takes a Context from
 * the stored provider and passes it to newInstance, which calls the constructor, so each get()
 * call returns a new instance.
 */
package ir.pelrotro.wave.compose.services;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AlarmManager_Factory implements Factory<AlarmManager> {
  private final Provider<Context> contextProvider;

  public AlarmManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return newInstance(contextProvider.get());
  }

  public static AlarmManager_Factory create(Provider<Context> contextProvider) {
    return new AlarmManager_Factory(contextProvider);
  }

  public static AlarmManager newInstance(Context context) {
    return new AlarmManager(context);
  }
}
