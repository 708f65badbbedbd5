package ir.pelrotro.wave;

/**
 * Lets the application component inject App, which Android creates itself. Hilt_App.onCreate calls
 * it before App's own onCreate body runs.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
